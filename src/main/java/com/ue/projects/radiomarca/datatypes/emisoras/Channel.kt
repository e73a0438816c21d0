/*
 * Holds one radio station's name, URL string and dial, and lets Android pass it between components
 * as a Parcelable; the three strings must be read in CREATOR in the same order they are written.
 */
package com.ue.projects.radiomarca.datatypes.emisoras

import android.os.Parcel
import android.os.Parcelable

data class Channel(var name: String? = null, var url: String? = null, var dial: String? = null)
    : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(url)
        parcel.writeString(dial)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun getNameWitchDial(): String {
        // A null name or dial shows as the text null, because string templates print null that
        // way.
        return "$name - $dial"
    }

    companion object CREATOR : Parcelable.Creator<Channel> {
        override fun createFromParcel(parcel: Parcel): Channel {
            return Channel(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Channel?> {
            return arrayOfNulls(size)
        }
    }
}
