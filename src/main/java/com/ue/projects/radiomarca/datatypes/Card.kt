/*
 * Gson model in which the JSON _id key is read into id, matchTime is a nullable Int and period
 * reuses the Group type.
 */
package com.ue.projects.radiomarca.datatypes

import com.google.gson.annotations.SerializedName

data class Card(

    @SerializedName("date")
    val date: String?,

    @SerializedName("_id")
    val id: String?,

    @SerializedName("matchTime")
    val matchTime: Int?,

    @SerializedName("period")
    val period: Group?,

    @SerializedName("playerFullName")
    val playerFullName: String?,

    @SerializedName("playerId")
    val playerId: String?
)
