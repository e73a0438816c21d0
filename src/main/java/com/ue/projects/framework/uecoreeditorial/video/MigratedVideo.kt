/*
 * Holds two nullable strings, public and private, and flattens them into an Android Parcel.
 * writeToParcel writes public and then private, and CREATOR reads them back in that same order, so
 * the two sides must stay aligned.
 */
package com.ue.projects.framework.uecoreeditorial.video

import android.os.Parcel
import android.os.Parcelable

open class MigratedVideo(var public: String? = null, var private: String? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(public)
        parcel.writeString(private)
    }

    companion object CREATOR : Parcelable.Creator<MigratedVideo> {
        override fun createFromParcel(parcel: Parcel): MigratedVideo {
            return MigratedVideo(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<MigratedVideo?> {
            return arrayOfNulls(size)
        }
    }
}
