/*
 * Wraps a mutable list of PlayedVideo entries as a Parcelable by writing the entry count and then
 * each entry in list order. CREATOR reads the count back and rebuilds the list in that order.
 */
package com.ue.projects.framework.uecoreeditorial.video

import android.os.Parcel
import android.os.Parcelable

class PlayedVideos(var list: MutableList<PlayedVideo>) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(list.size)
        list.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<PlayedVideos> {
        override fun createFromParcel(parcel: Parcel): PlayedVideos {
            // The leading count tells how many records to read back; for example, a size of 3
            // reads three id-and-count pairs.
            val size = parcel.readInt()
            val arrayList: ArrayList<PlayedVideo> = ArrayList(size)
            for (i in 0 until size) {
                arrayList.add(PlayedVideo.createFromParcel(parcel))
            }
            return PlayedVideos(arrayList)
        }

        override fun newArray(size: Int): Array<PlayedVideos?> {
            return arrayOfNulls(size)
        }
    }
}
