/*
 * Gson-mapped qualification entry with alternate names, competitors, identifier, name, priority
 * and type, all nullable.
 */
package com.ue.projects.radiomarca.datatypes

import com.google.gson.annotations.SerializedName

data class Qualification(
    @SerializedName("alternateNames")
    val alternateNames: AlternateNames?,
    @SerializedName("competitors")
    val competitors: List<Competitor>?,
    @SerializedName("_id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("priority")
    val priority: Int?,
    @SerializedName("qualificationType")
    val qualificationType: String?
)
