/*
 * Holds one player's row in a statistics ranking, read from JSON through Gson: raw totals,
 * per-game style averages and the player's rank position for several statistics, plus identity,
 * team and image data. Every property is nullable and defaults to null, so keys missing from the
 * payload stay null and readers must handle that. The one exception is viewType, which is mutable,
 * has no serialized name annotation and defaults to NORMAL.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.statistics

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, the class can be built with no arguments. Equality and
 * copy() cover all listed properties, including viewType.
 */
data class Rank(
    @SerializedName("assists")
    val assists: Int? = null,
    @SerializedName("averageAssists")
    val averageAssists: Double? = null,
    @SerializedName("averageGoals")
    val averageGoals: Double? = null,
    @SerializedName("averageGoalsConceded")
    val averageGoalsConceded: Double ? = null,
    @SerializedName("averageSuccessPasses")
    val averageSuccessPasses: Double? = null,
    @SerializedName("cards")
    val cards: Int? = null,
    @SerializedName("games")
    val games: Int? = null,
    @SerializedName("goals")
    val goals: Int? = null,
    @SerializedName("goalsConceded")
    val goalsConceded: Int? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("knownName")
    val knownName: String? = null,
    @SerializedName("passes")
    val passes: Int? = null,
    @SerializedName("playerId")
    val playerId: String? = null,
    @SerializedName("playerPosition")
    val playerPosition: PlayerPosition? = null,
    @SerializedName("rankAssists")
    val rankAssists: Int? = null,
    @SerializedName("rankCards")
    val rankCards: Int? = null,
    @SerializedName("rankGoals")
    val rankGoals: Int? = null,
    @SerializedName("rankGoalsConceded")
    val rankGoalsConceded: Int? = null,
    @SerializedName("rankPasses")
    val rankPasses: Int? = null,
    @SerializedName("rankRedCards")
    val rankRedCards: Int? = null,
    @SerializedName("rankSuccessPasses")
    val rankSuccessPasses: Int? = null,
    @SerializedName("redCards")
    val redCards: Int? = null,
    @SerializedName("successPasses")
    val successPasses: Int? = null,
    @SerializedName("teamName")
    val teamName: String? = null,
    @SerializedName("yellowCards")
    val yellowCards: Int? = null,
    @SerializedName("saves")
    val saves: Int? = null,
    @SerializedName("averageSaves")
    val averageSaves: Double? = null,
    @SerializedName("fouls")
    val fouls: Int? = null,
    @SerializedName("onTargetScoringAtt")
    val onTargetScoringAtt: Int? = null,
    @SerializedName("commonName")
    val commonName: String? = null,
    @SerializedName("imageUrlSizes")
    val imageUrlSizes: ImageUrlSizes? = null,
    var viewType: SViewType? = SViewType.NORMAL
) {
    // Builds a row whose statistics and identity fields are all null and only the view type is
    // set.
    constructor(viewType: SViewType) : this() {
        // The primary constructor first applies the NORMAL default, which this assignment then
        // replaces.
        this.viewType = viewType
    }
}
