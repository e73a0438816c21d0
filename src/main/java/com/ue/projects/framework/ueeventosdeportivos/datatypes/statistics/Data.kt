/*
 * Payload under StatisticsDto.data: a classificationHead plus the list of Rank entries, both null
 * when absent from the JSON.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.statistics

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("classificationHead")
    val classificationHead: ClassificationHead?,
    @SerializedName("rank")
    val rank: List<Rank>?
)
