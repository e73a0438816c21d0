/*
 * Carries four contact strings as a Parcelable. writeToParcel writes them in declaration order,
 * and the private constructor, called by CREATOR, reads them back in that order, so reordering one
 * side alone would swap values.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master

import android.os.Parcel
import android.os.Parcelable

data class UEUsuarioContactoConfig(
    var atencionCliente: String?,
    var atencionClienteCC: String?,
    var equipoMoviles: String?,
    var faqUrl: String?
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Parcel.writeString accepts null, so null fields come back as null after the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(atencionCliente)
        parcel.writeString(atencionClienteCC)
        parcel.writeString(equipoMoviles)
        parcel.writeString(faqUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UEUsuarioContactoConfig> {
        override fun createFromParcel(parcel: Parcel): UEUsuarioContactoConfig {
            return UEUsuarioContactoConfig(parcel)
        }

        override fun newArray(size: Int): Array<UEUsuarioContactoConfig?> {
            return arrayOfNulls(size)
        }
    }
}
