/*
 * Holds the settings of a menu widget whose cells come from a JSON URL, and lets it travel between
 * Android components as a Parcelable. writeToParcel writes every property in one fixed sequence,
 * and Creator.createFromParcel reads them back in that same sequence straight into the primary
 * constructor. The CREATOR companion field is how Android finds the Creator when it rebuilds the
 * object.
 */
package com.ue.projects.framework.uemenu.datatypes

import android.os.Parcel
import android.os.Parcelable

data class FlexWidget(
    override val position: Int,
    override val contarParaDFP: Boolean = false,
    val jsonUrl: String,
    val rows: Int,
    val cellDesign: String,
    val textCellColor : String? = null,
    val bgCellColor : String? = null,
    val params: Map<String, String>?,
    var iconUrl: String? = null,
    var title: String? = null,
    var titleColor: String? = null,
    var titleBgColor: String? = null,
    var link: String? = null,
    var linkUrl: String? = null,
    var linkColor: String? = null,
    var idParent: String? = null,
    var idNav: String? = null
) : CustomView(position, contarParaDFP), Parcelable {

    /**
     * Sets the nine trailing header, link and navigation properties to null, so a widget can be
     * built from its layout data alone.
     */
    constructor(
        position: Int,
        contarParaDFP: Boolean,
        jsonUrl: String,
        rows: Int,
        cellDesign: String,
        textCellColor: String? = null,
        bgCellColor: String? = null,
        params: Map<String, String>?,
    ) : this(
        position,
        contarParaDFP,
        jsonUrl,
        rows,
        cellDesign,
        textCellColor,
        bgCellColor,
        params,
        null, null, null, null, null, null, null, null, null
    )

    /**
     * The write order must match the read order in Creator.createFromParcel exactly, because a
     * Parcel has no field names; adding or moving a field on only one side shifts every later
     * value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(position)
            // Stores the Boolean as an int, and the reader treats any nonzero value as true.
            writeInt(if (contarParaDFP) 1 else 0)
            writeString(jsonUrl)
            writeInt(rows)
            writeString(cellDesign)
            writeString(textCellColor)
            writeString(bgCellColor)
            // A presence flag comes before the map, so null and empty stay distinct: null writes
            // 0, an empty map writes 1 then 0, and {"a":"b"} writes 1, 1, "a", "b".
            if (params == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(params.size)
                for ((key, value) in params) {
                    writeString(key)
                    writeString(value)
                }
            }
            writeString(iconUrl)
            writeString(title)
            writeString(titleColor)
            writeString(titleBgColor)
            writeString(link)
            writeString(linkUrl)
            writeString(linkColor)
            writeString(idParent)
            writeString(idNav)
        }
    }

    class Creator : Parcelable.Creator<FlexWidget> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): FlexWidget = with(parcel) {
            // The arguments are positional and follow the write sequence, and jsonUrl and
            // cellDesign are asserted non-null with !!.
            FlexWidget(
                readInt(),
                readInt() != 0,
                readString()!!,
                readInt(),
                readString()!!,
                readString(),
                readString(),
                if (readInt() == 0) null else {
                    // The size prefix says how many key/value pairs to read, and LinkedHashMap
                    // keeps them in the order they were written.
                    val size = readInt()
                    LinkedHashMap<String?, String?>(size).apply {
                        repeat(size) {
                            put(readString(), readString())
                        }
                    } as Map<String, String>
                },
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString()
            )
        }

        override fun newArray(size: Int): Array<FlexWidget?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlexWidget> = Creator()
    }
}
