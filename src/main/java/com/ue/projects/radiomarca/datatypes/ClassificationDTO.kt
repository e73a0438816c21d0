/*
 * Gson response wrapper that reads the JSON data array into items, where both the list and each
 * entry may be null.
 */
package com.ue.projects.radiomarca.datatypes

import com.google.gson.annotations.SerializedName

data class ClassificationDTO(

    @SerializedName("data")
    val items: List<Data?>?,

    @SerializedName("status")
    val status: String?,

    @SerializedName("timestamp")
    val timestamp: String?
)
