/*
 * Models a YouTube embed inside a news paragraph and moves it through an Android Parcel. The text
 * constructor runs parseText on raw iframe markup to fill width, height and source URL, plus the
 * video id when the URL matches REG_YOUTUBE; the other constructors take these values directly.
 * writeToParcel writes the paragraph number as a presence flag plus value, then url, width,
 * height, videoId and autoplay as 1 or 0. CREATOR reads them back in that same order.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements

import android.os.Parcel
import android.os.Parcelable
import java.util.regex.Pattern

@Suppress("MemberVisibilityCanBePrivate")
class ElementYoutube(
        override var numParagraph: Int? = 0,
        var url: String? = null,
        var width: Int = 0,
        var height: Int = 0,
        var videoId: String? = null,
        var autoplay: Boolean = false
) : ParagraphElement(numParagraph), Parcelable {

    constructor(texto: String) : this() {
        this.parseText(texto)
    }

    constructor(url: String?, id: String?, width: Int, height: Int) : this(0, url, width, height, id)

    /**
     * Only the first match of each attribute is used, and a field with no match keeps its default.
     * A width or height given as a word rather than digits makes parseInt throw
     * NumberFormatException out of the constructor.
     */
    private fun parseText(texto: String) {
        val widthMatcher = Pattern.compile("width=\"(\\w+)\"").matcher(texto)
        val heightMatcher = Pattern.compile("height=\"(\\w+)\"").matcher(texto)
        val matcherSRC = Pattern.compile("src=\"(.*?)\"").matcher(texto)
        val compiledPattern = Pattern.compile(REG_YOUTUBE, Pattern.CASE_INSENSITIVE)
        if (widthMatcher.find()) {
            this.width = Integer.parseInt(widthMatcher.group(1) ?: "0")
        }
        if (heightMatcher.find()) {
            this.height = Integer.parseInt(heightMatcher.group(1) ?: "0")
        }
        if (matcherSRC.find()) {
            this.url = matcherSRC.group(1)
            val matcher = compiledPattern.matcher(this.url.toString())
            if (matcher.matches()) {
                this.videoId = matcher.group(1)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (this.numParagraph == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.numParagraph!!)
        }
        dest.writeString(this.url)
        dest.writeInt(this.width)
        dest.writeInt(this.height)
        dest.writeString(this.videoId)
        dest.writeInt(if (this.autoplay) 1 else 0)
    }

    companion object {
        const val REG_YOUTUBE = "^https?://.*(?:youtu.be/|v/|u/\\w/|embed/|watch?v=)([^#&?]*).*$"

        @JvmField
        val CREATOR: Parcelable.Creator<ElementYoutube> = object : Parcelable.Creator<ElementYoutube> {
            override fun createFromParcel(source: Parcel): ElementYoutube {
                return ElementYoutube(
                        (if (source.readInt() == 0)
                            null
                        else
                            source.readInt()),
                        source.readString(),
                        source.readInt(),
                        source.readInt(),
                        source.readString(),
                        source.readInt() != 0)
            }

            override fun newArray(size: Int): Array<ElementYoutube?> {
                return arrayOfNulls(size)
            }
        }
    }
}
