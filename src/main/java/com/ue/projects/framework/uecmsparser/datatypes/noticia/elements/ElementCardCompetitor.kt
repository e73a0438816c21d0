/*
 * Holds a competitor's statistics card and moves it across Android process or component boundaries
 * as a Parcelable. The primary constructor passes the fifteen shared card fields on to ElementCard
 * and keeps six competitor-only stats here. The secondary constructor fills the same fields from a
 * differently ordered list of arguments. writeToParcel writes a marker for the nullable paragraph
 * number, then 20 strings in a fixed order. CREATOR reads them back in that same order into the
 * primary constructor, so the write side and the read side must always change together.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements

import android.os.Parcel
import android.os.Parcelable

/**
 * The first fifteen parameters override ElementCard's properties and are handed straight to its
 * constructor. The last six are competitor-only stats that default to null, and only this class
 * writes them to or reads them from a parcel.
 */
class ElementCardCompetitor(
    override var numParagraph: Int? = 0,
    override var typeCardSnippet: String?,
    override var name: String?,
    override var position: String?,
    override var teamLogo: String?,
    override var country: String?,
    override var competitionName: String?,
    override var image: String?,
    override var playedGames: String?,
    override var goals: String?,
    override var avgGoals: String?,
    override var playerMainLink: String? = null,
    override var playerStatLink: String? = null,
    override var competitorMainLink: String? = null,
    override var competitorStatLink: String? = null,
    var competitionPoints: String? = null,
    var playedWon: String? = null,
    var playedDrawn: String? = null,
    var playedLost: String? = null,
    var goalsConceded: String? = null,
    var avgGoalsConceded: String? = null
) : ElementCard(numParagraph, typeCardSnippet, name, position, teamLogo, country,
    competitionName, image, playedGames, goals, avgGoals, playerMainLink, playerStatLink,
    competitorMainLink, competitorStatLink), Parcelable {

    /**
     * Takes its arguments in a different order from the primary constructor: type fills
     * typeCardSnippet and pos fills position. numParagraph is fixed at 0, both player links are
     * null, and the two competitor links are kept.
     */
    constructor(
        name: String?,
        teamLogo: String?,
        type: String?,
        pos: String?,
        country: String?,
        competition: String?,
        image: String?,
        playedGames: String?,
        goals: String?,
        avgGoals: String?,
        mCompetitionPoints: String?,
        mPlayedWon: String?,
        mPlayedDrawn: String?,
        mPlayedLost: String?,
        mGoalsConceded: String?,
        mAvgGoalsConceded: String?,
        competitorMainLink: String?,
        competitorStatLink: String?
    ) : this(
        0,
        type,
        name,
        pos, teamLogo, country, competition, image, playedGames, goals, avgGoals,
        null,
        null, competitorMainLink, competitorStatLink,
        mCompetitionPoints, mPlayedWon, mPlayedDrawn, mPlayedLost,
        mGoalsConceded, mAvgGoalsConceded
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null paragraph number is written as a single 0 marker
        val numParagraph = numParagraph
        // Checks a local copy, because a mutable property can't be smart-cast to Int. A non-null
        // value is written as marker 1 followed by the number, so paragraph 5 writes 1, then 5.
        if (numParagraph == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(numParagraph)
        }
        // The strings follow the exact order in which CREATOR passes them to the primary
        // constructor. Reordering or adding a field here without the same change there shifts
        // every later value.
        parcel.writeString(typeCardSnippet)
        parcel.writeString(name)
        parcel.writeString(position)
        parcel.writeString(teamLogo)
        parcel.writeString(country)
        parcel.writeString(competitionName)
        parcel.writeString(image)
        parcel.writeString(playedGames)
        parcel.writeString(goals)
        parcel.writeString(avgGoals)
        parcel.writeString(playerMainLink)
        parcel.writeString(playerStatLink)
        parcel.writeString(competitorMainLink)
        parcel.writeString(competitorStatLink)
        parcel.writeString(competitionPoints)
        parcel.writeString(playedWon)
        parcel.writeString(playedDrawn)
        parcel.writeString(playedLost)
        parcel.writeString(goalsConceded)
        parcel.writeString(avgGoalsConceded)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ElementCardCompetitor> = object : Parcelable.Creator<ElementCardCompetitor> {
            override fun createFromParcel(parcel: Parcel): ElementCardCompetitor {
                // Kotlin evaluates arguments left to right, so the marker is read first and the
                // number only when the marker isn't 0. The 20 readString calls that follow refill
                // typeCardSnippet through avgGoalsConceded in write order.
                return ElementCardCompetitor(
                    if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString()
                )
            }

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<ElementCardCompetitor?> {
                return arrayOfNulls(size)
            }
        }
    }
}
