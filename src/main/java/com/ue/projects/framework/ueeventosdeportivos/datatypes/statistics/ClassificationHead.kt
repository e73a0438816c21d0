/*
 * Gson model for the classificationHead object, grouping season, sport and a Tournament type
 * imported from another package; a missing key leaves its field null.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.statistics

import com.google.gson.annotations.SerializedName
import com.ue.projects.radiomarca.datatypes.Tournament

data class ClassificationHead(
    @SerializedName("season")
    val season: Season?,
    @SerializedName("sport")
    val sport: Sport?,
    @SerializedName("tournament")
    val tournament: Tournament?
)
