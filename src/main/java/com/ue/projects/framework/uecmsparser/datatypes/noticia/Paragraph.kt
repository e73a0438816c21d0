/*
 * Represents one numbered paragraph as raw text plus an ordered list of ParagraphElement pieces.
 * The text-taking constructors split the text into special HTML blocks and the plain runs between
 * them, passing each piece through ParagraphElement.newInstance with the paragraph number.
 * setElements appends pieces later, toString joins them, and writeToParcel and CREATOR share one
 * fixed parcel layout.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementEntrevista
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ParagraphElement

import java.util.regex.Pattern

class Paragraph(
    var numParagraph: Int? = 0,
    var texto: String? = null,
    var elements: MutableList<ParagraphElement>? = ArrayList()
) :
    Parcelable {

    /**
     * Leaves texto null but gives a non-null, empty element list for setElements to fill.
     */
    constructor(numParagraph: Int?) : this(numParagraph, null, null) {
        elements = ArrayList()
    }

    /**
     * The paragraph number is the second argument here, unlike in the primary constructor.
     */
    constructor(texto: String?, numParagraph: Int) : this(numParagraph, texto) {
        this.elements = diviceBySpecialElements(texto)
    }

    // Constructor con el que podemos "saltarnos" el parseo especial de elementos
    constructor(texto: String?, numParagraph: Int, parseSpecialElements: Boolean) : this(numParagraph, texto) {
        // When false, the text stays unsplit and elements keeps the empty default list from the
        // primary constructor.
        if (parseSpecialElements == true) {
            this.elements = diviceBySpecialElements(texto)
        }
    }

    private fun diviceBySpecialElements(text: String?): ArrayList<ParagraphElement> {

        var elements = ArrayList<ParagraphElement>()

        var lastAnchor = 0

        val specialTags = arrayOf("section", "iframe", "ul", "ol", "blockquote", "h2", "h3", "img", "figure", "snippet", "aside")

        val pattern: Pattern

        val stringBuilder = StringBuilder()

        // Índice del grupo que captura el nombre de la etiqueta, usado como referencia en el cierre
        var opTagIndex = 2

        // Each alternative holds three groups (opening, tag name, closing), so the name group of
        // alternative n is 2 + 3n: section gives (<(section)).*?(<\/\2>) and iframe gives
        // (<(iframe)).*?(<\/\5>).
        for (tagIndex in specialTags.indices) {
            if (tagIndex != 0) stringBuilder.append("|")
            stringBuilder.append(String.format("(<(%s)).*?(<\\/\\%d>)", specialTags[tagIndex], opTagIndex))
            opTagIndex += 3
        }

        // Without DOTALL, the dot stops at line breaks, so a block is only captured when it lies
        // on one line, and .*? ends it at the first matching closing tag.
        pattern = Pattern.compile(stringBuilder.toString())

        // A null text is matched as the string "null", which holds no tag, so the result is an
        // empty list.
        val matcher = pattern.matcher(text.toString())

        while (matcher.find()) {

            var startIndex = matcher.start()

            // Text between the previous block and this one is kept only if it is not blank after
            // trimming; "Hola <h2>T</h2>" yields "Hola " and then "<h2>T</h2>".
            if (lastAnchor != startIndex && !TextUtils.isEmpty((text?.substring(lastAnchor, startIndex)?: "").trim { it <= ' ' })) {

                elements.add(ParagraphElement.newInstance(text?.substring(lastAnchor, startIndex)?: "", numParagraph!!))
            }

            val group = matcher.group()

            elements.add(ParagraphElement.newInstance(group, numParagraph!!))

            lastAnchor = matcher.end()
        }

        // Any non-blank tail after the last block becomes the final element; when nothing matched,
        // this is the whole text.
        if (lastAnchor != text?.length)
            if (text != null) {
                if (!TextUtils.isEmpty(text.substring(lastAnchor).trim { it <= ' ' })) {
                    elements.add(ParagraphElement.newInstance(text.substring(lastAnchor), numParagraph!!))
                }
            }
        return elements
    }

    /**
     * An ElementEntrevista is not stored itself; its entrevistas are appended instead. A null
     * element or a null list adds nothing.
     */
    fun setElements(element: ParagraphElement?) {
        if (element is ElementEntrevista) {
            element.entrevistas?.let { this.elements?.addAll(it) }
        }
        else if(element != null) this.elements?.add(element)
    }

    /**
     * The result is empty when there are no elements; texto is not used.
     */
    override fun toString(): String {
        val stringBuilder = StringBuilder()
        if (elements != null) {
            for (element in elements!!) {
                stringBuilder.append(element.toString())
            }
        }
        return stringBuilder.toString()
    }

    fun elementsCount(): Int {
        return if (elements != null) {
            elements!!.size
        } else 0
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Layout: a presence flag and a value for numParagraph, then texto, then a presence flag, a
     * count and each element.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        if (numParagraph == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(numParagraph!!)
        }
        parcel.writeString(texto)
        if (elements == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(elements!!.size)
            for (paragraphElement in elements!!) {
                parcel.writeParcelable(paragraphElement, i)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<Paragraph> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Paragraph {
            // The flag is read before the value, so a 0 flag gives null, not the primary
            // constructor's default of 0.
            val numParagraph = if (parcel.readInt() == 0) null else parcel.readInt()
            val texto = parcel.readString()
            var elements: ArrayList<ParagraphElement?>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                elements = ArrayList(size)
                for (index in 0 until size) {
                    elements.add(parcel.readParcelable(Paragraph::class.java.classLoader))
                }
            }
            // Uses the primary constructor, so texto is not split again.
            return Paragraph(numParagraph, texto, elements as MutableList<ParagraphElement>?)
        }

        override fun newArray(size: Int): Array<Paragraph?> {
            return arrayOfNulls(size)
        }
    }
}
