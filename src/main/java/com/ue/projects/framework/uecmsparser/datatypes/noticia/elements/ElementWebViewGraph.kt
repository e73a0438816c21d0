/*
 * Holds a web-view graph element of a news body, extending the web-view element with a subtitle,
 * an author and a main-position flag, and flattens it to and from an Android Parcel. writeToParcel
 * and CREATOR must agree field by field. Each nullable Int or Boolean goes out as a presence int
 * (0 for null, 1 otherwise) followed by its value, and strings are written directly. The order is
 * paragraph number, URL, HTML, subtitle, author, then the main-position flag.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements

import android.os.Parcel
import android.os.Parcelable

class ElementWebViewGraph(override var numParagraph: Int? = 0,
                          override var contentUrl: String? = null,
                          override var contentHtml: String? = null,
                          var subtitle: String? = null,
                          var autor: String? = null,
                          var isPosicionPrincipal: Boolean? = false
) : ElementWebView(numParagraph, contentUrl, contentHtml), Parcelable {

    /**
     * Both secondary constructors fix the paragraph number to 0 and leave isPosicionPrincipal at
     * its default of false.
     */
    constructor(contentUrl: String?, contentHtml: String?) : this(0, contentUrl, contentHtml)
    constructor(contentUrl: String?, contentHtml: String?, subtitle: String?, autor: String?) : this(0, contentUrl, contentHtml, subtitle, autor)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (this.numParagraph == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.numParagraph!!)
        }
        dest.writeString(this.contentUrl)
        dest.writeString(this.contentHtml)
        dest.writeString(this.subtitle)
        dest.writeString(this.autor)
        if (this.isPosicionPrincipal == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The Boolean is sent as 1 or 0 after its presence flag; reading back turns any
            // non-zero value into true.
            dest.writeInt(if (this.isPosicionPrincipal!!) 1 else 0)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ElementWebViewGraph> = object : Parcelable.Creator<ElementWebViewGraph> {
            override fun createFromParcel(source: Parcel): ElementWebViewGraph {
                return ElementWebViewGraph(
                        (if (source.readInt() == 0)
                            null
                        else
                            source.readInt()),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        if (source.readInt() == 0)
                            null
                        else
                            source.readInt() != 0)
            }

            override fun newArray(size: Int): Array<ElementWebViewGraph?> {
                return arrayOfNulls(size)
            }
        }
    }
}
