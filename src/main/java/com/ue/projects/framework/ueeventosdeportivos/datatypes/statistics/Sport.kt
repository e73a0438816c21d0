/*
 * Gson model for a sport with id, name, a type kept as a plain String and the two-key
 * AlternateNames; each may be null.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.statistics

import com.google.gson.annotations.SerializedName

data class Sport(
    @SerializedName("alternateNames")
    val alternateNames: AlternateNames?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("type")
    val type: String?
)
