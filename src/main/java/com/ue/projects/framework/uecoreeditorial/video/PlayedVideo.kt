/*
 * Pairs a video id with a play count and flattens both into a Parcel, the id string first and the
 * count int second, so the reading side must follow the same order.
 */
package com.ue.projects.framework.uecoreeditorial.video

import android.os.Parcel
import android.os.Parcelable

class PlayedVideo(var idVideo: String, var times: Int = 0) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(idVideo)
        parcel.writeInt(times)
    }

    companion object CREATOR : Parcelable.Creator<PlayedVideo> {
        override fun createFromParcel(parcel: Parcel): PlayedVideo {
            // The !! makes a null id read from the Parcel throw instead of building an entry.
            return PlayedVideo(
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PlayedVideo?> {
            return arrayOfNulls(size)
        }
    }
}
