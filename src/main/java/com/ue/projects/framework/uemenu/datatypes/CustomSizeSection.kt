/*
 * Sends a section's news count through a Parcel as a string followed by an int, and the Creator
 * reads them back in that order.
 */
package com.ue.projects.framework.uemenu.datatypes

import android.os.Parcel
import android.os.Parcelable

/**
 * Number of news items shown for one section in "my section" ("custom_items_news_section").
 */
data class CustomSizeSection(val sectionId: String, val size: Int) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sectionId)
        parcel.writeInt(size)
    }

    class Creator : Parcelable.Creator<CustomSizeSection> {
        override fun createFromParcel(parcel: Parcel): CustomSizeSection {
            // readString is nullable in Kotlin, so the elvis supplies "" for the non-null
            // sectionId. The size comes back exactly as written, with no range check, so zero or
            // negative counts pass through unchanged.
            return CustomSizeSection(parcel.readString() ?: "", parcel.readInt())
        }

        override fun newArray(size: Int): Array<CustomSizeSection?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomSizeSection> = Creator()
    }
}
