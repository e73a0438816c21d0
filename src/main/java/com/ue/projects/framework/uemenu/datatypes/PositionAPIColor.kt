/*
 * Links a qualification position and type to an optional APIColor and copies them through an
 * Android Parcel, with a marker recording whether a color is present.
 */
package com.ue.projects.framework.uemenu.datatypes

import android.os.Parcel
import android.os.Parcelable

data class PositionAPIColor (var qualificationPosition: Int = -1,
                 var qualificationType: String? = null,
                 var color: APIColor? = null
) : Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(qualificationPosition)
        parcel.writeString(qualificationType)
        // An int marker, 0 when absent and 1 when present, comes before the color so that a null
        // color survives the round trip. The reader checks the marker before it reads any color
        // fields.
        if(color == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            color!!.writeToParcel(parcel, flags)
        }
    }

    class Creator : Parcelable.Creator<PositionAPIColor> {
        override fun createFromParcel(parcel: Parcel): PositionAPIColor {
            // Named arguments are evaluated in the order written, so this list must match the
            // write order.
            return PositionAPIColor(
                qualificationPosition = parcel.readInt(),
                qualificationType = parcel.readString(),
                color = if(parcel.readInt() == 0) null else APIColor.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PositionAPIColor?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PositionAPIColor> = Creator()
    }
}
