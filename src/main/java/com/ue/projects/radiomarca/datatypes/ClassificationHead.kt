/*
 * Gson model that places a classification by sport, tournament, season, phase, group and
 * classification type, with four of these reusing the Group type and matchDay as a nullable Int.
 */
package com.ue.projects.radiomarca.datatypes

import com.google.gson.annotations.SerializedName

data class ClassificationHead(

    @SerializedName("classificationType")
    val classificationType: Group?,

    @SerializedName("group")
    val group: Group?,

    @SerializedName("matchDay")
    val matchDay: Int?,

    @SerializedName("phase")
    val phase: Group?,

    @SerializedName("season")
    val season: Group?,

    @SerializedName("sport")
    val sport: Sport?,

    @SerializedName("tournament")
    val tournament: Tournament?
)
