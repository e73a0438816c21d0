/*
 * Gson model like AlternateNames with a third nullable key, ptBR; PlayerPosition is the type that
 * uses it.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.statistics

import com.google.gson.annotations.SerializedName

data class AlternateNamesXX(
    @SerializedName("enEN")
    val enEN: String?,
    @SerializedName("esES")
    val esES: String?,
    @SerializedName("ptBR")
    val ptBR: String?
)
