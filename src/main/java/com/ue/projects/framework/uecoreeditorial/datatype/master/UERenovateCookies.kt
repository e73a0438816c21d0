/*
 * Parcels two non-nullable ints, timeRenovate then delayRenovate, and rebuilds them through the
 * Creator in the same order.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master

import android.os.Parcel
import android.os.Parcelable

data class UERenovateCookies (
    var timeRenovate : Int,
    var delayRenovate : Int
) : Parcelable {
  override fun describeContents(): Int =0

  override fun writeToParcel(parcel: Parcel, i: Int) = with (parcel) {
    writeInt(timeRenovate)
    writeInt(delayRenovate)
  }

  class Creator: Parcelable.Creator<UERenovateCookies> {
    override fun createFromParcel(parcel: Parcel): UERenovateCookies = UERenovateCookies(
        parcel.readInt(),
        parcel.readInt()
    )

    /**
     * Returns an array of i nulls for Parcel to fill.
     */
    override fun newArray(i: Int): Array<UERenovateCookies?> = arrayOfNulls(i)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<UERenovateCookies> = UERenovateCookies.Creator()
  }
}
