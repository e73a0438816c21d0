/*
 * Holds one media item's fields, including timing, tags, provider, a string array of video data
 * and URLs, and lets Android pass it between components as a Parcelable. writeToParcel writes the
 * fields in one fixed order, and the nested Creator, exposed as CREATOR, reads them back in that
 * same order to rebuild an instance. Both lists must change together. The base fields are also
 * handed to the Multimedia constructor.
 */
package com.ue.projects.framework.uecmsparser.datatypes.multimedia

import android.os.Parcel
import android.os.Parcelable

class MultimediaMediaPro(
    override var numParagraph: Int? = 0,
    override var title: String? = null,
    override var author: String? = null,
    override var position: String? = null,
    override var id: String? = null,
    override var hasIcon: String? = DEFAULT_HASICON_NONE,
    var isPublicidad: Boolean = true,
    var duration: String? = null,
    var publishedAtTimestamp: Long = 0,
    var idFrame: String? = null,
    var categoria: String? = null,
    var videoTags: String? = null,
    var provider: String? = null,
    var type: String? = null,
    var videoData: Array<String>,
    var graphic: String? = null,
    var url: String? = null
) : Multimedia(numParagraph, title, author, position, id, hasIcon), Parcelable {

    override fun describeContents() = 0

    /**
     * Field order here is the wire format, so every write needs a matching read at the same
     * position in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by a presence flag
        this.numParagraph?.let {
            // For example, numParagraph 5 writes 1 then 5, while null writes a single 0, so the
            // reader consumes one or two ints.
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(this.title)
        parcel.writeString(this.author)
        parcel.writeString(this.position)
        parcel.writeString(this.id)
        parcel.writeString(this.hasIcon)
        // The Boolean is stored as 1 or 0, and the reader turns any nonzero int back into true.
        parcel.writeInt(if (this.isPublicidad) 1 else 0)
        parcel.writeString(this.duration)
        parcel.writeLong(this.publishedAtTimestamp)
        parcel.writeString(this.idFrame)
        parcel.writeString(this.categoria)
        parcel.writeString(this.videoTags)
        parcel.writeString(this.provider)
        parcel.writeString(this.type)
        parcel.writeStringArray(this.videoData)
        parcel.writeString(this.graphic)
        parcel.writeString(this.url)
    }

    class Creator : Parcelable.Creator<MultimediaMediaPro> {
        /**
         * A parcel holding a null string array yields an empty array here, because videoData
         * cannot be null.
         */
        override fun createFromParcel(parcel: Parcel) = MultimediaMediaPro(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArray() ?: emptyArray(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<MultimediaMediaPro?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultimediaMediaPro> = Creator()
    }
}
