/*
 * Holds a paragraph element made of parallel subtitle and text lists, a title and an optional
 * image, and writes it to and reads it from a Parcel. The setters append to the lists rather than
 * replace them, and do nothing if a list has been set to null.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements

import android.os.Parcel
import android.os.Parcelable
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImage

class ElementFicha(
    override var numParagraph: Int? = 0,
    var subtitles: MutableList<String?>? = mutableListOf(),
    var texts: MutableList<String?>? = mutableListOf(),
    var title: String? = null,
    var multimediaImagen: MultimediaImage? = null
) : ParagraphElement(numParagraph), Parcelable {

    fun setText(text: String) {
        this.texts?.add(text)
    }

    fun setSubtitle(subtitle: String) {
        this.subtitles?.add(subtitle)
    }

    constructor() : this(0, mutableListOf(), mutableListOf(), null, null)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Flag 0 means a null paragraph number with no number following; flag 1 is followed by the
        // value, matching the read in CREATOR.
        dest.writeInt(if (this.numParagraph == null) 0 else 1)
        numParagraph?.let { dest.writeInt(it) }
        dest.writeStringList(this.subtitles)
        dest.writeStringList(this.texts)
        dest.writeString(this.title)
        dest.writeParcelable(this.multimediaImagen, flags)
    }

    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<ElementFicha> {
            override fun createFromParcel(source: Parcel): ElementFicha {
                val id = if (source.readInt() == 0) null else source.readInt()
                val subtitles = source.createStringArrayList()
                val texts = source.createStringArrayList()
                val title = source.readString()
                // Uses this class's class loader to resolve the image type; this read must come
                // last because the image was written last.
                val multimediaImagen = source.readParcelable<MultimediaImage>(ElementFicha::class.java.classLoader)
                return ElementFicha(id, subtitles, texts, title, multimediaImagen)
            }

            override fun newArray(size: Int): Array<ElementFicha?> {
                return arrayOfNulls(size)
            }
        }

    }
}
