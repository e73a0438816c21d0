/*
 * Tournament record read by Gson, whose alternateName property picks a display name from the
 * Spanish alternate name or the plain name.
 */
package com.ue.projects.radiomarca.datatypes

import com.google.gson.annotations.SerializedName

data class Tournament(
    @SerializedName("alternateNames") val alternateNames: AlternateNames?,
    @SerializedName("id") val id: String?,
    @SerializedName("isNational") val isNational: Boolean?,
    @SerializedName("name") val name: String?
) {
    val alternateName: String
        get() {
            // esES wins only when non-empty; if alternateNames is null or esES is "", name is
            // used, and with name null too the result is "", so it never returns null.
            return if (alternateNames?.esES.isNullOrEmpty()) name ?: "" else alternateNames?.esES ?: ""
        }
}
