/*
 * Holds a product entry tied to a paragraph position, with price, discount, currency and
 * availability data, and carries it through Android parcels. writeToParcel writes the eleven
 * fields in constructor order. The CREATOR reads them back in that same order, which works because
 * Kotlin evaluates arguments left to right. Adding or moving a field means changing both sides
 * together.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements

import android.os.Parcel
import android.os.Parcelable

class ElementBazar(override var numParagraph: Int? = 0,
                         var name: String? = null,
                         var member: String? = null,
                         var asin: String? = null,
                         var valid: Boolean? = null,
                         var price: String? = null,
                         var discount: String? = null,
                         var currency: String? = "EUR",
                         var available: Boolean? = null,
                         var url: String? = null,
                         var discountCode: String? = null
) : ParagraphElement(numParagraph), Parcelable {

    /**
     * This shorter constructor takes asin before member, the reverse of the primary order. It
     * leaves numParagraph at 0 and name, url and discountCode null.
     */
    constructor(asin: String? = null, member: String? = null, valid: Boolean? = null, price: String? = null, discount: String? = null, currency: String? = "EUR", available: Boolean? = null) : this(
        0,null, member, asin, valid, price, discount, currency, available, null, null)


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        numParagraph?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(name)
        parcel.writeString(member)
        parcel.writeString(asin)
        // Each nullable Boolean is written as a presence int and then a value int. Null writes
        // only 0, and otherwise 1 is followed by 1 for true or 0 for false, so valid = false
        // writes 1, 0.
        valid?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(price)
        parcel.writeString(discount)
        // An explicit null currency is written and read back as null. The EUR default applies only
        // when the argument is left out of a constructor call.
        parcel.writeString(currency)
        available?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(url)
        parcel.writeString(discountCode)
    }

    companion object CREATOR : Parcelable.Creator<ElementBazar> {
        override fun createFromParcel(parcel: Parcel): ElementBazar {
            // A leading int flags whether each nullable non-string value follows
            return ElementBazar(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ElementBazar?> {
            return arrayOfNulls(size)
        }
    }

}
