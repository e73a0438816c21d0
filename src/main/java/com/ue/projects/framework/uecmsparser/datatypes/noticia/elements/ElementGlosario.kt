/*
 * Builds a paragraph element from definition-list markup, putting each <dt> content in subtitles
 * and each <dd> content in texts at the same index, and carries it across Parcels. Entries can
 * also be appended one by one; title is set only through the constructor or the property.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements

import android.os.Parcel
import android.os.Parcelable
import java.util.regex.Matcher
import java.util.regex.Pattern

class ElementGlosario(
    override var numParagraph: Int? = 0,
    var subtitles: ArrayList<String?>? = arrayListOf(),
    var texts: ArrayList<String?>? = arrayListOf(),
    var title: String? = null
) : ParagraphElement(numParagraph), Parcelable {

    constructor(text: String) : this() {
        this.parseTexto(text)
    }

    /**
     * Matches are taken in pairs, and the loop stops at whichever tag runs out first, so
     * "<dt>a</dt><dd>b</dd><dt>c</dt>" yields subtitles [a] and texts [b].
     */
    private fun parseTexto(texto: String) {
        val dtPattern: Pattern = Pattern.compile("<dt>(.*?)</dt>")
        val ddPattern: Pattern = Pattern.compile("<dd>(.*?)</dd>")

        // Matcher para buscar el contenido dentro de <dt> y </dt>
        val dtMatcher: Matcher = dtPattern.matcher(texto)

        // Matcher para buscar el contenido dentro de <dd> y </dd>
        val ddMatcher: Matcher = ddPattern.matcher(texto)

        while (dtMatcher.find() && ddMatcher.find()) {
            if (dtMatcher.group(1) != null) {
                this.subtitles?.add(dtMatcher.group(1) ?: "")
            }
            if (ddMatcher.group(1) != null) {
                this.texts?.add(ddMatcher.group(1) ?: "")
            }
        }
    }

    fun addSubtitle(subtitle: String) {
        this.subtitles?.add(subtitle)
    }

    fun addText(text: String) {
        this.texts?.add(text)
    }

    /**
     * Starts with empty ArrayLists so the parser and the add methods have lists to append to.
     */
    constructor() : this(0, arrayListOf(), arrayListOf(), null)

    /**
     * The order of paragraph flag, number, subtitles, texts and title must match createFromParcel
     * exactly, since Parcel fields carry no names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeInt(if (this.numParagraph == null) 0 else 1)
        numParagraph?.let { dest.writeInt(it) }
        dest.writeStringList(this.subtitles)
        dest.writeStringList(this.texts)
        dest.writeString(this.title)
    }

    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<ElementGlosario> {
            override fun createFromParcel(source: Parcel): ElementGlosario {
                val id = if (source.readInt() == 0) null else source.readInt()
                val subtitles = source.createStringArrayList()
                val texts = source.createStringArrayList()
                val title = source.readString()

                return ElementGlosario(id, subtitles, texts, title)
            }

            override fun newArray(size: Int): Array<ElementGlosario?> {
                return arrayOfNulls(size)
            }
        }

    }
}
