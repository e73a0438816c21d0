/*
 * Extracts the inner text of the first h2 or h3 heading from markup and keeps it with its
 * paragraph number; it is parcelled as the flag, the number and the text.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements

import android.os.Parcel
import android.os.Parcelable
import java.util.regex.Matcher
import java.util.regex.Pattern

class ElementLadillo(
    override var numParagraph: Int? = 0,
    var texto: String? = null
) : ParagraphElement(numParagraph), Parcelable {

    constructor(text: String) : this() {
        this.parseText(text)
    }

    private fun parseText(text: String){
        val pattern: Pattern = Pattern.compile(REGEX_H2_H3)
        val matcher: Matcher = pattern.matcher(text)

        // Only the first match is used; without a match texto stays null and toString returns an
        // empty string.
        if (matcher.find()){
            this.texto = matcher.group(1)
        }

    }

    override fun toString(): String {
        return this.texto ?: ""
    }

    constructor() : this(0, null)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (this.numParagraph == null) 0 else 1)
        numParagraph?.let { dest.writeInt(it) }
        dest.writeString(this.texto)
    }

    companion object {

        /**
         * A space after the tag name is required, so a heading matches only when something follows
         * the name, as in "<h2 class=x>Title</h2>", which gives "Title".
         */
        const val REGEX_H2_H3 = "<h[2,3] .*?>(.*?)</h[2,3]>"

        @JvmField val CREATOR = object : Parcelable.Creator<ElementLadillo> {
            override fun createFromParcel(source: Parcel): ElementLadillo {
                val id = if (source.readInt() == 0) null else source.readInt()
                val texto = source.readString()

                return ElementLadillo(id, texto)
            }

            override fun newArray(size: Int): Array<ElementLadillo?> {
                return arrayOfNulls(size)
            }
        }

    }
}
