/*
 * Holds one competition event object parsed by Gson; every property is nullable, so a missing JSON
 * key leaves it null.
 */
package com.ue.projects.radiomarca.datatypes

import com.google.gson.annotations.SerializedName

data class CompetitionEventDTO(
    @SerializedName("lastUpdate") val lastUpdate: String?,
    @SerializedName("scheduleId") val scheduleId: String?,
    @SerializedName("seasonId") val seasonId: String?,
    @SerializedName("matchDays") val matchDays: MatchDays?
)
