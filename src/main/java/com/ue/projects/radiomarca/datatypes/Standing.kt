/*
 * Gson fills one standings row from JSON; every figure stays a nullable String, so callers must
 * parse and null-check before sorting or summing.
 */
package com.ue.projects.radiomarca.datatypes

import com.google.gson.annotations.SerializedName

data class Standing(
    @SerializedName("against")
    val against: String?,
    @SerializedName("away")
    val away: Away?,
    @SerializedName("drawn")
    val drawn: String?,
    @SerializedName("for")
    val forX: String?,
    @SerializedName("home")
    val home: Home?,
    @SerializedName("lost")
    val lost: String?,
    @SerializedName("played")
    val played: String?,
    @SerializedName("points")
    val points: String?,
    @SerializedName("posVariation")
    val posVariation: String?,
    @SerializedName("position")
    val position: String?,
    @SerializedName("time")
    val time: String?,
    @SerializedName("won")
    val won: String?,
    @SerializedName("wonPercentage")
    val wonPercentage: String?
)
