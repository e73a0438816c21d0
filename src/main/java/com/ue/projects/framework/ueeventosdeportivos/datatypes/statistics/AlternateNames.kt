/*
 * Gson model holding two alternate names read from the JSON keys enEN and esES; either may be
 * null.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.statistics

import com.google.gson.annotations.SerializedName

data class AlternateNames(
    @SerializedName("enEN")
    val enEN: String?,
    @SerializedName("esES")
    val esES: String?
)
