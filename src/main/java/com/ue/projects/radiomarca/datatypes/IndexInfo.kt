package com.ue.projects.radiomarca.datatypes

import com.google.gson.annotations.SerializedName

/**
 * Gson model naming an event by home and away team, date, sport id and tournament id, all nullable
 * strings.
 */
data class IndexInfo(
    @SerializedName("awayTeam") val awayTeam: String?,
    @SerializedName("eventDate") val eventDate: String?,
    @SerializedName("homeTeam") val homeTeam: String?,
    @SerializedName("sportId") val sportId: String?,
    @SerializedName("tournamentId") val tournamentId: String?
)
