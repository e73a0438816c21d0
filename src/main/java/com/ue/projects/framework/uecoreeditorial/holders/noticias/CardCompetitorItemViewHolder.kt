/*
 * Fills a sports competitor card, small or big layout, from an ElementCardCompetitor. init looks
 * up every view once; a view missing from the chosen layout stays null and is skipped through safe
 * calls. Binding wires the name and show-more taps to UECardClickInterface, fills the text with
 * empty stats shown as "0", and scales the name font. It also loads the image through the core
 * manager's loader. It shows the stats block and a bordered background only when typeCardSnippet
 * is "complete".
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

import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementCardCompetitor
import com.ue.projects.framework.uecoreeditorial.R
import com.ue.projects.framework.uecoreeditorial.UECoreManager
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder
import com.ue.projects.framework.uecoreeditorial.interfaces.UECardClickInterface
import com.ue.projects.framework.uecoreeditorial.utils.Utils

class CardCompetitorItemViewHolder(itemView: View?) :
    UEViewHolder(itemView) {
    private var lbName: TextView? = null
    private var lbPosition: TextView? = null
    private var lbPoints: TextView? = null
    private var lbCountry: TextView? = null
    private var lbCompetition: TextView? = null
    private var lbPlayed: TextView? = null
    private var lbWon: TextView? = null
    private var lbDrawn: TextView? = null
    private var lbLost: TextView? = null
    private var lbGoals: TextView? = null
    private var lbGoalsConceded: TextView? = null
    private var lbGoalsAvg: TextView? = null
    private var lbGoalsAvgConceded: TextView? = null
    private var mImage: ImageView? = null
    var mStatsView: View? = null
    var mContainerView: View? = null
    var mShowMoreView: View? = null
    /**
     * Name label size in pixels as inflated; the resize in bind adds the modifier to this value,
     * not to the current size.
     */
    var initialTextFontSize = 0f
    fun onBindViewHolder(item: ElementCardCompetitor, listener: UECardClickInterface?) {
        // Listeners are replaced on every bind so they capture the current item; null card fields
        // are passed on as empty strings.
        lbName?.setOnClickListener {
            listener?.onCompetitorMainLinkClicked(
                item.typeCardSnippet ?: "",
                null,
                item.name ?: "",
                item.competitorMainLink ?: ""
            )
        }
        mShowMoreView?.setOnClickListener {
            listener?.onCompetitorStatsLinkLinkClicked(
                item.typeCardSnippet ?: "",
                item.name ?: "",
                item.competitorStatLink ?: ""
            )
        }
        lbName?.text = item.name
        lbPosition?.text = item.position.toString() + "º"
        // The points suffix is added only for a non-empty value; otherwise the label is cleared.
        lbPoints?.text =
            if (TextUtils.isEmpty(item.competitionPoints)) "" else item.competitionPoints + " Puntos"
        lbCountry?.text = item.country
        lbCompetition?.text = item.competitionName
        // Played games is set raw, without getStatValueStr, so an empty value stays empty instead
        // of becoming "0".
        lbPlayed?.text = item.playedGames
        lbWon?.text = getStatValueStr(item.playedWon)
        lbDrawn?.text = getStatValueStr(item.playedDrawn)
        lbLost?.text = getStatValueStr(item.playedLost)
        lbGoals?.text = getStatValueStr(item.goals)
        lbGoalsAvg?.text = "Media: " + getStatValueStr(item.avgGoals)
        lbGoalsConceded?.text = getStatValueStr(item.goalsConceded)
        lbGoalsAvgConceded?.text = "Media: " + getStatValueStr(item.avgGoalsConceded)

        // The size comes from the stored base, so rebinding a recycled holder does not make the
        // name keep growing.
        if (hasToResizeTextSize()) {
            val sizePx = (initialTextFontSize
                    + Utils.spToPx(lbName?.context, UEViewHolder.getTextSizeMod()))
            lbName?.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx)
        }
        mImage?.let {
            // A null image URL is passed as an empty string rather than skipping the load.
            UECoreManager.getInstance().imageLoaderInterface.loadImage(context, item.image ?: "", it)
        }
        // The stats block is hidden first so a recycled holder that last showed a complete card
        // does not keep it visible. A null typeCardSnippet compares unequal and gets the plain
        // background.
        mStatsView?.visibility = View.GONE
        if (item.typeCardSnippet.equals("complete")) {
            mStatsView?.visibility = View.VISIBLE
            mContainerView?.setBackgroundResource(R.drawable.card_complete_border)
        } else {
            mContainerView?.setBackgroundResource(R.color.ue_cards_bg)
        }
    }

    /**
     * Null or empty becomes "0"; any other string, such as "3" or "1.5", is returned unchanged.
     */
    private fun getStatValueStr(num: String?): String? {
        return if (TextUtils.isEmpty(num)) "0" else num
    }

    override fun hasToPreload(): Boolean {
        return false
    }

    override fun recycleHolder() {}

    companion object {
        const val TAG = "CardCompetitorCMSItemVH"
        @JvmStatic
		fun onCreateViewHolderCardCompetitorCell(
            viewGroup: ViewGroup,
            small: Boolean
        ): RecyclerView.ViewHolder {
            // small picks the compact layout. Both layouts go through the same init lookups, so
            // ids that a layout lacks just leave those fields null.
            val layout =
                if (small) R.layout.ue_cell_card_competitor_small else R.layout.ue_cell_card_competitor_big
            return CardCompetitorItemViewHolder(
                LayoutInflater.from(viewGroup.context).inflate(layout, viewGroup, false)
            )
        }
    }

    /**
     * Runs after the property initializers, so these lookups replace the null defaults declared
     * above.
     */
    init {
        lbName = itemView?.findViewById<View>(R.id.ue_card_name) as TextView?
        lbPosition = itemView?.findViewById<View>(R.id.ue_card_position) as TextView?
        lbPoints = itemView?.findViewById<View>(R.id.ue_card_points) as TextView?
        lbCountry = itemView?.findViewById<View>(R.id.ue_card_country) as TextView?
        lbCompetition = itemView?.findViewById<View>(R.id.ue_card_competition) as TextView?
        lbPlayed = itemView?.findViewById<View>(R.id.ue_card_played) as TextView?
        lbWon = itemView?.findViewById<View>(R.id.ue_card_won) as TextView?
        lbDrawn = itemView?.findViewById<View>(R.id.ue_card_drawn) as TextView?
        lbLost = itemView?.findViewById<View>(R.id.ue_card_lost) as TextView?
        lbGoals = itemView?.findViewById<View>(R.id.ue_card_goals) as TextView?
        lbGoalsConceded = itemView?.findViewById<View>(R.id.ue_card_goals_conceded) as TextView?
        lbGoalsAvg = itemView?.findViewById<View>(R.id.ue_card_goalsAvg) as TextView?
        lbGoalsAvgConceded = itemView?.findViewById<View>(R.id.ue_card_goalsAvg_conceded) as TextView?
        mImage = itemView?.findViewById<View>(R.id.ue_card_image) as ImageView?
        mStatsView = itemView?.findViewById(R.id.ue_card_stats_layout)
        mContainerView = itemView?.findViewById(R.id.container)
        mShowMoreView = itemView?.findViewById(R.id.show_more)
        // Read once here, before any bind, so the base size does not include an earlier resize.
        if (lbName != null) initialTextFontSize = lbName!!.textSize
    }
}
