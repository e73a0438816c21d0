/*
 * Builds the legend row shown under a statistics list. onCreate inflates the footer layout and
 * keeps the category and type ids, and onBind turns those ids into label texts. Each label text
 * comes from getText, which fills the format_leyend resource with a pair of string resources and
 * parses the result as HTML. The switch in onBind follows the same cases as the one in
 * StatisticsSectionViewHolder, so each legend entry lines up with a header column.
 */
package com.ue.projects.framework.ueeventosdeportivos.holders.statistics

import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ue.projects.framework.ueeventosdeportivos.R

/**
 * The constructor is private, so holders come only from onCreate; a null or unmatched idCategory
 * keeps the default labels.
 */
class StatisticsFooterViewHolder private constructor(
        itemView: View,
        private val idCategory: String?,
        private val idType: String?) : RecyclerView.ViewHolder(itemView) {

    /**
     * The views are looked up once, at construction; an id missing from the inflated layout gives
     * null, and the safe calls in onBind then skip that label.
     */
    private val lb1 = itemView.findViewById<TextView>(R.id.statistics_footer__lb__1)
    private val lb2 = itemView.findViewById<TextView>(R.id.statistics_footer__lb__2)
    private val lb3 = itemView.findViewById<TextView>(R.id.statistics_footer__lb__3)
    private val lb4 = itemView.findViewById<TextView>(R.id.statistics_footer__lb__4)
    private val lb5 = itemView.findViewById<TextView>(R.id.statistics_footer__lb__5)
    private val lb6 = itemView.findViewById<TextView>(R.id.statistics_footer__lb__6)

    fun onBind() {
        // These defaults stay in place when idCategory is null or none of the four strings matched
        // below.
        var lbl1 = getText(R.string.statistics_tt, R.string.statistics_tt_)
        var lbl2 = getText(R.string.statistics_ta, R.string.statistics_ta_yellow)
        var lbl3 = getText(R.string.statistics_tr, R.string.statistics_tr_)
        // Matching is exact string equality, so a different case or extra spaces fall through to
        // the defaults.
        when (idCategory) {
            "passes" -> {
                lbl1 = getText(R.string.statistics_pb, R.string.statistics_pb_)
                lbl2 = getText(R.string.statistics_pi, R.string.statistics_pi_)
                lbl3 = getText(R.string.statistics_pp, R.string.statistics_pp_passes)
            }
            "goals" -> {
                // Putting the constant first makes a null idType simply compare false.
                if ("competitor-total-rank" == idType) {
                    lbl1 = getText(R.string.statistics_gf, R.string.statistics_gf_)
                    lbl2 = getText(R.string.statistics_gc, R.string.statistics_gc_)
                    lbl3 = getText(R.string.statistics_dp, R.string.statistics_dp_)
                    // Only this branch writes lb4 to lb6, and the other branches leave them as the
                    // layout has them. Here footer lb1 to lb6 (gf, gc, dp, fc, ta, tr) carry the
                    // same resources as header columns 2 to 7.
                    lb4?.text = getText(R.string.statistics_fc, R.string.statistics_fc_)
                    lb5?.text = getText(R.string.statistics_ta, R.string.statistics_ta_yellow)
                    lb6?.text = getText(R.string.statistics_tr, R.string.statistics_tr_)
                } else {
                    lbl1 = getText(R.string.statistics_gf, R.string.statistics_gf_)
                    lbl2 = getText(R.string.statistics_pj, R.string.statistics_pj_)
                    lbl3 = getText(R.string.statistics_gp, R.string.statistics_gp_)
                }
            }
            "saves" -> {
                lbl1 = getText(R.string.statistics_pt, R.string.statistics_pt_)
                lbl2 = getText(R.string.statistics_pj, R.string.statistics_pj_)
                lbl3 = getText(R.string.statistics_pp, R.string.statistics_pp_saves)
            }
            "assists" -> {
                lbl1 = getText(R.string.statistics_ta, R.string.statistics_ta_assistance)
                lbl2 = getText(R.string.statistics_pj, R.string.statistics_pj_)
                lbl3 = getText(R.string.statistics_ap, R.string.statistics_ap_)
            }
        }
        // The three assignments come after the switch, so every branch writes the first three
        // labels exactly once.
        lb1?.text = lbl1
        lb2?.text = lbl2
        lb3?.text = lbl3
    }

    /**
     * The format_leyend string is filled with res1's text as the first argument and res2's text as
     * the second. Html.fromHtml then turns any markup in the result into spans.
     */
    private fun getText(res1: Int, res2: Int): Spanned {
        val string = itemView.context.getString(R.string.format_leyend)
        val text = String.format(string, itemView.context?.getString(res1), itemView.context?.getString(res2))
        return Html.fromHtml(text)
    }

    companion object {

        /**
         * attachToRoot is false, so the RecyclerView attaches the view itself while the parent
         * still supplies layout params. This holder always uses the same footer layout, whatever
         * the ids are.
         */
        fun onCreate(viewGroup: ViewGroup, idCategory: String?, idType: String?): StatisticsFooterViewHolder {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.statistics_item_footer, viewGroup, false)
            return StatisticsFooterViewHolder(view, idCategory, idType)
        }
    }

}
