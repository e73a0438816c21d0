/*
 * Unlike CompetitorsTeam, the same "homeTeam" and "awayTeam" keys here hold JSON arrays, read into
 * lists.
 */
package com.ue.projects.radiomarca.datatypes

import com.google.gson.annotations.SerializedName

data class CompetitorsTeams(
    @SerializedName("awayTeam") val awayTeams: List<Team>?,
    @SerializedName("homeTeam") val homeTeams: List<Team>?
)
