/*
 * Carries a nullable name and key through an Android Parcel: writeToParcel writes name then key,
 * and CREATOR reads two strings back in that same order, so both sides must change together.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master

import android.os.Parcel
import android.os.Parcelable

data class Member(
    var name: String?,
    var key: String?
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(key)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Member> {
        override fun createFromParcel(parcel: Parcel) =
            Member(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<Member?> =
            arrayOfNulls(size)
    }
}
