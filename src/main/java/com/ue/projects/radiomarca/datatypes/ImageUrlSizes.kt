/*
 * Gson model mapping the uppercase size keys L, M, S and XS to nullable strings.
 */
package com.ue.projects.radiomarca.datatypes

import com.google.gson.annotations.SerializedName

data class ImageUrlSizes(
    @SerializedName("L") val l: String?,
    @SerializedName("M") val m: String?,
    @SerializedName("S") val s: String?,
    @SerializedName("XS") val xS: String?
)
