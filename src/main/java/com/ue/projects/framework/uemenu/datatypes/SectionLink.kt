/*
 * Describes a section link with text, light and dark image URLs and sizes, navigation ids, a web
 * view URL and article fields, and copies all sixteen fields through an Android Parcel. The
 * secondary constructor fills in only navigation data. writeToParcel and Creator.createFromParcel
 * must stay in the same order because the Parcel keeps no field names.
 */
package com.ue.projects.framework.uemenu.datatypes

import android.os.Parcel
import android.os.Parcelable

data class SectionLink(
    override val position: Int,
    override val contarParaDFP : Boolean = false,
    val text: String?,
    val imageUrl: String?,
    val imageHeight: Int,
    val imageWidth: Int,
    val imageUrlDark: String?,
    val imageHeightDark: Int,
    val imageWidthDark: Int,
    val idParent: String?,
    val idNav: String?,
    val urlWebview: String?,
    val title: String?,
    val cintillo: String?,
    val url_noticia: String?,
    val idEvent: String?
) : CustomView(position, contarParaDFP), Parcelable {

    /**
     * Builds a link that only navigates: image sizes are 0, every text and image field is null,
     * and contarParaDFP is false.
     */
    constructor(position: Int, idParent: String?, idNav: String?, url_webview: String?) : this(
        position = position,
        contarParaDFP = false,
        text = null,
        imageUrl = null,
        imageHeight = 0,
        imageWidth = 0,
        imageUrlDark = null,
        imageHeightDark = 0,
        imageWidthDark = 0,
        idParent = idParent,
        idNav = idNav,
        urlWebview = url_webview,
        title = null,
        cintillo = null,
        url_noticia = null,
        idEvent = null
    )

    /**
     * Nullable strings go through writeString, which also encodes null, so each one is read back
     * with readString and may come back null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(position)
        // Stored as 1 or 0, and the reader treats any non-zero int as true.
        parcel.writeInt(if (contarParaDFP) 1 else 0)
        parcel.writeString(text)
        parcel.writeString(imageUrl)
        parcel.writeInt(imageHeight)
        parcel.writeInt(imageWidth)
        parcel.writeString(imageUrlDark)
        parcel.writeInt(imageHeightDark)
        parcel.writeInt(imageWidthDark)
        parcel.writeString(idParent)
        parcel.writeString(idNav)
        parcel.writeString(urlWebview)
        parcel.writeString(title)
        parcel.writeString(cintillo)
        parcel.writeString(url_noticia)
        parcel.writeString(idEvent)
    }

    class Creator : Parcelable.Creator<SectionLink> {
        override fun createFromParcel(parcel: Parcel): SectionLink {
            // Named arguments are evaluated top to bottom, so this list is the read order and must
            // mirror writeToParcel field for field. A swapped pair of ints would load without
            // error into the wrong properties.
            return SectionLink(
                position = parcel.readInt(),
                contarParaDFP = parcel.readInt() != 0,
                text = parcel.readString(),
                imageUrl = parcel.readString(),
                imageHeight = parcel.readInt(),
                imageWidth = parcel.readInt(),
                imageUrlDark = parcel.readString(),
                imageHeightDark = parcel.readInt(),
                imageWidthDark = parcel.readInt(),
                idParent = parcel.readString(),
                idNav = parcel.readString(),
                urlWebview = parcel.readString(),
                title = parcel.readString(),
                cintillo = parcel.readString(),
                url_noticia = parcel.readString(),
                idEvent = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SectionLink?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SectionLink> = Creator()
    }
}
