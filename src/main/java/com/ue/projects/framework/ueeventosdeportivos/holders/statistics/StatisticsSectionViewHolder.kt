/*
 * Builds the column header row of a statistics list, choosing both the layout and the column
 * titles from the category and type ids given to onCreate. getLayoutId picks the team header
 * layout only when goals is combined with competitor-total-rank. onBind then fills up to seven
 * TextViews using the same rule. The switch keeps resource ids in local variables and turns them
 * into strings only at the end.
 */
package com.ue.projects.framework.ueeventosdeportivos.holders.statistics

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ue.projects.framework.ueeventosdeportivos.R

/**
 * The constructor is private, so instances come only from onCreate, which inflates the layout that
 * matches these ids.
 */
class StatisticsSectionViewHolder private constructor(
        itemView: View,
        private val idCategory: String?,
        private val idType: String?) : RecyclerView.ViewHolder(itemView) {

    /**
     * The lookups run once; a header id that the chosen layout lacks gives null, which the safe
     * calls later skip.
     */
    private val lb1 = itemView.findViewById<TextView>(R.id.statistics__lb__header_1)
    private val lb2 = itemView.findViewById<TextView>(R.id.statistics__lb__header_2)
    private val lb3 = itemView.findViewById<TextView>(R.id.statistics__lb__header_3)
    private val lb4 = itemView.findViewById<TextView>(R.id.statistics__lb__header_4)
    private val lb5 = itemView.findViewById<TextView>(R.id.statistics__lb__header_5)
    private val lb6 = itemView.findViewById<TextView>(R.id.statistics__lb__header_6)
    private val lb7 = itemView.findViewById<TextView>(R.id.statistics__lb__header_7)

    fun onBind() {
        // These are the defaults for a null or unmatched category: player, team, then tt, ta and
        // tr.
        var lbl1 = R.string.player
        var lbl2 = R.string.team
        var lbl3 = R.string.statistics_tt
        var lbl4 = R.string.statistics_ta
        var lbl5 = R.string.statistics_tr
        when (idCategory) {
            "passes" -> {
                lbl3 = R.string.statistics_pb
                lbl4 = R.string.statistics_pi
                lbl5 = R.string.statistics_pp
            }
            "goals" -> {
                // In this case the columns read team, gf, gc, dp, fc, ta, tr. The first column
                // moves to the team and the statistics start one column earlier than in the other
                // cases.
                if ("competitor-total-rank" == idType) {
                    lbl1 = R.string.team
                    lbl2 = R.string.statistics_gf
                    lbl3 = R.string.statistics_gc
                    lbl4 = R.string.statistics_dp
                    lbl5 = R.string.statistics_fc

                } else {
                    lbl3 = R.string.statistics_gf
                    lbl4 = R.string.statistics_pj
                    lbl5 = R.string.statistics_gp
                }
            }
            "saves" -> {
                // Saves changes only the first title; the second column keeps the team title.
                lbl1 = R.string.goalkeeper
                lbl3 = R.string.statistics_pt
                lbl4 = R.string.statistics_pj
                lbl5 = R.string.statistics_pp
            }
            "assists" -> {
                lbl3 = R.string.statistics_ta
                lbl4 = R.string.statistics_pj
                lbl5 = R.string.statistics_ap
            }
        }
        // The stored ids are resolved to strings here, one per column.
        lb1?.text = itemView.context?.getString(lbl1)
        lb2?.text = itemView.context?.getString(lbl2)
        lb3?.text = itemView.context?.getString(lbl3)
        lb4?.text = itemView.context?.getString(lbl4)
        lb5?.text = itemView.context?.getString(lbl5)
        // The last two columns are the same in every case. With the defaults, ta and tr therefore
        // appear twice, in lb4/lb6 and lb5/lb7.
        lb6?.text = itemView.context?.getString(R.string.statistics_ta)
        lb7?.text = itemView.context?.getString(R.string.statistics_tr)

    }

    companion object {
        fun onCreate(viewGroup: ViewGroup, idCategory: String?, idType: String?): StatisticsSectionViewHolder {
            val res = getLayoutId(idCategory, idType)
            val view = LayoutInflater.from(viewGroup.context).inflate(res, viewGroup, false)
            return StatisticsSectionViewHolder(view, idCategory, idType)
        }

        /**
         * This must use the same goals and competitor-total-rank test as onBind; otherwise the
         * titles would go into a layout whose columns do not match them.
         */
        private fun getLayoutId(idCategory: String?, idType: String?): Int {
            var layoutOfStatistics = R.layout.statistics_item_header
            if ("goals" == idCategory && "competitor-total-rank" == idType) {
                layoutOfStatistics = R.layout.statistics_item_teams_header
            }
            return layoutOfStatistics
        }

    }
}
