/*
 * Reads a Dailymotion embed tag's src, width and height attributes into fields and passes them
 * between Android components as a Parcelable. The text constructor starts from zeros and nulls,
 * then parseText fills each field from the first match of its pattern. A field whose attribute is
 * missing keeps its default. writeToParcel and the private parcel constructor share one field
 * order: numParagraph flag and value, url, width, height, videoId.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements

import android.os.Parcel
import android.os.Parcelable
import java.util.regex.Pattern

/**
* Standarization of Dailymotion info
*
* @property url the src url of the embedded Dailymotion video.
* @property width integer width defined for the video
* @property height integer height defined for the video
* @property videoId the part of the url starting at its last /
*/
class ElementDailymotion : ParagraphElement, Parcelable {
    override var numParagraph: Int?
    var url: String?
    var width: Int
    var height: Int
    var videoId: String?

    companion object {
        const val REGEX_SRC = "src=\"(.*?)\""
        // \w+ stops at non-word characters, so width="100%" captures "100". A word value such as
        // "auto" is captured but fails toInt.
        const val REGEX_WIDTH = "width=\"(\\w+)\""
        const val REGEX_HEIGHT = "height=\"(\\w+)\""
        @JvmField
        val CREATOR: Parcelable.Creator<ElementDailymotion> = object : Parcelable.Creator<ElementDailymotion> {
            override fun createFromParcel(parcel: Parcel): ElementDailymotion {
                return ElementDailymotion(parcel)
            }

            override fun newArray(size: Int): Array<ElementDailymotion?> {
                return arrayOfNulls(size)
            }
        }
    }

    constructor() : this(0, null, 0, 0, null)

    constructor(text: String): this(0, null, 0, 0, null) {
        parseText(text)
    }

    constructor(numParagraph: Int?, url: String?, width: Int, height: Int, videoId: String?) : super() {
        this.numParagraph = numParagraph
        this.url = url
        this.width = width
        this.height = height
        this.videoId = videoId
    }

    /**
     * The leading int is numParagraph's presence flag; the remaining reads follow writeToParcel's
     * order.
     */
    private constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            },
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()

    )

    private fun parseText(text: String) {
        val widthPattern = Pattern.compile(REGEX_WIDTH)
        val widthMatcher = widthPattern.matcher(text)

        val heightPattern = Pattern.compile(REGEX_HEIGHT)
        val heightMatcher = heightPattern.matcher(text)

        val srcPattern = Pattern.compile(REGEX_SRC)
        val srcMatcher = srcPattern.matcher(text)

        // Only the first width attribute in the text is used.
        if (widthMatcher.find()) {
            try {
                width = (widthMatcher.group(1) ?: "").toInt()
            } catch (e: Exception) {
                height = 0
            }
        }

        // An unparsable height becomes 0.
        if (heightMatcher.find()) {
            height = try {
                (heightMatcher.group(1) ?: "").toInt()
            } catch (e: Exception) {
                0
            }
        }

        if (srcMatcher.find()) {
            url = srcMatcher.group(1)
            // Keeps the slash: "a/b/x7k" gives "/x7k". Without a slash, lastIndexOf returns -1,
            // maxOf turns it into 0, and the whole url is kept.
            videoId = url?.let { it.substring(maxOf(it.lastIndexOf("/"), 0)) } //the last / and anything after it
        }
    }

    /**
     * The field order must match the private parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val numParagraph = numParagraph
        if (numParagraph == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(numParagraph)
        }
        parcel.writeString(url)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(videoId)
    }

    override fun describeContents(): Int {
        return 0
    }

}
