/*
 * Holds a position and the contarParaDFP flag, both also passed to CustomView; CREATOR rebuilds
 * instances through the Parcel constructor, which reads in the order writeToParcel writes.
 */
package com.ue.projects.framework.uemenu.datatypes

import android.os.Parcel
import android.os.Parcelable

data class BlogsWidget(override val position: Int,
                                override val contarParaDFP: Boolean = false) : CustomView(position, contarParaDFP), Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt() != 0)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(position)
        parcel.writeInt(if (contarParaDFP) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BlogsWidget> {
        override fun createFromParcel(parcel: Parcel): BlogsWidget {
            return BlogsWidget(parcel)
        }

        override fun newArray(size: Int): Array<BlogsWidget?> {
            return arrayOfNulls(size)
        }
    }
}
