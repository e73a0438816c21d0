/*
 * Moves four optional string lists through an Android Parcel, writing them in declaration order
 * and reading them back in that same order through the Creator held in CREATOR.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master

import android.os.Parcel
import android.os.Parcelable

data class UEOpenInWebConfig (
    var openOut : List<String>?,
    var openIn: List<String>?,
    var openOutLinkWebView : List<String>?,
    var openMainDetailSrc: List<String>?
  ) : Parcelable {
    override fun describeContents(): Int =0

    override fun writeToParcel(parcel: Parcel, i: Int) {
      // writeStringList records a null list as length -1, which createStringArrayList turns back
      // into null, so null and empty lists stay distinct.
      parcel.writeStringList(openOut)
      parcel.writeStringList(openIn)
      parcel.writeStringList(openOutLinkWebView)
      parcel.writeStringList(openMainDetailSrc)
    }

    class Creator: Parcelable.Creator<UEOpenInWebConfig> {
      override fun createFromParcel(parcel: Parcel): UEOpenInWebConfig = UEOpenInWebConfig(
          parcel.createStringArrayList(),
          parcel.createStringArrayList(),
          parcel.createStringArrayList(),
          parcel.createStringArrayList()
      )

      override fun newArray(i: Int): Array<UEOpenInWebConfig?> = arrayOfNulls(i)
    }

    companion object {
      @JvmField val CREATOR: Parcelable.Creator<UEOpenInWebConfig> = UEOpenInWebConfig.Creator()
    }
  }
