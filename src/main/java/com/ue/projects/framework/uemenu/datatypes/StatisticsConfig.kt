/*
 * Parcels one statistics entry as three strings: name, type and category. writeToParcel writes
 * them and the Creator reads them in that fixed order.
 */
package com.ue.projects.framework.uemenu.datatypes

import android.os.Parcel
import android.os.Parcelable

/**
 * One entry of a menu item's "estadisticas": the statistic's name, type id and category id.
 */
data class StatisticsConfig(val name: String,
                            val type: String,
                            val category: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(type)
        parcel.writeString(category)
    }

    class Creator : Parcelable.Creator<StatisticsConfig> {
        override fun createFromParcel(parcel: Parcel): StatisticsConfig {
            // The three reads must keep the write order. Each nullable read falls back to ""
            // because the constructor only accepts non-null strings.
            return StatisticsConfig(parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "")
        }

        override fun newArray(size: Int): Array<StatisticsConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StatisticsConfig> = Creator()
    }
}
