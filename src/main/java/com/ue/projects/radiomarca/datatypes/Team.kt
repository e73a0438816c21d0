/*
 * Holds one JSON object read by Gson, each property filled from the key in its SerializedName
 * annotation, and the same shape carries both team details (names, country, images) and per-player
 * event details such as scores, match time, cards and substitutions.
 */
package com.ue.projects.radiomarca.datatypes

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable since any key may be absent; both "id" and "_id" are kept, as id and
 * idD, and "subOff" lands in subOnOff.
 */
data class Team(
    @SerializedName("id") val id: String?,
    @SerializedName("_id") val idD: String?,
    @SerializedName("subScore") val subScore: String?,
    @SerializedName("totalScore") val totalScore: String?,
    @SerializedName("date") val date: String?,
    @SerializedName("matchTime") val matchTime: Int?,
    @SerializedName("period") val period: Group?,
    @SerializedName("playerCommonName") val playerCommonName: String?,
    @SerializedName("playerFullName") val playerFullName: String?,
    @SerializedName("playerId") val playerId: String?,
    @SerializedName("type") val type: Type?,
    @SerializedName("abbName") val abbName: String?,
    @SerializedName("commonName") val commonName: String?,
    @SerializedName("country") val country: String?,
    @SerializedName("fullName") val fullName: String?,
    @SerializedName("imageUrl") val imageUrl: String?,
    @SerializedName("imageUrlSizes") val imageUrlSizes: ImageUrlSizes?,
    @SerializedName("images") val images: Images?,
    @SerializedName("redCards") val redCards: List<Card>?,
    @SerializedName("yellowCards") val yellowCards: List<Card>?,
    @SerializedName("subOff") val subOnOff: SubOnOff?,
    @SerializedName("subOn") val subOn: SubOnOff?
)
