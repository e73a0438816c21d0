/*
 * Gson model holding nullable lists of flag and logo URL strings.
 */
package com.ue.projects.radiomarca.datatypes

import com.google.gson.annotations.SerializedName

data class Images(
    @SerializedName("urlFlag") val urlFlag: List<String>?,
    @SerializedName("urlLogo") val urlLogo: List<String>?
)
