/*
 * Gson model with the same two nullable keys, enEN and esES, as AlternateNames.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.statistics

import com.google.gson.annotations.SerializedName

data class AlternateNamesX(
    @SerializedName("enEN")
    val enEN: String?,
    @SerializedName("esES")
    val esES: String?
)
