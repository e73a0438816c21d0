/*
 * Holds an ordered list of text items tied to a paragraph number. The list is filled either by
 * callers or by pulling each non-empty `<li>` body out of an HTML string. The element moves
 * through an Android Parcel, so writeToParcel and CREATOR must read and write fields in the same
 * order.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements

import android.os.Parcel
import android.os.Parcelable
import java.util.regex.Pattern

open class ElementList(
    override var numParagraph: Int? = 0,
    var texts: MutableList<String>? = mutableListOf()
) : ParagraphElement(numParagraph), Parcelable {

    constructor(text: String?) : this() {
        parseText(text)
    }

    private fun parseText(text: String?) = text?.let {
        // The lazy `.*?` makes "<li>a</li><li>b</li>" yield "a" then "b" rather than one match
        // spanning both; without DOTALL, an item that breaks across lines is not matched.
        val pattern = Pattern.compile("<li>(.*?)</li>")
        pattern.matcher(it).apply {
            while (find()) {
                group(1)?.let { if (it.isNotEmpty()) texts?.add(group(1) ?: "") }
            }
        }
    }

    fun addText(text: String) {
        texts?.add(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ElementList> = object : Parcelable.Creator<ElementList> {
            override fun createFromParcel(`in`: Parcel): ElementList = ElementList(
                if (`in`.readInt() == 0) null else `in`.readInt(),
                `in`.createStringArrayList()
            )
            override fun newArray(size: Int): Array<ElementList?> = arrayOfNulls(size)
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
        out.writeStringList(texts)
    }
}
