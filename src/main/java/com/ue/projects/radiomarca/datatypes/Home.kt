/*
 * Gson model of a team record, every figure kept as a nullable string.
 */
package com.ue.projects.radiomarca.datatypes

import com.google.gson.annotations.SerializedName

data class Home(
    @SerializedName("against") val against: String?,
    @SerializedName("drawn") val drawn: String?,
    @SerializedName("for") val forX: String?,
    @SerializedName("lost") val lost: String?,
    @SerializedName("played") val played: String?,
    @SerializedName("points") val points: String?,
    @SerializedName("position") val position: String?,
    @SerializedName("won") val won: String?,
    @SerializedName("wonPercentage") val wonPercentage: String?
)
