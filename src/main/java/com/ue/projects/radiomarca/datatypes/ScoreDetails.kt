/*
 * Reads the JSON goals key into competitorsTeams, despite the different name.
 */
package com.ue.projects.radiomarca.datatypes

import com.google.gson.annotations.SerializedName

data class ScoreDetails(
    @SerializedName("goals") val competitorsTeams: CompetitorsTeams?

)
