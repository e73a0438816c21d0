/*
 * Shows one football player card in a RecyclerView row. The companion inflates a small or big
 * layout, and the constructor looks up each child view once. onBindViewHolder then copies an
 * ElementCardPlayer's fields into those views and wires three click callbacks to the listener.
 * Every view reference is nullable, so a layout without one of the ids just leaves that view
 * untouched. The name's font size is read once at construction and used as the base on every bind,
 * so a resize is not applied twice when the holder is reused.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias

import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementCardPlayer
import com.ue.projects.framework.uecoreeditorial.R
import com.ue.projects.framework.uecoreeditorial.UECoreManager
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder
import com.ue.projects.framework.uecoreeditorial.interfaces.UECardClickInterface
import com.ue.projects.framework.uecoreeditorial.utils.Utils
import kotlin.jvm.JvmStatic

class CardPlayerItemViewHolder(itemView: View?) : UEViewHolder(itemView) {

    companion object {
        const val TAG = "CardPlayerCMSItemVH"

        /**
         * Creates the view holder for the [ElementCardPlayer] item
         */
        @JvmStatic
        fun onCreateViewHolderCardPlayerCell(viewGroup: ViewGroup, small: Boolean): RecyclerView.ViewHolder {
            // The small flag picks the compact layout; the row is inflated with the parent for
            // layout params but not attached, because RecyclerView adds rows itself.
            val rowView = LayoutInflater.from(viewGroup.context).inflate(
                if (small) R.layout.ue_cell_card_player_small else R.layout.ue_cell_card_player_big,
                viewGroup, false)
            return CardPlayerItemViewHolder(rowView)
        }
    }

    /**
     * Each reference is null when itemView is null or the layout lacks that id, and all uses below
     * go through ?. so such views are skipped.
     */
    private val mName = itemView?.findViewById<TextView>(R.id.ue_card_name)
    private val mNumber = itemView?.findViewById<TextView>(R.id.ue_card_number)
    private val mPos = itemView?.findViewById<TextView>(R.id.ue_card_position)
    private val mAge = itemView?.findViewById<TextView>(R.id.ue_card_age)
    private val mNat = itemView?.findViewById<TextView>(R.id.ue_card_nationality)
    private val mTeam = itemView?.findViewById<TextView>(R.id.ue_card_team)
    private val mCompetition = itemView?.findViewById<TextView>(R.id.ue_card_competition)
    private val mPlayed = itemView?.findViewById<TextView>(R.id.ue_card_played)
    private val mTotalGames = itemView?.findViewById<TextView>(R.id.ue_card_playedTotal)
    private val mGoals = itemView?.findViewById<TextView>(R.id.ue_card_goals)
    private val mGoalsAvg = itemView?.findViewById<TextView>(R.id.ue_card_goalsAvg)
    private val mCards = itemView?.findViewById<TextView>(R.id.ue_card_cards)
    private val mCardsAvg = itemView?.findViewById<TextView>(R.id.ue_card_cardsAvg)
    private val mTeamLogo = itemView?.findViewById<ImageView>(R.id.ue_card_team_icon)
    private val mImage = itemView?.findViewById<ImageView>(R.id.ue_card_image)
    private val mStatsView = itemView?.findViewById<View>(R.id.ue_card_stats_layout)
    private val mContainerView = itemView?.findViewById<View>(R.id.container)
    private val mShowMoreView = itemView?.findViewById<View>(R.id.show_more)

    /**
     * Holds the name size in px before any resize, or 0f when there is no name view;
     * onBindViewHolder adds the sp modifier to this value.
     */
    private var initialTextFontSize = mName?.textSize ?: 0f

    /**
     * Returns the string with its first character in title case
     */
    private fun titleCaseFirstChar(value:String): String {
        // Example: "delantero" becomes "Delantero"; an empty string is returned unchanged, which
        // avoids an out-of-range read at value[0].
        var result = value
        if (value.isNotEmpty()) {
            result = value[0].titlecase() + value.substring(1)
        }
        return result
    }

    override fun hasToPreload() = false

    override fun recycleHolder() {}

    /**
     * Bind the card player element to this view holder
     */
    fun onBindViewHolder(item:ElementCardPlayer, cardClickListener: UECardClickInterface?) {
        // Listeners are replaced on every bind and capture the current item, so a click reports
        // the player now shown; null strings are sent as "" except item.name, which is passed as
        // is.
        mName?.setOnClickListener {
            cardClickListener?.onPlayerMainLinkClicked(item.typeCardSnippet ?: "", item.name, item.teamName ?: "", item.playerMainLink ?: "")
        }
        mShowMoreView?.setOnClickListener {
            cardClickListener?.onPlayerStatsLinkClicked(item.typeCardSnippet ?: "", item.name, item.teamName ?: "", item.playerStatLink ?: "")
        }
        mTeam?.setOnClickListener {
            cardClickListener?.onCompetitorMainLinkClicked(item.typeCardSnippet ?: "", item.name, item.teamName ?: "", item.competitorMainLink ?: "")
        }
        mName?.text = item.name ?: ""
        mNumber?.text = "#" + (item.number ?: "")
        // A null position leaves this view with null text, so it shows nothing.
        mPos?.text = item.position?.let { titleCaseFirstChar(it) }
        // The age is formatted into the ue_card_age string resource, with "" when it is missing.
        mAge?.text = context.getString(R.string.ue_card_age, item.age ?: "")
        mNat?.text = item.country ?: ""
        mTeam?.text = item.teamName ?: ""
        mCompetition?.text = item.competitionName ?: ""
        // A missing stat shows "0": null becomes "" here and getStatValueStr turns "" into "0".
        mPlayed?.text = getStatValueStr(item.playedGames ?: "")
        // The "de " and "Media: " prefixes are literals in code, not string resources.
        mTotalGames?.text = "de " + getStatValueStr(item.totalGames ?: "")
        mGoals?.text = getStatValueStr(item.goals ?: "")
        mGoalsAvg?.text = "Media: " + getStatValueStr(item.avgGoals ?: "")
        mCards?.text = getStatValueStr(item.totalCards ?: "")
        mCardsAvg?.text = "Media: " + getStatValueStr(item.avgCards ?: "")
        if(hasToResizeTextSize()) {
            // The new size starts from this holder's initialTextFontSize and adds the size
            // modifier converted from sp to px.
            val newSize = initialTextFontSize + Utils.spToPx(mName?.context, getTextSizeMod())
            // The size is set in px so the computed value is not scaled again; for example, a 48px
            // base plus a modifier that spToPx turns into 6px gives 54px.
            mName?.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize)
        }
        mImage?.let {
            // Image loading goes to the shared loader from UECoreManager; a missing URL is passed
            // as "".
            UECoreManager.getInstance().imageLoaderInterface.loadImage(context, item.image ?: "", it)
        }
        // The logo is shown when a logo exists and hidden otherwise.
        if (item.teamLogo.isNullOrEmpty().not()) {
            // Visibility is set in both branches because a reused holder may still hide or show
            // the logo from the previous item.
            mTeamLogo?.visibility = View.VISIBLE
            mTeamLogo?.let {
                UECoreManager.getInstance().imageLoaderInterface.loadImage(context, item.teamLogo ?: "", it)
            }
        } else {
            mTeamLogo?.visibility = View.GONE
        }

        // The stats are hidden first and shown only for "complete". The match is case-sensitive,
        // and a null type is not equal, so it takes the else branch.
        mStatsView?.visibility = View.GONE
        if(item.typeCardSnippet.equals("complete",false)){
            mStatsView?.visibility=View.VISIBLE
            mContainerView?.setBackgroundResource(R.drawable.card_complete_border)
        }else{
            mContainerView?.setBackgroundResource(R.color.ue_cards_bg)
        }
    }

    /**
     * Returns the stat string value or "0"
     */
    private fun getStatValueStr(num:String?): String {
        // Null or empty input gives "0"; past this check num is non-null, so !! does not throw.
        if(TextUtils.isEmpty(num)) {
            return "0"
        }
        return num!!
    }

}
