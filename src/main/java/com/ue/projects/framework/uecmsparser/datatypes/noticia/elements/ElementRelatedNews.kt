/*
 * Pairs a title with a CMSList and serializes both into a Parcel, with the list handled by its own
 * writeToParcel and CREATOR so that CMSList defines its part of the layout.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements

import android.os.Parcel
import android.os.Parcelable
import com.ue.projects.framework.uecmsparser.datatypes.CMSList

class ElementRelatedNews(
    override var numParagraph: Int? = 0,
    var title: String,
    var cmsList: CMSList
) : ParagraphElement(numParagraph), Parcelable {

    // Implement constructor excluding numParagraph
    constructor(title: String, cmsList: CMSList) : this(0, title, cmsList)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (numParagraph == null) {
            parcel.writeInt(0)  // null
        } else {
            parcel.writeInt(1)  // not null
            parcel.writeInt(numParagraph!!)
        }
        parcel.writeString(title)
        cmsList.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<ElementRelatedNews> {
        override fun createFromParcel(parcel: Parcel): ElementRelatedNews {
            // Kotlin evaluates arguments left to right, so the flag, numParagraph, title and
            // CMSList are read in the order writeToParcel wrote them. The title is never null here
            // because the property is non-null.
            return ElementRelatedNews(
                if( parcel.readInt() == 0 ) null else parcel.readInt(),
                parcel.readString()!!,
              CMSList.CREATOR.createFromParcel(parcel) )
        }

        override fun newArray(size: Int): Array<ElementRelatedNews?> {
            return arrayOfNulls(size)
        }
    }

}
