/*
 * Root Gson model of a statistics response, holding a Data payload and a status string.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.statistics

import com.google.gson.annotations.SerializedName

data class StatisticsDto(
    @SerializedName("data")
    val `data`: Data?,
    @SerializedName("status")
    val status: String?
)
