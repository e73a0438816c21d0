/*
 * Carries a position, the contarParaDFP flag, a title, an element count and a url, and round-trips
 * them through a Parcel; CREATOR delegates to the Parcel constructor, which reads int,
 * int-as-boolean, string, int, string, matching writeToParcel's order exactly.
 */
package com.ue.projects.framework.uemenu.datatypes

import android.os.Parcel
import android.os.Parcelable

data class BloqueUltimaHoraWidget(override val position: Int,
                                   override val contarParaDFP: Boolean = false,
                                   val title: String,
                                   val numElements: Int,
                                   val url: String) :
        CustomView(position, contarParaDFP), Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(position)
        parcel.writeInt(if (contarParaDFP) 1 else 0)
        parcel.writeString(title)
        parcel.writeInt(numElements)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BloqueUltimaHoraWidget> {
        override fun createFromParcel(parcel: Parcel): BloqueUltimaHoraWidget {
            return BloqueUltimaHoraWidget(parcel)
        }

        override fun newArray(size: Int): Array<BloqueUltimaHoraWidget?> {
            return arrayOfNulls(size)
        }
    }
}
