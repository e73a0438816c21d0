/*
 * Holds a news item's lead text, its entradilla, together with a paragraph number, and passes both
 * between Android components as a Parcelable. numParagraph is written as a presence flag followed
 * by its value only when it is non-null. The private parcel constructor reads the same sequence
 * back before the lead string.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements

import android.os.Parcel
import android.os.Parcelable

/**
* ElementEntradilla is the standarization of the abstract and first paragraph of the news
*
* @property entradilla a string containing the abstract of the news
*/
class ElementEntradilla(override var numParagraph: Int? = 0, var entradilla: String?) : ParagraphElement(numParagraph), Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ElementEntradilla> = object : Parcelable.Creator<ElementEntradilla> {
            override fun createFromParcel(parcel: Parcel): ElementEntradilla {
                return ElementEntradilla(parcel)
            }

            override fun newArray(size: Int): Array<ElementEntradilla?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Shortcut that fixes numParagraph at 0.
     */
    constructor(entradilla: String?) : this(0, entradilla)

    /**
     * A flag of 0 restores numParagraph as null; any other flag value means the next int is the
     * number itself.
     */
    private constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            },
            parcel.readString()
    )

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
        parcel.writeString(entradilla)
    }

    override fun describeContents(): Int {
        return 0
    }
}
