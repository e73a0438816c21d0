/*
 * Gson model for a place: name, address, image and url, each a nullable string.
 */
package com.ue.projects.radiomarca.datatypes

import com.google.gson.annotations.SerializedName

data class Location(
    @SerializedName("address") val address: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("url") val url: String?
)
