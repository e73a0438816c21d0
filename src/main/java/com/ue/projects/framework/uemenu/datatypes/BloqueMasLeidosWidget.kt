/*
 * Adds a title and url string to the position-and-flag parcel layout; writeToParcel writes int,
 * int, string, string, and the Parcel constructor, reached through CREATOR, must read the same
 * four values in that order or the fields shift.
 */
package com.ue.projects.framework.uemenu.datatypes

import android.os.Parcel
import android.os.Parcelable

data class BloqueMasLeidosWidget(override val position: Int,
                       override val contarParaDFP: Boolean = false,
                       val title: String,
                       val url: String) : CustomView(position, contarParaDFP), Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(position)
        parcel.writeInt(if (contarParaDFP) 1 else 0)
        parcel.writeString(title)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BloqueMasLeidosWidget> {
        override fun createFromParcel(parcel: Parcel): BloqueMasLeidosWidget {
            return BloqueMasLeidosWidget(parcel)
        }

        override fun newArray(size: Int): Array<BloqueMasLeidosWidget?> {
            return arrayOfNulls(size)
        }
    }
}
