/*
 * Holds an on/off flag and a URL for a widget, parcelled as an int followed by the string. Unlike
 * the other config types here it is a plain class, so equality is by reference.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master

import android.os.Parcel
import android.os.Parcelable

class UEWidgetOptaConfig(
    var enabled: Boolean = false,
    var url: String? = null
) : Parcelable {
    /**
     * Any nonzero int reads as enabled, which matches the 1 written for true.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enabled) 1 else 0)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UEWidgetOptaConfig> {
        override fun createFromParcel(parcel: Parcel): UEWidgetOptaConfig {
            return UEWidgetOptaConfig(parcel)
        }

        override fun newArray(size: Int): Array<UEWidgetOptaConfig?> {
            return arrayOfNulls(size)
        }
    }
}
