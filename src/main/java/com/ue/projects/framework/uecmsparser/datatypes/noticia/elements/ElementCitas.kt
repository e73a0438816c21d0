/*
 * Models a quotation paragraph element with its text and author, filled either directly or by a
 * regex over an HTML fragment. It is Parcelable, writing the optional paragraph number and then
 * the two strings.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements

import android.os.Parcel
import android.os.Parcelable
import java.util.regex.Pattern

class ElementCitas(
    override var numParagraph: Int? = 0,
    var texto: String? = null,
    var autor: String? = null
) : ParagraphElement(numParagraph), Parcelable {

    /**
     * Starts with the raw fragment as texto and a null autor, then overwrites both if the pattern
     * matches. When nothing matches, texto stays the full input.
     */
    constructor(text: String) : this(0, text, null) {
        parseText(text)
    }

    // Extracts the quote text and its author from the HTML fragment, if present
    private fun parseText(text: String) {
        val pattern = Pattern.compile(REGEX_SUMARY_CLASS)
        val matcher = pattern.matcher(text)
        // Only the first match is used. Group 2 is the quote and group 4 the author, so an input
        // with the quote in a summary-cite element and the author in a later cite-author element
        // yields those two inner texts.
        if (matcher.find()) {
            texto = matcher.group(2)
            autor = matcher.group(4)
        }
    }

    override fun toString(): String {
        return texto ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null paragraph number is written as a single 0 marker
        val numParagraph = numParagraph
        if (numParagraph == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(numParagraph)
        }
        parcel.writeString(texto)
        parcel.writeString(autor)
    }

    companion object {
        /**
         * Groups 1 and 3 capture tag names, and the \1 and \3 backreferences require each closing
         * tag to match its opening tag. Because the pattern is compiled without DOTALL, "." does
         * not cross line breaks.
         */
        const val REGEX_SUMARY_CLASS = "<([^><]*?) class=\"summary-cite\">(.*?)</\\1>" + ".*?" +
                "<([^><]*?) class=\"cite-author\">(.*?)</\\3>"

        @JvmField
        val CREATOR: Parcelable.Creator<ElementCitas> = object : Parcelable.Creator<ElementCitas> {
            override fun createFromParcel(parcel: Parcel): ElementCitas {
                // Reads the marker first, then the number only if the marker is nonzero, followed
                // by texto and autor in write order.
                return ElementCitas(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ElementCitas?> {
                return arrayOfNulls(size)
            }
        }
    }
}
