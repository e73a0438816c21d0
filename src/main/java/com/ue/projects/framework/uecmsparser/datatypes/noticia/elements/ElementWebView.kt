/*
 * Carries web content for a paragraph as a URL, an HTML string or both, and either may be null. It
 * copies them through a Parcel after the null-flagged paragraph number.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements

import android.os.Parcel
import android.os.Parcelable

/**
 * Being open lets subclasses override contentUrl and contentHtml, and writeToParcel reads them
 * through those overrides.
 */
open class ElementWebView (
    override var numParagraph: Int? = 0,
    open var contentUrl: String? = null,
    open var contentHtml: String? = null
) : ParagraphElement(numParagraph), Parcelable {

    // Constructor sin el campo numParagraph
    constructor(contentUrl: String?, contentHtml: String?) : this(0, contentUrl, contentHtml)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (numParagraph == null) {
            parcel.writeInt(0)  // null
        } else {
            parcel.writeInt(1)  // not null
            parcel.writeInt(numParagraph!!)
        }
        parcel.writeString(contentUrl)
        parcel.writeString(contentHtml)
    }

    companion object CREATOR : Parcelable.Creator<ElementWebView> {
        override fun createFromParcel(parcel: Parcel): ElementWebView {
            // Always builds a plain ElementWebView, reading the URL before the HTML in the order
            // they were written.
            return ElementWebView(
                if( parcel.readInt() == 0 ) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ElementWebView?> {
            return arrayOfNulls(size)
        }
    }
}
