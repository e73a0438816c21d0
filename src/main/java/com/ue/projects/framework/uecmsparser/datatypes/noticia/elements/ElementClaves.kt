/*
 * Holds an article's key points as two parallel lists, subtitles and texts, plus an optional title
 * and image, and passes them between Android components as a Parcelable. The text constructor
 * picks a parser by whether the markup starts with "<section". Section markup is read as dt/dd
 * pairs; any other markup is read from li items, whose strong part becomes the subtitle and whose
 * remainder becomes the text. writeToParcel and the private parcel constructor must keep the same
 * field order: numParagraph flag and value, subtitles, texts, title, image.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements

import android.os.Parcel
import android.os.Parcelable
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImage
import java.util.regex.Pattern

/**
* ElementClaves is the standarization of the valuable information associated to each key of the article
*/
class ElementClaves : ParagraphElement, Parcelable {
    /**
     * Defaults to 0 in the no-argument and text constructors; it is null only when passed in or
     * read back as absent from a parcel.
     */
    override var numParagraph: Int?
    var subtitles: MutableList<String>? = mutableListOf()
    var texts: MutableList<String>? = mutableListOf()
    var title: String? = null
    private var img: MultimediaImage? = null

    /**
     * Read-only view of img; setImg is the only public way to change it.
     */
    val getImg: MultimediaImage?
        get() = img

    companion object {
        /**
         * The doubled escaping makes the regex match a closing tag written as "<\/dt>" (backslash
         * before the slash), not a plain "</dt>"; REGEX_DD works the same way.
         */
        const val REGEX_DT = "<dt>(.*?)<\\\\/dt>"
        const val REGEX_DD = "<dd>(.*?)<\\\\/dd>"
        /**
         * Group 1 is the strong text and group 2 the rest of the item; "." does not cross line
         * breaks, so an item split over lines is not matched.
         */
        const val REGEX_LI = "<li><strong>(.*?)</strong>(.*?)</li>"

        @JvmField
        val CREATOR: Parcelable.Creator<ElementClaves> = object : Parcelable.Creator<ElementClaves> {
            override fun createFromParcel(parcel: Parcel): ElementClaves {
                return ElementClaves(parcel)
            }

            override fun newArray(size: Int): Array<ElementClaves?> {
                return arrayOfNulls(size)
            }
        }
    }

    constructor() : this(0, mutableListOf(), mutableListOf(), null, null)

    /**
     * Starts from empty lists so the parsers can append to them.
     */
    constructor(text: String) : this(0, mutableListOf(), mutableListOf(), null, null) {
        parseText(text)
    }

    constructor(numParagraph: Int?, subtitles: MutableList<String>?, texts: MutableList<String>?, title: String?, img: MultimediaImage?) : super(numParagraph) {
        this.numParagraph = numParagraph
        this.subtitles = subtitles
        this.texts = texts
        this.title = title
        this.img = img
    }

    /**
     * The first int is a presence flag for numParagraph, written by writeToParcel; only when it is
     * non-zero is a second int read.
     */
    private constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            },
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
            parcel.readString(),
            parcel.readParcelable(ElementClaves::class.java.classLoader)
    )

    fun setImg(img: MultimediaImage?) {
        this.img = img
    }

    /**
     * Appends rather than replaces, and does nothing when texts is null.
     */
    fun setText(text: String) {
        texts?.add(text)
    }

    fun setSubtitle(subtitle: String) {
        subtitles?.add(subtitle)
    }

    private fun parseText(text: String) {
        if (text.startsWith("<section")) {
            parseSection(text)
        } else {
            parseSnippet(text)
        }
    }

    private fun parseSection(text: String) {
        val textPattern = Pattern.compile(REGEX_DT)
        val textMatcher = textPattern.matcher(text)

        val valuePattern = Pattern.compile(REGEX_DD)
        val valueMatcher = valuePattern.matcher(text)

        // search for matches
        while (textMatcher.find() && valueMatcher.find()) {
            if (textMatcher.group(1) != null) {
                subtitles?.add(textMatcher.group(1) ?: "")
            }
            if (valueMatcher.group(1) != null) {
                texts?.add(valueMatcher.group(1) ?: "")
            }
        }
    }

    private fun parseSnippet(text: String) {
        val overlayPattern = Pattern.compile(REGEX_LI)
        val overlayMatcher = overlayPattern.matcher(text)

        // search for matches
        while (overlayMatcher.find()) {
            if (overlayMatcher.group(1) != null) {
                subtitles?.add(overlayMatcher.group(1) ?: "")
            }
            if (overlayMatcher.group(2) != null) {
                texts?.add(overlayMatcher.group(2) ?: "")
            }
        }
    }


    /**
     * The field order here must match the private parcel constructor exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val numParagraph = numParagraph
        if (numParagraph == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(numParagraph)
        }
        parcel.writeStringList(subtitles)
        parcel.writeStringList(texts)
        parcel.writeString(title)
        parcel.writeParcelable(img, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
