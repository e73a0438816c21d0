/*
 * Holds a card of text fields tied to a paragraph position and carries it through Android parcels.
 * The fields cover a name, position, team logo, competition, played games, goals and four links.
 * writeToParcel writes the paragraph flag and then the fourteen strings in constructor order, and
 * createFromParcel reads them back in that order, so the two must change together. The class and
 * its properties are open, but createFromParcel itself always builds a plain ElementCard.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements

import android.os.Parcel
import android.os.Parcelable

/**
 * Only the paragraph number and the four link fields have defaults. The other ten strings must
 * always be passed, though null is allowed.
 */
open class ElementCard(
    override var numParagraph: Int? = 0,
    open var typeCardSnippet: String?,
    open var name: String?,
    open var position: String?,
    open var teamLogo: String?,
    open var country: String?,
    open var competitionName: String?,
    open var image: String?,
    open var playedGames: String?,
    open var goals: String?,
    open var avgGoals: String?,
    open var playerMainLink: String? = null,
    open var playerStatLink: String? = null,
    open var competitorMainLink: String? = null,
    open var competitorStatLink: String? = null,
) : ParagraphElement(numParagraph), Parcelable {

    /**
     * Played games, goals and average goals travel as strings, so no number format is applied or
     * checked here.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        numParagraph?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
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
    }

    companion object CREATOR : Parcelable.Creator<ElementCard> {
        /**
         * These constants live in the companion named CREATOR, so callers reach them as
         * ElementCard.TYPE_SIMPLE and so on.
         */
        const val TYPE_SIMPLE = "simple"
        const val TYPE_DETAIL = "detail"
        const val TYPE_COMPLETE = "complete"

        override fun createFromParcel(parcel: Parcel): ElementCard {
            // A leading int flags whether the paragraph number follows
            return ElementCard(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<ElementCard?> {
            return arrayOfNulls(size)
        }
    }

}
