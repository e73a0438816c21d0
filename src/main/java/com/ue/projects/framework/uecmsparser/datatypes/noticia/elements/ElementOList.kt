/*
 * Numbered list element whose parcel reader takes a null flag for numParagraph, then the value
 * when it is present, then the item strings.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements

import android.os.Parcel
import android.os.Parcelable

/**
 * An ordered (numbered) list; its items are the texts of ElementList.
 */
class ElementOList(numParagraph: Int? = 0, texts: MutableList<String>? = mutableListOf()) : ElementList(numParagraph, texts) {

    constructor(text: String?) : this() {
        // Builds a temporary ElementList from the text and appends each of its items; a null text
        // adds nothing.
        text?.let { ElementList(it).texts?.forEach { item -> addText(item) } }
    }

    /**
     * Adds one item to the list.
     */
    fun setText(text: String) {
        addText(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ElementOList> = object : Parcelable.Creator<ElementOList> {
            // A flag of 0 gives a null numParagraph and reads no int; otherwise the next int is
            // the value, and the string list comes after it.
            override fun createFromParcel(`in`: Parcel): ElementOList = ElementOList(
                if (`in`.readInt() == 0) null else `in`.readInt(),
                `in`.createStringArrayList()
            )
            override fun newArray(size: Int): Array<ElementOList?> = arrayOfNulls(size)
        }
    }
}
