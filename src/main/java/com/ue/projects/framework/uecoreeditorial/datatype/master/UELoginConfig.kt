/*
 * Carries login settings across Android parcels: writeToParcel flattens the boolean and three
 * optional ints, and the nested Creator, exposed through CREATOR, rebuilds them by reading in
 * exactly the same order.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master

import android.os.Parcel
import android.os.Parcelable

data class UELoginConfig (
  var activateLogin : Boolean = false,
  var universe : Int?,
  var control : Int?,
  var minTime : Int?
) : Parcelable {
  override fun describeContents(): Int =0

  // Each nullable value is written as a presence flag followed by the value itself.
  override fun writeToParcel(parcel: Parcel, i: Int) = with (parcel) {
    // Stored as 1 or 0; the reader treats any nonzero int as true.
    writeInt(if(activateLogin)1 else 0)
    // With universe = 5 this writes 1 then 5; with null it writes only 0, so the payload runs from
    // four to seven ints.
    universe.let {
      if (it ==null) writeInt(0) else {
        writeInt(1)
        writeInt(it)
      }
    }
    control.let {
      if (it ==null) writeInt(0) else {
        writeInt(1)
        writeInt(it)
      }
    }
    minTime.let {
      if (it ==null) writeInt(0) else {
        writeInt(1)
        writeInt(it)
      }
    }
  }

  class Creator: Parcelable.Creator<UELoginConfig> {
    override fun createFromParcel(parcel: Parcel): UELoginConfig = UELoginConfig(
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() != 0) parcel.readInt() else null
    )

    override fun newArray(i: Int): Array<UELoginConfig?> = arrayOfNulls(i)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<UELoginConfig> = UELoginConfig.Creator()
  }
}
