/*
 * Gson-mapped event record. The competitors key fills the property named event, and group, phase,
 * season and status are all Group values.
 */
package com.ue.projects.radiomarca.datatypes

import com.google.gson.annotations.SerializedName

data class SportEvent (
    @SerializedName("alternateNames") val alternateNames: AlternateNames?,
    @SerializedName("competitors") val event: CompetitorsTeam?,
    @SerializedName("group") val group: Group?,
    @SerializedName("location") val location: Location?,
    @SerializedName("matchDay") val matchDay: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("phase") val phase: Group?,
    @SerializedName("referees") val referees: List<String>?,
    @SerializedName("season") val season: Group?,
    @SerializedName("status") val status: Group?

) {
    /**
     * State codes are strings, not numbers, so any comparison must use the text "0", "1" or "2".
     */
    companion object {
        const val STATE_PENDING = "0"
        const val STATE_PLAYING = "1"
        const val STATE_FINALIZED = "2"
    }
}
