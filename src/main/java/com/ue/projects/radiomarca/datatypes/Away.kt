/*
 * Gson model of a team's away-match standing, in which every figure, including counts and the win
 * percentage, arrives as a nullable string rather than a number.
 */
package com.ue.projects.radiomarca.datatypes

import com.google.gson.annotations.SerializedName

/**
 * Because for is a Kotlin keyword, that field is named forX while still reading the JSON key for.
 */
data class Away(

    @SerializedName("against")
    val against: String?,

    @SerializedName("drawn")
    val drawn: String?,

    @SerializedName("for")
    val forX: String?,

    @SerializedName("lost")
    val lost: String?,

    @SerializedName("played")
    val played: String?,

    @SerializedName("points")
    val points: String?,

    @SerializedName("position")
    val position: String?,

    @SerializedName("won")
    val won: String?,

    @SerializedName("wonPercentage")
    val wonPercentage: String?
)
