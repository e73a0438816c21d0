/*
 * Type descriptor read by Gson, holding a nullable abbreviation, numeric id and type name.
 */
package com.ue.projects.radiomarca.datatypes

import com.google.gson.annotations.SerializedName

data class Type(
    @SerializedName("abbr") val abbr: String?,
    @SerializedName("id") val id: Int?,
    @SerializedName("typeName") val typeName: String?
)
