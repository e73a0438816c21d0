/*
 * Gson model for a match day that converts into an EventoDeportivo keyed by its match day number.
 */
package com.ue.projects.radiomarca.datatypes

import com.google.gson.annotations.SerializedName
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.EventoDeportivo

data class MDayDetail(
    @SerializedName("startDate") val startDate: String?,
    @SerializedName("matchDay") val matchDay: Int?,
    @SerializedName("phase") val phase: Group?
){
    fun parseDetailToEvent()= EventoDeportivo(matchDay.toString()).apply {
        // this@MDayDetail picks this class's Group, since a bare phase inside apply means the
        // event's own field.
        this.phase = this@MDayDetail.phase?.alternateName
    }
}
