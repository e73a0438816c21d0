/*
 * Gson fills both fields from JSON; each is null when its key is absent.
 */
package com.ue.projects.radiomarca.datatypes

import com.google.gson.annotations.SerializedName

data class StatsDetails(
    @SerializedName("discipline")
    val discipline: CompetitorsTeam?,
    @SerializedName("substitutions")
    val substitutions: CompetitorsTeams?
)
