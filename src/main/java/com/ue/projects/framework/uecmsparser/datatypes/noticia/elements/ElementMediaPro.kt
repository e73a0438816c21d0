/*
 * Describes a video by URL, pixel size and video id at a paragraph position. writeToParcel emits
 * the flag, the optional paragraph, url, width, height and videoId, and createFromParcel consumes
 * them in that order.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements

import android.os.Parcel
import android.os.Parcelable

class ElementMediaPro(
    override var numParagraph: Int? = 0,
    var url: String? = null,
    var width: Int = 0,
    var height: Int = 0,
    var videoId: String? = null
) : ParagraphElement(numParagraph), Parcelable {

    /**
     * Built from a URL alone, the element keeps paragraph 0, width and height 0, and a null
     * videoId.
     */
    constructor(url: String?) : this() {
        this.url = url
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ElementMediaPro> = object : Parcelable.Creator<ElementMediaPro> {
            override fun createFromParcel(`in`: Parcel): ElementMediaPro {
                // The two plain readInt calls after the URL map to width and then height, so their
                // order must match writeToParcel.
                return ElementMediaPro(
                    if (`in`.readInt() == 0) null else `in`.readInt(),
                    `in`.readString(),
                    `in`.readInt(),
                    `in`.readInt(),
                    `in`.readString()
                )
            }

            override fun newArray(size: Int): Array<ElementMediaPro?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        val paragraph = numParagraph
        if (paragraph == null) {
            out.writeInt(0) // A null numParagraph is written as the presence flag alone
        } else {
            out.writeInt(1)
            out.writeInt(paragraph)
        }
        out.writeString(url)
        out.writeInt(width)
        out.writeInt(height)
        out.writeString(videoId)
    }
}
