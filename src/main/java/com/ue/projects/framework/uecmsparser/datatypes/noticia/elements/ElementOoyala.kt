/*
 * Stores a named video id at a paragraph position. It is parcelled as a presence flag, the
 * optional paragraph int, the name, then videoId.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements

import android.os.Parcel
import android.os.Parcelable

class ElementOoyala(
    override var numParagraph: Int? = 0,
    var name: String? = null,
    var videoId: String? = null
) : ParagraphElement(numParagraph), Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ElementOoyala> = object : Parcelable.Creator<ElementOoyala> {
            override fun createFromParcel(`in`: Parcel): ElementOoyala {
                // Either string may come back null, because readString returns null where
                // writeString wrote a null.
                return ElementOoyala(
                    if (`in`.readInt() == 0) null else `in`.readInt(),
                    `in`.readString(),
                    `in`.readString()
                )
            }
            override fun newArray(size: Int): Array<ElementOoyala?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Copying numParagraph into a local lets Kotlin smart-cast it to Int, which it cannot do on
     * the overridden var property itself.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        val paragraph = numParagraph
        if (paragraph == null) {
            out.writeInt(0) // A null numParagraph is written as the presence flag alone
        } else {
            out.writeInt(1)
            out.writeInt(paragraph)
        }
        out.writeString(name)
        out.writeString(videoId)
    }
}
