/*
 * Holds a video item's metadata, including privacy settings, MediaPro URL and size, and external
 * links, and makes it a Parcelable for passing between Android components. writeToParcel writes
 * the fields in one fixed order, and the nested Creator, published as CREATOR, reads them back in
 * that order to call the constructor. Adding or moving a field means editing both in step.
 * isPrivate combines two of the fields into a single check.
 */
package com.ue.projects.framework.uecmsparser.datatypes.multimedia

import android.os.Parcel
import android.os.Parcelable

class MultimediaVideo(
    override var numParagraph: Int? = 0,
    override var title: String? = null,
    override var author: String? = null,
    override var position: String? = null,
    override var id: String? = null,
    override var hasIcon: String? = DEFAULT_HASICON_NONE,
    override var privacyStatus: String? = null,
    override var privateId: String? = null,
    @Transient var videoProvider: String? = null,
    var playlist: String? = null,
    var isPublicidad: Boolean? = true,
    var duration: String? = null,
    var publishedAtTimestamp: Long = 0,
    var idFrame: String? = null,
    var categoria: String? = null,
    var videoTags: String? = null,
    var provider: String? = null,
    var origin: String? = null,
    var urlMediaPro: String? = null,
    var widthMP: Int = 0,
    var heightMP: Int = 0,
    var urlDazn: String? = null,
    var externalUrl: String? = null,
    var externalImg: String? = null,
    var videoOptions: String? = null
) : Multimedia(numParagraph, title, author, position, id, hasIcon, videoProvider, privacyStatus, privateId),
    Parcelable {

    /**
     * True only when privacyStatus matches "private" ignoring case and privateId has at least one
     * character. "PRIVATE" with privateId "" or null gives false.
     */
    fun isPrivate(): Boolean = privacyStatus != null && privacyStatus.equals("private", true) &&
            privateId?.isNotEmpty() == true

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by a presence flag
        this.numParagraph?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(this.title)
        parcel.writeString(this.author)
        parcel.writeString(this.position)
        parcel.writeString(this.id)
        parcel.writeString(this.hasIcon)
        parcel.writeString(this.privacyStatus)
        parcel.writeString(this.privateId)
        parcel.writeString(this.videoProvider)
        parcel.writeString(this.playlist)
        // This nullable flag takes two ints when set and one when null: true writes 1,1, false
        // writes 1,0 and null writes 0.
        this.isPublicidad?.let {
            parcel.writeInt(1)
            parcel.writeInt(if(it) 1 else 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(this.duration)
        parcel.writeLong(this.publishedAtTimestamp)
        parcel.writeString(this.idFrame)
        parcel.writeString(this.categoria)
        parcel.writeString(this.videoTags)
        parcel.writeString(this.provider)
        parcel.writeString(this.origin)
        parcel.writeString(this.urlMediaPro)
        // Width and height are plain ints with no presence flag, so the reader takes them as two
        // consecutive ints.
        parcel.writeInt(this.widthMP)
        parcel.writeInt(this.heightMP)
        parcel.writeString(this.urlDazn)
        parcel.writeString(this.externalUrl)
        parcel.writeString(this.externalImg)
        parcel.writeString(this.videoOptions)
    }

    class Creator : Parcelable.Creator<MultimediaVideo> {
        /**
         * Arguments follow the constructor's parameter order, which matches the write order above.
         * The isPublicidad read consumes the flag and reads the value only when the flag is
         * nonzero.
         */
        override fun createFromParcel(parcel: Parcel) = MultimediaVideo(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<MultimediaVideo?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultimediaVideo> = Creator()
    }
}
