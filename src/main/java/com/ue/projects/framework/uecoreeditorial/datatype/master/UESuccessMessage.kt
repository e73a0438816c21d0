package com.ue.projects.framework.uecoreeditorial.datatype.master

import android.os.Parcel
import android.os.Parcelable

/**
 * Message shown after a web subscription succeeds: its icon (light and dark) and the texts for a
 * logged and a not logged user. Parcelled in that order.
 */
data class UESuccessMessage(
    var icon: String?,
    var iconDark: String?,
    var textLogged: String?,
    var textNotLogged: String?
) : Parcelable {

    /**
     * The write order must match the read order in createFromParcel; reordering either one swaps
     * the fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(iconDark)
        parcel.writeString(textLogged)
        parcel.writeString(textNotLogged)
    }

    override fun describeContents() = 0

    /**
     * The companion must be named CREATOR, because Android finds a Parcelable's creator by that
     * static field.
     */
    companion object CREATOR : Parcelable.Creator<UESuccessMessage> {
        override fun createFromParcel(parcel: Parcel): UESuccessMessage {
            return UESuccessMessage(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<UESuccessMessage?> {
            return arrayOfNulls(size)
        }
    }
}
