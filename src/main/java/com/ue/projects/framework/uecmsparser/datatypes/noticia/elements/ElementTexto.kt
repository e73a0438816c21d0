/*
 * Wraps one optional text block with its paragraph number. It writes both to a Parcel as a null
 * flag, then the number if present, then the string.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements

import android.os.Parcel
import android.os.Parcelable

class ElementTexto(
    override var numParagraph: Int? = 0,
    var texto: String? = null
) : ParagraphElement(numParagraph), Parcelable {

    // Constructor sin el campo numParagraph
    constructor(text: String?) : this(0, text) {
        texto = text
    }

    /**
     * Returns "" when texto is null, so string concatenation never shows "null".
     */
    override fun toString(): String {
        return texto ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (numParagraph == null) {
            parcel.writeInt(0)  // null
        } else {
            parcel.writeInt(1)  // not null
            parcel.writeInt(numParagraph!!)
        }
        parcel.writeString(texto)
    }

    companion object CREATOR : Parcelable.Creator<ElementTexto> {
        override fun createFromParcel(parcel: Parcel): ElementTexto {
            // The arguments are read left to right, which matches the write order of flag, number
            // and text.
            return ElementTexto(
                if( parcel.readInt() == 0 ) null else parcel.readInt(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<ElementTexto?> {
            return arrayOfNulls(size)
        }
    }

}
