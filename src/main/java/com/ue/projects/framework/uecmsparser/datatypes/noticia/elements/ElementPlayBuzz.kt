/*
 * Represents an embedded playbuzz item by id at a paragraph position, with two display flags. It
 * also supplies an HTML template that loads the embed SDK and places a div carrying the id and
 * flags. The Parcel order is the flag, the optional paragraph, the id, then the share and info
 * ints.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements

import android.os.Parcel
import android.os.Parcelable

class ElementPlayBuzz(
    override var numParagraph: Int? = 0,
    var playBuzzId: String? = null,
    var isShowShare: Boolean = false,
    var isShowInfo: Boolean = false

) : ParagraphElement(numParagraph), Parcelable {

    constructor(playBuzzId: String?) : this() {
        this.playBuzzId = playBuzzId
    }

    /**
     * Returns the template unformatted, with three %s slots that fill in order as data-id,
     * data-show-share and data-show-info. For example, String.format(html, "abc", true, false)
     * gives data-show-share="true" and data-show-info="false". The script returns early if a
     * 'playbuzz-sdk' element already exists, so the SDK is added once per page.
     */
    fun getHtmlStatic() : String =
        "<script>" +
                "(function(d,s,id){var js,fjs=d.getElementsByTagName(s)[0];if(d.getElementById(id))return;" +
                "js=d.createElement(s);js.id=id;js.src='https://embed.playbuzz.com/sdk.js';" +
                "fjs.parentNode.insertBefore(js,fjs);}(document,'script','playbuzz-sdk'));" +
                "</script>" +
                "<div class=\"playbuzz\" data-id=\"%s\" data-show-share=\"%s\" data-show-info=\"%s\"></div>"

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ElementPlayBuzz> = object : Parcelable.Creator<ElementPlayBuzz> {
            override fun createFromParcel(`in`: Parcel): ElementPlayBuzz {
                return ElementPlayBuzz(
                    if (`in`.readInt() == 0) null else `in`.readInt(),
                    `in`.readString(),
                    `in`.readInt() != 0,
                    `in`.readInt() != 0)
            }

            override fun newArray(size: Int): Array<ElementPlayBuzz?> {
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
        out.writeString(playBuzzId)
        // Booleans travel as 1 or 0, and createFromParcel treats any nonzero int as true.
        out.writeInt(if (isShowShare) 1 else 0)
        out.writeInt(if (isShowInfo) 1 else 0)
    }
}
