/*
 * Data class holding nine nullable strings for a motorcycle rider's result: rank, race time, three
 * qualifying times, points, abandon lap, boxes and reason. As a data class, its equals, hashCode
 * and copy cover all nine fields. Parceling is positional, so writeToParcel, createFromParcel and
 * the constructor must keep the same field order. Adding a field means updating all three.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.jugadores

import android.os.Parcel
import android.os.Parcelable

data class StatisticsMotoCyclist(
    var puesto: String? = "",
    var tiempo: String? = "",
    var tiempoQ1: String? = "",
    var tiempoQ2: String? = "",
    var tiempoQ3: String? = "",
    var puntos: String? = "",
    var abandono: String? = "",
    var boxes: String? = "",
    var motivo: String? = ""
) : Parcelable {

    companion object {
        /**
         * The rank has two keys: PUESTO_JSON is "puesto" and PUESTO is "rank".
         */
        const val PUESTO_JSON = "puesto"
        const val PUESTO = "rank"
        const val TIEMPO = "tiempo"
        const val TIEMPO_Q1 = "tiempo-q1"
        const val TIEMPO_Q2 = "tiempo-q2"
        const val TIEMPO_Q3 = "tiempo-q3"
        const val PUNTOS = "puntos"
        const val ABANDONO = "vuelta-abandono"
        const val BOXES = "boxes"
        const val MOTIVO = "estado"

        @JvmField
        val CREATOR = object : Parcelable.Creator<StatisticsMotoCyclist> {
            override fun createFromParcel(parcel: Parcel): StatisticsMotoCyclist {
                // The nine reads map in order onto puesto through motivo, matching the writes in
                // writeToParcel.
                return StatisticsMotoCyclist(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<StatisticsMotoCyclist?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The write order defines the parcel layout that CREATOR reads back.
        out.writeString(puesto)
        out.writeString(tiempo)
        out.writeString(tiempoQ1)
        out.writeString(tiempoQ2)
        out.writeString(tiempoQ3)
        out.writeString(puntos)
        out.writeString(abandono)
        out.writeString(boxes)
        out.writeString(motivo)
    }

}
