/*
 * Holds a player's statistics card and carries it through Android Parcels. The fifteen shared card
 * fields go to ElementCard, and eight player-only stats are kept in this class. A secondary
 * constructor maps a separately ordered argument list onto the primary one. writeToParcel emits a
 * presence marker and optional paragraph number, then 22 strings. CREATOR consumes them in the
 * same sequence, so any new field must be added at matching positions on both sides.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements

import android.os.Parcel
import android.os.Parcelable

/**
 * Mirrors the competitor card's shared parameter layout, then adds eight nullable player stats,
 * from number through avgCards. These stats are the last eight strings in the parcel.
 */
class ElementCardPlayer(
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
    var number: String? = null,
    var age: String? = null,
    var teamName: String? = null,
    var totalGames: String? = null,
    var yellowCards: String? = null,
    var redCards: String? = null,
    var totalCards: String? = null,
    var avgCards: String? = null
) : ElementCard(
    numParagraph, typeCardSnippet, name, position, teamLogo, country, competitionName, image, playedGames,
    goals, avgGoals, playerMainLink, playerStatLink, competitorMainLink, competitorStatLink
), Parcelable {

    /**
     * Argument order differs from the primary constructor: type becomes typeCardSnippet and pos
     * becomes position. numParagraph is fixed at 0, and competitorStatLink is always null, while
     * playerMainLink, playerStatLink and competitorMainLink are passed through.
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
        mNumber: String?,
        mAge: String?,
        mTeamName: String?,
        mTotalGames: String?,
        mYellowCards: String?,
        mRedCards: String?,
        mTotalCards: String?,
        mAvgCards: String?,
        playerMainLink: String?,
        playerStatLink: String?,
        competitorMainLink: String?
    ) : this(
        0,
        type,
        name,
        pos,
        teamLogo,
        country,
        competition,
        image,
        playedGames,
        goals,
        avgGoals,
        playerMainLink, playerStatLink, competitorMainLink, null,
        mNumber, mAge, mTeamName, mTotalGames, mYellowCards, mRedCards, mTotalCards, mAvgCards
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null paragraph number is written as a single 0 marker
        val numParagraph = numParagraph
        // Uses the local copy so the null check can smart-cast. A value of 3 is written as 1, then
        // 3, while null is written as just 0, and the reader relies on that marker to know whether
        // a second int follows.
        if (numParagraph == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(numParagraph)
        }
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
        // The player-only stats come after the fourteen shared strings, in the order the primary
        // constructor declares them.
        parcel.writeString(number)
        parcel.writeString(age)
        parcel.writeString(teamName)
        parcel.writeString(totalGames)
        parcel.writeString(yellowCards)
        parcel.writeString(redCards)
        parcel.writeString(totalCards)
        parcel.writeString(avgCards)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ElementCardPlayer> = object : Parcelable.Creator<ElementCardPlayer> {
            override fun createFromParcel(parcel: Parcel): ElementCardPlayer {
                // The marker is read before any string because arguments are evaluated left to
                // right. A 0 yields null without consuming another int, and the 22 readString
                // calls that follow fill typeCardSnippet through avgCards.
                return ElementCardPlayer(
                    if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ElementCardPlayer?> {
                return arrayOfNulls(size)
            }
        }
    }
}
