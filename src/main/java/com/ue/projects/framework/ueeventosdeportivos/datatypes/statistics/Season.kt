/*
 * Gson model for a season's id and name, both nullable strings.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.statistics

import com.google.gson.annotations.SerializedName

data class Season(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?
)
