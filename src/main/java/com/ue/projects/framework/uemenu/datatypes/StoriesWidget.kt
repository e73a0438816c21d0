/*
 * Holds a stories widget's position and settings and carries them through an Android Parcel:
 * writeToParcel writes the fields in one fixed order, and the CREATOR companion rebuilds an
 * instance by reading them back in that same order, so both lists must change together.
 */
package com.ue.projects.framework.uemenu.datatypes

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Keep protects the class from being stripped or renamed by code shrinking.
 */
@Keep
data class StoriesWidget(
    override val position: Int,
    override val contarParaDFP: Boolean = false,
    val apiKey: String,
    val idAccount: String,
    val idBar: String,
    val endPointBar: String,
    val endPointScene: String,
    val domain: String,
    val timeScene: Int,
    val timeSceneAd: Int,
    val percentageUser: Int,
    val domainApiEvent: String,
    val providerUrl: String
) : CustomView(position, contarParaDFP), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(position)
        // The flag travels as 1 or 0, and createFromParcel reads it back as true for any nonzero
        // value.
        parcel.writeInt(if (contarParaDFP) 1 else 0)
        parcel.writeString(apiKey)
        parcel.writeString(idAccount)
        parcel.writeString(idBar)
        parcel.writeString(endPointBar)
        parcel.writeString(endPointScene)
        parcel.writeString(domain)
        parcel.writeInt(timeScene)
        parcel.writeInt(timeSceneAd)
        parcel.writeInt(percentageUser)
        parcel.writeString(domainApiEvent)
        parcel.writeString(providerUrl)
    }

    companion object CREATOR : Parcelable.Creator<StoriesWidget> {
        override fun createFromParcel(parcel: Parcel): StoriesWidget {
            // Each readString()!! throws a NullPointerException if the parcel holds null at that
            // slot; writeToParcel never writes one, since every string field here is non-null.
            return StoriesWidget(
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<StoriesWidget?> {
            return arrayOfNulls(size)
        }
    }
}
