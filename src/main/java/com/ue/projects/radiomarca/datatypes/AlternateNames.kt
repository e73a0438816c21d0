/*
 * Gson model holding a name's translations in four locales, each keyed by its locale code and
 * possibly null.
 */
package com.ue.projects.radiomarca.datatypes

import com.google.gson.annotations.SerializedName

data class AlternateNames(

    @SerializedName("enEN")
    val enEN: String?,

    @SerializedName("esES")
    val esES: String?,

    @SerializedName("itIT")
    val itIT: String?,

    @SerializedName("ptBR")
    val ptBR: String?
)
