/*
 * Gson reads one player's name and id; either is null when absent.
 */
package com.ue.projects.radiomarca.datatypes

import com.google.gson.annotations.SerializedName

data class SubOnOff(
    @SerializedName("playerFullName")
    val playerFullName: String?,
    @SerializedName("playerId")
    val playerId: String?
)
