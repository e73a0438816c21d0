/*
 * Holds an A/B test switch and an optional percentage, passed as a Parcelable. The boolean is
 * written as 1 or 0, and the percentage as a presence flag followed by the value only when
 * present.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master

import android.os.Parcel
import android.os.Parcelable

data class UeDfpTestAB(var activate: Boolean = false,
                       var percentage: Int? = 0): Parcelable {

    /**
     * For example, activate true with percentage null writes 1 then 0, which reads back as true
     * and null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (activate) 1 else 0)
        if (percentage == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(percentage!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UeDfpTestAB> {
        override fun createFromParcel(parcel: Parcel): UeDfpTestAB {
            return UeDfpTestAB(parcel)
        }

        override fun newArray(size: Int): Array<UeDfpTestAB?> {
            return arrayOfNulls(size)
        }
    }
}
