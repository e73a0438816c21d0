/*
 * Carries an id and a name for one notification service and can be sent through a Parcel. Building
 * from a Parcel throws if either string read back is null, because both reads use !!.
 */
package com.ue.projects.radiomarca.datatypes.notificaciones

import android.os.Parcel
import android.os.Parcelable

open class NotificationItem(var id: String, var nombre: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(nombre)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotificationItem> {
        override fun createFromParcel(parcel: Parcel): NotificationItem {
            return NotificationItem(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<NotificationItem?> {
            return arrayOfNulls(size)
        }
    }
}
