/*
 * Moves a web subscription offer's nullable texts, three flags and an optional success message
 * through an Android Parcel. writeToParcel writes nine strings, then three booleans as ints, then
 * a presence marker followed by the nested message. CREATOR.createFromParcel reads fields strictly
 * in that order, so any added, removed or reordered field must be changed in both methods at the
 * same time.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master

import android.os.Parcel
import android.os.Parcelable

data class SubscriptionWeb(
    var idWeb: String?,
    var idProductoWeb: String?,
    var idApp: String?,
    var idSwg: String?,
    var title: String?,
    var subtitle: String?,
    var price: String?,
    var description: String?,
    var titleButton: String?,
    var recommended: Boolean = false,
    var consentAccess: Boolean = false,
    var paywall: Boolean = false,
    var successMessage: UESuccessMessage?,
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(idWeb)
        parcel.writeString(idProductoWeb)
        parcel.writeString(idApp)
        parcel.writeString(idSwg)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(price)
        parcel.writeString(description)
        parcel.writeString(titleButton)
        // Each boolean becomes 1 or 0, and the reader turns any non-zero int back into true.
        parcel.writeInt(if (recommended) 1 else 0)
        parcel.writeInt(if (consentAccess) 1 else 0)
        parcel.writeInt(if (paywall) 1 else 0)

        // A 0 or 1 marker comes before the nested message so the reader knows whether message
        // fields follow; without it, a null message could not be told apart from the start of a
        // message's fields.
        if (successMessage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            successMessage?.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SubscriptionWeb> {
        /**
         * Positional reads must match the write order exactly. For example, with recommended true
         * and successMessage null, the ints after the nine strings are 1, then consentAccess, then
         * paywall, then 0, and the final argument becomes null.
         */
        override fun createFromParcel(parcel: Parcel): SubscriptionWeb {
            return SubscriptionWeb(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) UESuccessMessage.CREATOR.createFromParcel(parcel) else null,
            )
        }

        /**
         * Supplies the typed array that Android's Parcelable machinery requests for arrays of this
         * class.
         */
        override fun newArray(size: Int): Array<SubscriptionWeb?> {
            return arrayOfNulls(size)
        }
    }
}
