/*
 * Holds ad text tied to a paragraph position and carries it through Android parcels. writeToParcel
 * and the CREATOR must handle the same fields in the same order, because a Parcel stores no field
 * names.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements

import android.os.Parcel
import android.os.Parcelable

class ElementAd(override var numParagraph: Int? = 0, var text: String? = null): ParagraphElement(numParagraph), Parcelable {

    constructor(text: String?) : this(0, text) {
        this.text = text
    }

    /**
     * A null paragraph number writes only 0, and a value writes 1 and then the number, so 3 is
     * written as 1, 3.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        numParagraph?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(text)
    }

    companion object CREATOR : Parcelable.Creator<ElementAd> {
        override fun createFromParcel(parcel: Parcel): ElementAd {
            // A leading int flags whether the nullable value follows
            return ElementAd(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ElementAd?> {
            return arrayOfNulls(size)
        }
    }

}
