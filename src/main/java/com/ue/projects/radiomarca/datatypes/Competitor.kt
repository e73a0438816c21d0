/*
 * Parsed by Gson; the JSON keys "_id" and "id" are two separate values, held in idD and id.
 */
package com.ue.projects.radiomarca.datatypes

import com.google.gson.annotations.SerializedName

data class Competitor(
    @SerializedName("_id") val idD: String?,
    @SerializedName("id") val id: String?,
    @SerializedName("qualificationMethod") val qualificationMethod: String?,
    @SerializedName("typeQualifyTo") val typeQualifyTo: String?
)
