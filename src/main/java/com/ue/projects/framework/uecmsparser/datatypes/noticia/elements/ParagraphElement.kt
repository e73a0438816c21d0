/*
 * Serves as the parcelable base for the elements of a news body and as the factory that turns one
 * HTML paragraph into its element type. newInstance looks at how the text starts and, where
 * needed, reads a class attribute with a regex. It then builds the matching subclass, falls back
 * to ElementTexto whenever no rule fits, and stamps the paragraph index on the result. The base
 * parcel layout is a presence int followed by the paragraph number, and the subclasses shown here
 * write that same prefix first.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.ue.projects.framework.uecmsparser.datatypes.CMSCell
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImage
import java.util.regex.Pattern

@Suppress("MemberVisibilityCanBePrivate")
open class ParagraphElement @JvmOverloads constructor(@Transient
                                                      open var numParagraph: Int? = 0) : CMSCell(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (this.numParagraph == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.numParagraph!!)
        }
    }

    companion object {

        const val KEY_OPEN_SECTION = "<section"

        private const val KEY_OPEN_H3 = "<h3"
        private const val KEY_OPEN_H2 = "<h2"
        private const val KEY_OPEN_IFRAME = "<iframe"
        private const val KEY_OPEN_UL = "<ul"
        private const val KEY_OPEN_OL = "<ol"
        private const val KEY_OPEN_ASIDE = "<aside"
        private const val KEY_OPEN_SNIPPED = "<snippet"
        private const val KEY_OPEN_BLOCKQUOTE = "<blockquote"
        private const val KEY_OPEN_FIGURE = "<figure"
        private const val KEY_OPEN_IMG = "<img"

        private const val MULTIMEDIA_ITEM_KEY = "multimedia-item"
        private const val DAILYMOTION = "dailymotion"
        private const val INTERVIEW_KEY = "interview"
        private const val ENTREVISTA_KEY = "entrevista"
        private const val ENTREVISTAS_KEY = "entrevistas"
        private const val FICHA_KEY = "ficha"
        private const val GLOSSARY_KEY = "glosario"
        private const val RANKING_KEY = "ranking"
        private const val CLAVES_KEY = "claves"
        private const val CITE_KEY = "citas"
        private const val REGEX_IMG = "<img.*?src=[\"]*([^\"]*)"

        private const val TWITTER_TWEET_KEY = "twitter-tweet"
        private const val REGEX_CLASS = "<(\\w+) class=\"(\\w+)\".*?>.*"
        private const val REGEX_TWITTER = "<a href=\"https://twitter\\.com/(.*?)/status/(.*?)\""

        private const val REGEX_BLOCKQUOTE = "<blockquote class=\"(.*?)\".*?>.*"
        private const val REGEX_FIGURE = "<figure class=\"(.*?)\".*?>.*"
        private const val KEY_S1 = "$1"

        @JvmField
        val CREATOR: Parcelable.Creator<ParagraphElement> = object : Parcelable.Creator<ParagraphElement> {
            override fun createFromParcel(source: Parcel): ParagraphElement {
                return ParagraphElement((if (source.readInt() == 0)
                    null
                else
                    source.readInt()))
            }

            override fun newArray(size: Int): Array<ParagraphElement?> {
                return arrayOfNulls(size)
            }
        }

        const val REGEX_LI = "<li>(.*?)</li>"

        /**
         * Matching is case-sensitive and needs the tag at the very start, so text with leading
         * whitespace, or one starting with <H3, falls through to ElementTexto.
         */
        fun newInstance(text: String, num: Int): ParagraphElement {
            val element: ParagraphElement
            when {
                text.startsWith(KEY_OPEN_H3) || text.startsWith(KEY_OPEN_H2) -> {
                    element = ElementLadillo(text)
                }
                text.startsWith(KEY_OPEN_IFRAME) -> {
                    if (text.contains(DAILYMOTION)) {
                        element = ElementDailymotion(text)
                    } else {
                        element = ElementYoutube(text)
                    }
                }
                text.startsWith(KEY_OPEN_UL) -> element = ElementUList(text)
                text.startsWith(KEY_OPEN_OL) -> element = ElementOList(text)
                text.startsWith(KEY_OPEN_ASIDE) || text.startsWith(KEY_OPEN_SNIPPED) || text.startsWith(KEY_OPEN_SECTION) -> {
                    // The regex only replaces when a word-only class directly follows the tag
                    // name, turning <aside class="claves" id="k">... into claves. A hyphenated
                    // class, no class, or a line break after the tag leaves other text in place,
                    // which then equals no key and yields ElementTexto.
                    val tipoSnippet = text.replace(REGEX_CLASS.toRegex(), "$2")
                    when {
                        TextUtils.equals(tipoSnippet, CLAVES_KEY) -> element = ElementClaves(text)
                        TextUtils.equals(tipoSnippet, GLOSSARY_KEY) -> element = ElementGlosario(text)
                        TextUtils.equals(tipoSnippet, RANKING_KEY) -> element = ElementRanking(text)
                        TextUtils.equals(tipoSnippet, FICHA_KEY) -> {
                            // ElementFicha is built empty and filled through setText, unlike the
                            // other snippet types, which take the text in their constructor.
                            val elementFicha = ElementFicha()
                            elementFicha.setText(text)
                            element = elementFicha
                        }
                        TextUtils.equals(tipoSnippet, INTERVIEW_KEY) || TextUtils.equals(tipoSnippet, ENTREVISTA_KEY) || TextUtils.equals(tipoSnippet, ENTREVISTAS_KEY) -> element = ElementEntrevista(text)
                        TextUtils.equals(tipoSnippet, CITE_KEY) -> element = ElementCitas(text)
                        else -> element = ElementTexto(text)
                    }
                }
                text.startsWith(KEY_OPEN_BLOCKQUOTE) -> {
                    // The class value must equal twitter-tweet exactly, so a blockquote with any
                    // extra class becomes ElementTexto.
                    val tipoBlock = text.replace(REGEX_BLOCKQUOTE.toRegex(), KEY_S1)
                    if (TextUtils.equals(tipoBlock, TWITTER_TWEET_KEY)) {
                        val matcher = Pattern.compile(REGEX_TWITTER).matcher(text)
                        if (matcher.find()) {
                            // Group 2 is everything between status/ and the closing quote of the
                            // first twitter.com link, for example 123 from .../status/123".
                            element = ElementTwitterTweet(matcher.group(2))
                        } else {
                            element = ElementTexto(text)
                        }
                    } else {
                        element = ElementTexto(text)
                    }
                }
                text.startsWith(KEY_OPEN_FIGURE) -> {
                    val tipoFigure = text.replace(REGEX_FIGURE.toRegex(), KEY_S1)
                    // contains rather than equals accepts classes such as multimedia-item foto.
                    // When the class regex does not match, the whole text is searched instead.
                    if (tipoFigure.contains(MULTIMEDIA_ITEM_KEY)) {
                        val url = parseImgTag(text)
                        element = MultimediaImage(url)
                    } else {
                        element = ElementTexto(text)
                    }
                }
                text.startsWith(KEY_OPEN_IMG) -> {
                    val urlImg = parseImgTag(text)
                    element = MultimediaImage(urlImg)
                }
                else -> element = ElementTexto(text)
            }
            // This is set after construction, so it overrides any paragraph number the subclass
            // constructor assigned, such as the default 0.
            element.numParagraph = num
            return element
        }

        /**
         * Returns null for empty input or when no img tag followed by src= is found. For <img
         * alt="x" src="a.jpg">, the capture skips the optional quotes after src=, stops at the
         * next quote and gives a.jpg.
         */
        private fun parseImgTag(tag: String?): String? {
            if (tag.isNullOrEmpty()) return null
            val matcherImg = Pattern.compile(REGEX_IMG).matcher(tag)
            return if (matcherImg.find()) {
                matcherImg.group(1)
            } else null
        }
    }
}
