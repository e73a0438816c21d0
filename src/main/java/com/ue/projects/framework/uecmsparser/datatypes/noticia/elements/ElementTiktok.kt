package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements

import android.os.Parcel
import android.os.Parcelable

/**
 * TikTok embed paragraph. The id is stored raw and only trimmed when it is read.
 */
class ElementTiktok(
    override var numParagraph: Int? = 0,
    // Nombre privado para evitar conflicto con los métodos getId y setId
    private var mId: String? = null
) : ParagraphElement(numParagraph), Parcelable {

    // Constructor sin el campo numParagraph
    constructor(twitterId: String?) : this(0, twitterId)

    // Getter personalizado para obtener el valor sin los caracteres después de ?
    fun getId(): String? {
        // Calling the getter rewrites mId, so anything after "?" is lost for good, including in a
        // later writeToParcel. Example: "123?lang=es" becomes "123".
        mId?.split("?")?.toTypedArray()?.let {
            // A value starting with "?" gives an empty first part, and mId is then left as it was.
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
        // Writes mId exactly as stored, so the query part is kept if getId has never been called.
        parcel.writeString(mId)
    }

    companion object CREATOR : Parcelable.Creator<ElementTiktok> {
        override fun createFromParcel(parcel: Parcel): ElementTiktok {
            return ElementTiktok(
                if( parcel.readInt() == 0 ) null else parcel.readInt(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<ElementTiktok?> {
            return arrayOfNulls(size)
        }
    }

}
