/*
 * Holds a ranking as an ordered list of text items, with an optional title, images and ladillos,
 * and moves it through an Android Parcel. The String constructor fills texts from the <li> items
 * of an HTML fragment, while addText, setMultimediaImage and setLadillo each append one entry to a
 * list that may be null. writeToParcel and CREATOR.createFromParcel must keep the same field
 * order: numParagraph, texts, title, then the image list and the ladillo list, with each nullable
 * value preceded by a 0 or 1 flag.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements

import android.os.Parcel
import android.os.Parcelable
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImage
import java.util.regex.Pattern

class ElementRanking(
    override var numParagraph: Int? = 0,
    var texts: MutableList<String>? = mutableListOf(),
    var title: String? = null,
    var multimediaImages: MutableList<MultimediaImage>? = null,
    var ladillos: MutableList<ElementLadillo>? = null
) : ParagraphElement(numParagraph), Parcelable {

    // Builds the ranking from the <li> items of the given HTML
    constructor(text: String?) : this() {
        this.parseText(text)
    }

    /**
     * Appends each non-empty <li> body in order of appearance, so "<li>a</li><li></li><li>b</li>"
     * adds "a" and "b". Null or empty input leaves texts unchanged.
     */
    private fun parseText(text: String?) {
        if( text.isNullOrEmpty() ) return
        // The lazy (.*?) stops at the first </li>, and without DOTALL an item whose body contains
        // a line break is not matched.
        val regexPattern = "<li>(.*?)</li>"
        val pattern = Pattern.compile(regexPattern)
        val matcher = pattern.matcher(text)
        while( matcher.find() ) {
            if( ! matcher.group(1).isNullOrEmpty() ) {
                texts?.add( matcher.group(1) ?: "")
            }
        }
    }

    fun addText(text: String?) {
        if(text.isNullOrEmpty()) return
        texts?.add(text)
    }

    /**
     * The add is skipped while multimediaImages is null, which is its default, so the list must be
     * assigned before any image is kept.
     */
    fun setMultimediaImage(image: MultimediaImage) {
        multimediaImages?.add(image)
    }

    fun setLadillo(element: ElementLadillo) {
        ladillos?.add(element)
    }

    /**
     * Example: numParagraph 3 writes 1 and then 3, while null writes only 0; createFromParcel
     * tests this flag before it reads a value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (numParagraph == null) {
            parcel.writeInt(0)  // null
        } else {
            parcel.writeInt(1)  // not null
            parcel.writeInt(numParagraph!!)
        }

        parcel.writeStringList(texts)
        parcel.writeString(title)

        if (multimediaImages == null) {
            parcel.writeInt(0)  // null
        } else {
            parcel.writeInt(1)  // not null
            // The size is written before the items so that the reader knows how many to read back.
            parcel.writeInt(multimediaImages!!.size)
            multimediaImages!!.forEach { parcel.writeParcelable(it, flags) }
        }
        if (ladillos == null) {
            parcel.writeInt(0)  // null
        } else {
            parcel.writeInt(1)  // not null
            parcel.writeInt(ladillos!!.size)
            ladillos!!.forEach { parcel.writeParcelable(it, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<ElementRanking> {
        override fun createFromParcel(parcel: Parcel): ElementRanking {
            val numParagraph = if (parcel.readInt() == 0) null else parcel.readInt()
            val texts = parcel.createStringArrayList()
            val title = parcel.readString()
            val multimediaImages = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                List(size) {
                    parcel.readParcelable<MultimediaImage>(ElementRanking::class.java.classLoader)!!
                }
            }
            val ladillos = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                List(size) {
                    parcel.readParcelable<ElementLadillo>(ElementRanking::class.java.classLoader)!!
                }
            }

            return ElementRanking(
                numParagraph,
                texts?.toMutableList(),
                title,
                multimediaImages?.toMutableList(),
                ladillos?.toMutableList()
            )
        }

        override fun newArray(size: Int): Array<ElementRanking?> {
            return arrayOfNulls(size)
        }
    }
}
