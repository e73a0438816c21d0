/*
 * Holds a single title string with its paragraph number and writes both to a Parcel, putting a 0/1
 * flag before the number so that a null paragraph number reads back as null.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements

import android.os.Parcel
import android.os.Parcelable

class ElementGlosarioTitle(override var numParagraph: Int? = 0, var title: String?) : ParagraphElement(numParagraph), Parcelable{

    /**
     * Fixes the paragraph number at 0 when only a title is given.
     */
    constructor(title:String?) : this(0,title)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if(this.numParagraph == null) 0 else 1)
        numParagraph?.let { dest.writeInt(it) }
        dest.writeString(this.title)
    }

    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<ElementGlosarioTitle> {
            override fun createFromParcel(source: Parcel): ElementGlosarioTitle {
                val id = if(source.readInt() == 0) null else source.readInt()
                val title = source.readString()

                return ElementGlosarioTitle(id,title)
            }

            override fun newArray(size: Int): Array<ElementGlosarioTitle?> {
                return arrayOfNulls(size)
            }
        }

    }

}
