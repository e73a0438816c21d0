/*
 * Parcels phone and tablet recommendation identifiers plus two int indexes; the Creator reads five
 * strings, then two ints, in write order.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master

import android.os.Parcel
import android.os.Parcelable

/**
 * Not a data class, so two instances with equal fields are still unequal under ==.
 */
class UERecommendation (
  var partnerKey : String? = null,
  var idPhone: String? = null,
  var sponsoredPhone : String? = null,
  var idTablet : String? = null,
  var sponsoredTablet: String? = null,
  var index : Int = 0,
  var sponsoredIndex : Int = 0
) : Parcelable {
  override fun describeContents(): Int =0

  override fun writeToParcel(parcel: Parcel, i: Int) = with (parcel) {
    // Null strings are allowed; readString returns null for them.
    writeString(partnerKey)
    writeString(idPhone)
    writeString(sponsoredPhone)
    writeString(idTablet)
    writeString(sponsoredTablet)
    // Ints follow all strings; reordering either side alone shifts every later read.
    writeInt(index)
    writeInt(sponsoredIndex)
  }

  class Creator: Parcelable.Creator<UERecommendation> {
    override fun createFromParcel(parcel: Parcel): UERecommendation = UERecommendation(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun newArray(i: Int): Array<UERecommendation?> = arrayOfNulls(i)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<UERecommendation> = UERecommendation.Creator()
  }
}
