/*
 * Carries a position's two colour strings through a Parcel. writeToParcel writes light and then
 * dark, and the Creator reads them back in that same order, so a null in either one comes back as
 * null.
 */
package com.ue.projects.framework.uemenu.datatypes

import android.os.Parcel
import android.os.Parcelable

/**
 * Colour of a qualification position ("colors" in "posiciones_api") for the light and the dark
 * theme.
 */
data class APIColor(var light: String? = null,
                    var dark: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(light)
        parcel.writeString(dark)
    }

    class Creator : Parcelable.Creator<APIColor> {
        /**
         * The reads must keep the write order. Swapping them would exchange the light and dark
         * colours.
         */
        override fun createFromParcel(parcel: Parcel): APIColor {
            return APIColor(
                light = parcel.readString(),
                dark = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<APIColor?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<APIColor> = Creator()
    }
}
