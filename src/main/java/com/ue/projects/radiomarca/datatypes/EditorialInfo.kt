/*
 * Gson-mapped editorial link data: a site, its url and optional extra OtherUrl entries.
 */
package com.ue.projects.radiomarca.datatypes

import com.google.gson.annotations.SerializedName

data class EditorialInfo(
    @SerializedName("otherUrls") val otherUrls: List<OtherUrl>?,
    @SerializedName("site") val site: String?,
    @SerializedName("url") val url: String?
)
