/*
 * Holds an id plus width and height strings at a paragraph position. It turns them into either a
 * survey URL or an iframe tag by filling format templates. The Parcel order is the flag, the
 * optional paragraph, the id, the width, then the height.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements

import android.os.Parcel
import android.os.Parcelable

class ElementQualifio(
    override var numParagraph: Int? = 0,
    var qualifioId: String? = null,
    var width: String? = null,
    var height: String? = null

) : ParagraphElement(numParagraph), Parcelable {

    /**
     * Created from an id only, the element leaves width and height null.
     */
    constructor(qualifioId: String?) : this() {
        this.qualifioId = qualifioId
    }

    companion object {
        const val URL_QUALIFIO = "https://surveys.news.example/20/AA643A07-B9F1-42A0-9279-63FAB1605D2E/v1.cfm?id=%s"
        const val HTML_IFRAME_QUALIFIO = "<iframe src=\"https://surveys.news.example/20/AA643A07-B9F1-42A0-9279-63FAB1605D2E/v1.cfm?id=%s\" id=\"qualifio922049\" class=\"qualifio_iframe_tag\" width=\"%s\" height=\"%s\" scrolling=\"auto\" frameborder=\"0\" hspace=\"0\" vspace=\"0\" style=\"overflow-x: hidden\"></iframe>"

        @JvmField
        val CREATOR: Parcelable.Creator<ElementQualifio> = object : Parcelable.Creator<ElementQualifio> {
            override fun createFromParcel(`in`: Parcel) = ElementQualifio(
                    if (`in`.readInt() == 0) null else `in`.readInt(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString()
            )
            override fun newArray(size: Int): Array<ElementQualifio?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Fills the iframe's three %s slots in order with qualifioId, width and height. For example,
     * id "7", width "100%" and height "600" give a src ending "?id=7" plus width="100%" and
     * height="600". String.format renders a null argument as the text "null".
     */
    fun getHtmlStatic(): String = String.format(HTML_IFRAME_QUALIFIO, qualifioId, width, height)

    /**
     * Substitutes only the id, into the same address the iframe uses as its src.
     */
    fun getUrlQualifio() = String.format(URL_QUALIFIO, qualifioId)

    override fun writeToParcel(out: Parcel, flags: Int) {
        val paragraph = numParagraph
        if (paragraph == null) {
            out.writeInt(0) // A null numParagraph is written as the presence flag alone
        } else {
            out.writeInt(1)
            out.writeInt(paragraph)
        }
        out.writeString(qualifioId)
        out.writeString(width)
        out.writeString(height)
    }
}
