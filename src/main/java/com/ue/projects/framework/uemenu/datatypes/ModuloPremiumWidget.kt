/*
 * Holds a premium module's title, description and icon URL at a list position and copies it
 * through an Android Parcel. writeToParcel and Creator.createFromParcel must keep the same field
 * order, because a Parcel stores values without names.
 */
package com.ue.projects.framework.uemenu.datatypes

import android.os.Parcel
import android.os.Parcelable

data class ModuloPremiumWidget(
    override val position: Int,
    override val contarParaDFP: Boolean = false,
    val title: String,
    val description: String,
    val iconUrl: String
) : CustomView(position, contarParaDFP), Parcelable
{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(position)
        // The boolean is stored as an int, 1 for true and 0 for false, and the reader takes any
        // non-zero int as true.
        parcel.writeInt(if (contarParaDFP) 1 else 0)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(iconUrl)
    }

    class Creator : Parcelable.Creator<ModuloPremiumWidget> {
        override fun createFromParcel(parcel: Parcel): ModuloPremiumWidget {
            return ModuloPremiumWidget(
                position = parcel.readInt(),
                contarParaDFP = parcel.readInt() != 0,
                title = parcel.readString()!!,
                description = parcel.readString()!!,
                iconUrl = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ModuloPremiumWidget?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModuloPremiumWidget> = Creator()
    }
}
