/*
 * Binds one row of a statistics ranking into a RecyclerView item. The companion's onCreate picks
 * one of two layouts from the category and type ids and inflates it. The holder keeps those ids,
 * so every later onBind fills the columns that layout expects. onBind numbers the row, alternates
 * its background and picks five text values per category. For the goals category with type
 * competitor-total-rank it also fills two extra columns and loads an image through the shared
 * manager's connections interface, falling back to a default drawable.
 */
package com.ue.projects.framework.ueeventosdeportivos.holders.statistics

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ue.projects.framework.ueeventosdeportivos.R
import com.ue.projects.framework.ueeventosdeportivos.UEDeportivosManager
import com.ue.projects.framework.ueeventosdeportivos.datatypes.statistics.Rank
import com.ue.projects.framework.ueeventosdeportivos.listeners.ResultListener

/**
 * UEEventosDeportivos - StatisticsViewHolder
 * Implementación de [RecyclerView.ViewHolder] para la representación visual de cada pocisión de una estadística
 */
@SuppressLint("ViewHolder")
class StatisticsViewHolder private constructor(
    private val context: Context,
    itemView: View,
    private val idCategory: String?,
    private val idType: String?
) : RecyclerView.ViewHolder(itemView) {

    //region UI VARIABLES
    private val lbPosition: TextView? = itemView.findViewById(R.id.statistics__lb__position)
    /**
     * Every view reference is nullable, so a layout lacking one of these ids leaves its field null
     * and writes to it are skipped through safe calls.
     */
    private val imgTeam: ImageView? = itemView.findViewById(R.id.statistics__img__team)
    private val lbValue1: TextView? = itemView.findViewById(R.id.statistics__lb__value_1)
    private val lbValue2: TextView? = itemView.findViewById(R.id.statistics__lb__value_2)
    private val lbValue3: TextView? = itemView.findViewById(R.id.statistics__lb__value_3)
    private val lbValue4: TextView? = itemView.findViewById(R.id.statistics__lb__value_4)
    private val lbValue5: TextView? = itemView.findViewById(R.id.statistics__lb__value_5)
    private val lbValue6: TextView? = itemView.findViewById(R.id.statistics__lb__value_6)
    private val lbValue7: TextView? = itemView.findViewById(R.id.statistics__lb__value_7)
    //endregion

    /**
     * Inicializa el holder con los datos proporcionados
     *
     * @param position Posición del holder dentro del RecyclerView
     * @param rank Datos correspondientes a la posición
     */
    fun onBind(position: Int, rank: Rank?) {
        // The shown rank is 1-based: adapter position 0 shows "1".
        lbPosition?.text = (position+1).toString()

        // Rows alternate by the 1-based number: position 0 gives 1, odd, so
        // statistics_body_pair_bg; position 1 gives 2, even, so statistics_body_bg.
        itemView.setBackgroundResource(if((position+1).rem(2) == 0) R.color.statistics_body_bg else R.color.statistics_body_pair_bg)

        // Columns default to empty strings, so a null rank or a missing field clears whatever text
        // a recycled view held.
        var value1 = ""
        var value2 = ""
        var value3 = ""
        var value4 = ""
        var value5 = ""

        // idCategory is fixed at creation, so a given holder always takes the same branch. Any
        // unlisted category, null included, falls to the card columns in the else branch.
        when(idCategory) {
            "goals" -> {
                // This condition must match getLayoutId, because only statistics_item_team is
                // inflated for it and only here are the sixth and seventh columns and the image
                // filled.
                if("competitor-total-rank" == idType) {
                    value1 = rank?.commonName ?: ""
                    value2 = rank?.goals?.toString() ?: ""
                    value3 = rank?.goalsConceded?.toString() ?: ""
                    value4 = rank?.onTargetScoringAtt?.toString() ?: ""
                    value5 = rank?.fouls?.toString() ?: ""
                    lbValue6?.text = rank?.yellowCards?.toString() ?: ""
                    lbValue7?.text = rank?.redCards?.toString() ?: ""

                    // Imágen equipo
                    if(!TextUtils.isEmpty(rank?.imageUrlSizes?.s)) {
                        // If the manager has no connections interface, no load starts and the
                        // default image is not set either.
                        UEDeportivosManager.getInstance().connectionsDataInterface?.loadImage(rank?.imageUrlSizes?.s, imgTeam) { _, result ->
                            if( ResultListener.LoadResult.RESULT_OK != result)
                                // Any result other than RESULT_OK swaps in the default image.
                                showDefaultImg()
                        }
                    } else showDefaultImg()
                }
                else {
                    // Other goals types show name, team, goals, games and average goals.
                    value1 = rank?.knownName ?: ""
                    value2 = rank?.teamName ?: ""
                    value3 = rank?.goals?.toString() ?: ""
                    value4 = rank?.games?.toString() ?: ""
                    value5 = rank?.averageGoals?.toString() ?: ""
                }
            }
            "assists" -> {
                value1 = rank?.knownName ?: ""
                value2 = rank?.teamName ?: ""
                value3 = rank?.assists?.toString() ?: ""
                value4 = rank?.games?.toString() ?: ""
                value5 = rank?.averageAssists?.toString() ?: ""
            }
            "passes" -> {
                value1 = rank?.knownName ?: ""
                value2 = rank?.teamName ?: ""
                value3 = rank?.successPasses?.toString() ?: ""
                value4 = rank?.passes?.toString() ?: ""
                value5 = rank?.averageSuccessPasses?.toString() ?: ""
            }
            "saves" -> {
                value1 = rank?.knownName ?: ""
                value2 = rank?.teamName ?: ""
                value3 = rank?.saves?.toString() ?: ""
                value4 = rank?.games?.toString() ?: ""
                value5 = rank?.averageSaves?.toString() ?: ""
            }
            else -> {
                value1 = rank?.knownName ?: ""
                value2 = rank?.teamName ?: ""
                // The fallback category shows total cards, then yellow and red counts.
                value3 = rank?.cards?.toString() ?: ""
                value4 = rank?.yellowCards?.toString() ?: ""
                value5 = rank?.redCards?.toString() ?: ""
            }
        }

        // Only the first two columns are parsed as HTML, so markup or entities in them render as
        // styled text; the numeric columns are set verbatim.
        lbValue1?.text = Html.fromHtml(value1)
        lbValue2?.text = Html.fromHtml(value2)
        lbValue3?.text = value3
        lbValue4?.text = value4
        lbValue5?.text = value5
    }

    private fun showDefaultImg() {
        // The default drawable is resolved through ContextCompat with the context captured at
        // creation.
        imgTeam?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_esc_default))
    }

    companion object {
        /**
         * Construcción del stat holder
         *
         * @param viewGroup Padre del holder a crear
         * @param idCategory Información de la categoria de la estadística
         * @param idType Información del tipo de estadística
         * @return Stat holder creado
         */
        fun onCreate(viewGroup: ViewGroup, idCategory: String?, idType: String?): StatisticsViewHolder {
            val currentContext = viewGroup.context
            // attachToRoot is false because the RecyclerView attaches the item view itself; the
            // parent is passed only so layout params resolve against it.
            val itemView = LayoutInflater.from(viewGroup.context).inflate(getLayoutId(idCategory, idType), viewGroup, false)
            return StatisticsViewHolder(currentContext, itemView, idCategory, idType)
        }

        //region INNER METHODS
        @LayoutRes
        private fun getLayoutId(idCategory: String?, idType: String?): Int {

            // Only goals with competitor-total-rank gets statistics_item_team; every other
            // combination, null ids included, uses statistics_item.
            return if("goals" == idCategory && "competitor-total-rank" == idType) R.layout.statistics_item_team else R.layout.statistics_item
        }
        //endregion
    }
}
