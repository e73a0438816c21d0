package com.ue.projects.radiomarca.datatypes

import com.google.gson.annotations.SerializedName

/**
 * Gson model for a group or phase; the derived alternateName never returns null, falling back to
 * an empty string.
 */
data class Group(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("alternateNames") val alternateNames: AlternateNames?
){
    // Spanish alternate name, falling back to the plain name when missing or empty
    val alternateName:String get() = alternateNames?.esES?.ifEmpty { null } ?: name ?: ""
}
