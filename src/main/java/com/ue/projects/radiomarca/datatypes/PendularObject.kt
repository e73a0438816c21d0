/*
 * Gson wrapper whose JSON "messages" array maps onto params, null by default.
 */
package com.ue.projects.radiomarca.datatypes

import com.google.gson.annotations.SerializedName

data class PendularObject(
    @SerializedName("messages")
    val params: List<PendularParam>? = null
)
