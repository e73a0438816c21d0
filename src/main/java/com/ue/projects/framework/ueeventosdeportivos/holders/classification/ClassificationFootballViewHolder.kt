/*
 * Binds one row of a football standings list to the views of an inflated row layout. The
 * constructor is private, so holders come only from onCreate, which inflates the row, and the
 * constructor looks up each column view once. onBind then copies one team's values into those
 * views, shades the row by position, colours the flag view and applies column hiding. Every view
 * is nullable, and a view missing from the layout is skipped without error.
 */
package com.ue.projects.framework.ueeventosdeportivos.holders.classification

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ue.projects.framework.ueeventosdeportivos.R
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.EquipoFutbolVista

class ClassificationFootballViewHolder private constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {


    /**
     * Nullable lookup: when the layout has no such view, updateBgColor leaves everything
     * unchanged.
     */
    private val viewFlagPosition: View? = itemView.findViewById(R.id.classification_football_flag_position)

    private val lbPlace: TextView? = itemView.findViewById(R.id.clasificacion_futbol_item_puesto)
    private val lbName: TextView? = itemView.findViewById(R.id.clasificacion_futbol_item_equipo)
    private val lbPoints: TextView? = itemView.findViewById(R.id.clasificacion_futbol_item_puntos)
    private val lbPlayed: TextView? = itemView.findViewById(R.id.clasificacion_futbol_item_jugados)
    private val lbWon: TextView? = itemView.findViewById(R.id.clasificacion_futbol_item_ganados)
    private val lbDrawn: TextView? = itemView.findViewById(R.id.clasificacion_futbol_item_empates)
    private val lbLost: TextView? = itemView.findViewById(R.id.clasificacion_futbol_item_perdidos)
    private val lbGoalsScored: TextView? = itemView.findViewById(R.id.clasificacion_futbol_item_goles_favor)
    private val lbGoalsAgainst: TextView? = itemView.findViewById(R.id.clasificacion_futbol_item_goles_contra)

    fun onBind(position: Int, team: EquipoFutbolVista, hiddenColumns: List<Int>?, isDark: Boolean) {

        // Even positions get bg1 and odd positions get bg2; for example, position 0 gives bg1 and
        // position 3 gives bg2.
        itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, if (position.rem(2) == 0) R.color.item_classification_bg1 else R.color.item_classification_bg2))

        lbPlace?.text = team.puesto

        // When no colour can be resolved, the flag view keeps the background it already had, which
        // on a recycled holder may come from an earlier bind.
        updateBgColor(team, isDark, viewFlagPosition)
        lbName?.text = team.nombre
        lbPoints?.text = team.puntos
        lbPlayed?.text = team.jugados
        lbWon?.text = team.ganados
        lbDrawn?.text = team.empates
        lbLost?.text = team.perdidos
        lbGoalsScored?.text = team.golesMetidos
        lbGoalsAgainst?.text = team.golesEncajados
        // Runs on every bind, so the visible columns always follow the hiddenColumns passed to
        // this bind.
        hideShowColumns(hiddenColumns)
    }

    /**
     * A team.color of 0 switches to the string codes (strColorDark or strColor, by theme). Any
     * other value uses colorEquipo for the dark theme and color otherwise, without parsing.
     */
    private fun updateBgColor(team: EquipoFutbolVista, darkTheme: Boolean, view: View?) {
        val color: Int? = when {
            team.color == 0 -> {
                var colorCode = if (darkTheme) team.strColorDark else team.strColor
                if (!colorCode.isNullOrEmpty()) {
                    // Adds the prefix only when the code has no CODE character anywhere. "FF0000"
                    // becomes "#FF0000", and "#FF0000" stays as it is.
                    colorCode = if (!colorCode.contains(CODE)) "$CODE$colorCode" else colorCode
                    try {
                        // Color.parseColor throws IllegalArgumentException for an unknown colour,
                        // and the catch turns that into null. For example, "zz" becomes "#zz",
                        // fails to parse, and leaves the view unchanged.
                        Color.parseColor(colorCode)
                    } catch (ex: IllegalArgumentException) {
                        null
                    }
                } else null
            }
            else -> {
                if (darkTheme) team.colorEquipo else team.color
            }
        }

        if (color != null && view != null) {
            view.setBackgroundColor(color)
        }
    }

    /**
     * Every column is first set back to VISIBLE and the listed ones are then set to GONE, so a
     * recycled holder does not keep columns hidden by an earlier bind. A null list hides nothing, and ids without a matching
     * column are ignored.
     */
    private fun hideShowColumns(hiddenColumns: List<Int>?) {
        listOf(lbPoints, lbPlayed, lbWon, lbDrawn, lbLost, lbGoalsScored, lbGoalsAgainst).forEach { it?.visibility = View.VISIBLE }
        hiddenColumns?.forEach { column ->
            when (column) {
                R.id.clasificacion_header_puntos -> lbPoints?.visibility = View.GONE
                R.id.clasificacion_header_jugados -> lbPlayed?.visibility = View.GONE
                R.id.clasificacion_header_ganados -> lbWon?.visibility = View.GONE
                R.id.clasificacion_header_empatados -> lbDrawn?.visibility = View.GONE
                R.id.clasificacion_header_perdidos -> lbLost?.visibility = View.GONE
                R.id.clasificacion_header_golesfavor -> lbGoalsScored?.visibility = View.GONE
                R.id.clasificacion_header_golescontra -> lbGoalsAgainst?.visibility = View.GONE
            }
        }
    }

    companion object {
        /**
         * Prefix that updateBgColor adds to string colour codes so that Color.parseColor accepts
         * them.
         */
        const val CODE = "#"

        fun onCreate(viewGroup: ViewGroup): ClassificationFootballViewHolder {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.clasificacion_futbol_item, viewGroup, false)

            return ClassificationFootballViewHolder(view)
        }
    }
}
