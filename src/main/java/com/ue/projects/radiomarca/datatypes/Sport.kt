/*
 * Gson-mapped sport descriptor with id, name, type and AlternateNames, each of them nullable.
 */
package com.ue.projects.radiomarca.datatypes

import com.google.gson.annotations.SerializedName

data class Sport (
    @SerializedName("alternateNames") val alternateNames: AlternateNames?,
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("type") val type: String?
)
