/*
 * Gson-mapped score with a Point per side plus Group period and winner. Any field is null when its
 * key is absent.
 */
package com.ue.projects.radiomarca.datatypes

import com.google.gson.annotations.SerializedName

data class Score(
    @SerializedName("awayTeam") val awayTeam: Point?,
    @SerializedName("homeTeam") val homeTeam: Point?,
    @SerializedName("period") val period: Group?,
    @SerializedName("winner") val winner: Group?
)
