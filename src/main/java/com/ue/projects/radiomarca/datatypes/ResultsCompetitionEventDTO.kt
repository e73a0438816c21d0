/*
 * Gson-mapped response envelope with a status string and competition data, converted into a
 * CompeticionEventos.
 */
package com.ue.projects.radiomarca.datatypes

import com.google.gson.annotations.SerializedName
import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.CompeticionEventos

data class ResultsCompetitionEventDTO(
    @SerializedName("data")
    val data: CompetitionEventDTO?,
    @SerializedName("status")
    val status: String?
){
    fun parseToCompetitionEvent() : CompeticionEventos {
        // Missing values fall back to an empty schedule id and zero totals and current event;
        // eventos gets null when matchDays is absent, otherwise one event per detail.
        val competitionEvent = CompeticionEventos((data?.scheduleId?: ""))
        competitionEvent.setNumTotalEventos(data?.matchDays?.total?:0)
        competitionEvent.setCurrentEvent(data?.matchDays?.current?:0)
        competitionEvent.setEventos(data?.matchDays?.parseListDetailsToEvents())
        return competitionEvent
    }
}
