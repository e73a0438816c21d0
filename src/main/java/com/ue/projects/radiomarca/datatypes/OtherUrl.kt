/*
 * Gson-mapped pair of a tag and a URL, both nullable.
 */
package com.ue.projects.radiomarca.datatypes

import com.google.gson.annotations.SerializedName

data class OtherUrl(
    @SerializedName("tag")
    val tag: String?,
    @SerializedName("url")
    val url: String?
)
