/*
 * Gson model mapping the uppercase JSON keys XS, S and M to nullable lowercase string properties.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.statistics

import com.google.gson.annotations.SerializedName

data class ImageUrlSizes(
    @SerializedName("XS")
    val xs: String?,
    @SerializedName("S")
    val s: String?,
    @SerializedName("M")
    val m: String?
)
