/*
 * Parcelable holder for a cyclist's place, time and points, all nullable strings. writeToParcel
 * and CREATOR must use the same order (place, time, points); changing one without the other
 * scrambles the values. The companion also holds the key strings PUESTO and TIEMPO.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.jugadores

import android.os.Parcel
import android.os.Parcelable

/**
 * place defaults to null, while time and points default to "".
 */
class StatisticsCyclist(
    var place: String? = null,
    var time: String? = "",
    var points: String? = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(place)
        out.writeString(time)
        out.writeString(points)
    }

    companion object {
        const val PUESTO: String = "rank"
        const val TIEMPO: String = "tiempo"

        @JvmField
        val CREATOR = object : Parcelable.Creator<StatisticsCyclist> {
            override fun createFromParcel(parcel: Parcel): StatisticsCyclist {
                // Reads the values positionally, so this order must match both the constructor and
                // writeToParcel.
                return StatisticsCyclist(parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<StatisticsCyclist?> {
                return arrayOfNulls(size)
            }
        }
    }
}
