/*
 * Gson-mapped match-day block with current and total counts plus detail entries, which can be
 * turned into a list of sporting events.
 */
package com.ue.projects.radiomarca.datatypes

import com.google.gson.annotations.SerializedName
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.EventoDeportivo

data class MatchDays(
    @SerializedName("current")
    val current: Int?,
    @SerializedName("total")
    val total: Int?,
    @SerializedName("details")
    val details: List<MDayDetail>?
){

    fun parseListDetailsToEvents() : ArrayList<EventoDeportivo>{
        val resultList = ArrayList<EventoDeportivo>()

        // A null details list gives an empty result; each detail is converted by its own
        // parseDetailToEvent, so output order follows input order.
        details?.forEach {
            val eventoDeportivo = it.parseDetailToEvent()
            resultList.add(eventoDeportivo)
        }

        return resultList
    }
}
