/*
 * Holds a video widget's position, video source, autoplay flag and margins, and carries them
 * through an Android Parcel; the CREATOR companion reads the fields back in the order
 * writeToParcel writes them.
 */
package com.ue.projects.framework.uemenu.datatypes

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class VideoWidget(
    override val position: Int,
    override val contarParaDFP: Boolean = false,
    val videoId: String,
    val videoProvider: String,
    val autoplay: Boolean,
    val horizontalMargin: Int,
    val topMargin: Int,
    val bottomMargin: Int,
) : CustomView(position, contarParaDFP), Parcelable {

    companion object CREATOR : Parcelable.Creator<VideoWidget> {
        override fun createFromParcel(parcel: Parcel): VideoWidget {
            // Reads must mirror writeToParcel below slot for slot; swapping two of the int reads
            // would load values silently into the wrong margins.
            return VideoWidget(
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<VideoWidget?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(position)
        parcel.writeInt(if (contarParaDFP) 1 else 0)
        parcel.writeString(videoId)
        parcel.writeString(videoProvider)
        // Like contarParaDFP, autoplay is stored as 1 or 0 and read back as true when nonzero.
        parcel.writeInt(if (autoplay) 1 else 0)
        parcel.writeInt(horizontalMargin)
        parcel.writeInt(topMargin)
        parcel.writeInt(bottomMargin)
    }
}
