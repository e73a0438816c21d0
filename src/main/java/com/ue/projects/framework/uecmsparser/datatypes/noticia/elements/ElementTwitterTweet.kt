package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements

import android.os.Parcel
import android.os.Parcelable

/**
 * Tweet embed paragraph; the id logic matches ElementTiktok.
 */
class ElementTwitterTweet(
    override var numParagraph: Int? = 0,
    // Nombre privado para evitar conflicto con los métodos getId y setId
    private var mId: String? = null
) : ParagraphElement(numParagraph), Parcelable {

    // Constructor sin el campo numParagraph
    constructor(twitterId: String?) : this(0, twitterId)

    // Getter personalizado para obtener el valor sin los caracteres después de ?
    fun getId(): String? {
        // Side effect: the first read trims mId in place. Example: "987?s=20" becomes "987" from
        // then on.
        mId?.split("?")?.toTypedArray()?.let {
            // If the id starts with "?", nothing is trimmed and the full raw value is returned.
            if( it.isNotEmpty() && it[0].isNotEmpty() ) {
                mId = it[0]
            }
        }
        return mId
    }

    // Setter normal
    fun setId(id: String?) {
        mId = id
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (numParagraph == null) {
            parcel.writeInt(0)  // null
        } else {
            parcel.writeInt(1)  // not null
            parcel.writeInt(numParagraph!!)
        }
        // The stored id is written unchanged, so the result depends on whether getId ran before
        // this.
        parcel.writeString(mId)
    }

    companion object CREATOR : Parcelable.Creator<ElementTwitterTweet> {
        override fun createFromParcel(parcel: Parcel): ElementTwitterTweet {
            return ElementTwitterTweet(
                if( parcel.readInt() == 0 ) null else parcel.readInt(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<ElementTwitterTweet?> {
            return arrayOfNulls(size)
        }
    }

}
