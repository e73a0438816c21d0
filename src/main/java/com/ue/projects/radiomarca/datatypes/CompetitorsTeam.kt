/*
 * Holds one home Team and one away Team parsed by Gson; either may be null.
 */
package com.ue.projects.radiomarca.datatypes

import com.google.gson.annotations.SerializedName

data class CompetitorsTeam(
    @SerializedName("awayTeam") val awayTeam: Team?,
    @SerializedName("homeTeam") val homeTeam: Team?
)
