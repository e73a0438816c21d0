/*
 * Gson model for a player position with id, name and alternateNames taken from the three-key
 * AlternateNamesXX; all are nullable.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.statistics

import com.google.gson.annotations.SerializedName

data class PlayerPosition(
    @SerializedName("alternateNames")
    val alternateNames: AlternateNamesXX?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?
)
