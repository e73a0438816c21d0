/*
 * Carries an autoplay switch and a repeat count through an Android Parcel.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master

import android.os.Parcel
import android.os.Parcelable

data class UEAutoplayConfig(
    var activate: Boolean = false,
    var times: Int = 1
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (activate) 1 else 0)
        parcel.writeInt(times)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<UEAutoplayConfig> {
        /**
         * Reads back the two ints in write order. For example, activate true and times 3 are
         * written as 1, 3 and come back as true, 3. The default times of 1 does not apply here,
         * because the parcel always holds an explicit value.
         */
        override fun createFromParcel(parcel: Parcel): UEAutoplayConfig =
            UEAutoplayConfig(
                parcel.readInt() != 0,
                parcel.readInt()
            )

        override fun newArray(size: Int): Array<UEAutoplayConfig?> =
            arrayOfNulls(size)
    }
}
