/*
 * Carries a live-stream URL attached to a paragraph number. It is parcelled as a presence flag,
 * the optional paragraph int, then the URL, and CREATOR reads that same sequence back.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements

import android.os.Parcel
import android.os.Parcelable

class ElementLive(
    override var numParagraph: Int? = 0,
    var liveUrl: String? = null

) : ParagraphElement(numParagraph), Parcelable {

    /**
     * Keeps the default paragraph number 0 and sets only the URL.
     */
    constructor(liveUrl: String?) : this(){
        this.liveUrl = liveUrl
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ElementLive> = object : Parcelable.Creator<ElementLive> {
            override fun createFromParcel(`in`: Parcel): ElementLive {
                // The flag is read first; 0 gives a null numParagraph, and the URL string follows
                // directly.
                return ElementLive(
                    if (`in`.readInt() == 0) null else `in`.readInt(),
                    `in`.readString())
            }

            override fun newArray(size: Int): Array<ElementLive?> {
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
        out.writeString(liveUrl)
    }
}
