/*
 * Binds one row of a rugby standings table in a RecyclerView, built only through the companion's
 * onCreate and filled by onBind from an EquipoRugbyVista. onBind sets the alternating row
 * background and writes each text cell. It paints the position flag through updateBgColor and
 * getColor, derives the bonus cell, and ends with hideShowColumns so the hidden-column list is
 * applied after the texts are set.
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
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.EquipoRugbyVista

/**
 * The constructor is private, so every holder comes from onCreate with the rugby row layout.
 */
class ClassificationRugbyViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Every cell is nullable and written with ?., so a layout lacking one of these ids skips that
     * cell instead of failing.
     */
    private val viewFlagPosition: View? = itemView.findViewById(R.id.classification_rugby_flag_position)
    private val lbPlace: TextView? = itemView.findViewById(R.id.clasificacion_rugby_item_puesto)
    private val lbPlayed: TextView? = itemView.findViewById(R.id.clasificacion_rugby_item_jugados)
    private val lbName: TextView? = itemView.findViewById(R.id.clasificacion_rugby_item_equipo)
    private val lbWon: TextView? = itemView.findViewById(R.id.clasificacion_rugby_item_ganados)
    private val lbLost: TextView? = itemView.findViewById(R.id.clasificacion_rugby_item_perdidos)
    private val lbDrawn: TextView? = itemView.findViewById(R.id.clasificacion_rugby_item_empatados)
    private val lbPoint: TextView? = itemView.findViewById(R.id.clasificacion_rugby_item_puntos)
    private val lbGoalsScored: TextView? = itemView.findViewById(R.id.clasificacion_rugby_item_puntos_favor)
    private val lbGoalsConceded: TextView? = itemView.findViewById(R.id.clasificacion_rugby_puntos_contra)
    private val lbBonus: TextView? = itemView.findViewById(R.id.clasificacion_rugby_bonus)

    companion object {
        const val CODE = "#"

        // Inflates with attachToRoot false, leaving it to the RecyclerView to attach the row.
        fun onCreate(viewGroup: ViewGroup): ClassificationRugbyViewHolder {
            val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.clasificacion_rugby_item, viewGroup, false)
            return ClassificationRugbyViewHolder(view)
        }
    }

    /**
     * Even positions get item_classification_bg1 and odd ones bg2, so rows 0, 2 and 4 share one
     * shade and rows 1, 3 and 5 the other.
     */
    fun onBind(position: Int, team: EquipoRugbyVista, hiddenColumns: List<Int>?, isDark: Boolean){
        itemView.setBackgroundColor(ContextCompat
            .getColor(itemView.context,
                if (position % 2 == 0) R.color.item_classification_bg1 else R.color.item_classification_bg2))
        lbPlace?.text = team.puesto
        updateBgColor(team, isDark, viewFlagPosition)
        lbName?.text = team.nombre
        lbPlayed?.text = team.jugados
        lbWon?.text = team.ganados
        lbLost?.text = team.perdidos
        lbDrawn?.text = team.empatados
        lbPoint?.text = team.puntosTotales
        lbGoalsConceded?.text = team.puntosContra
        lbGoalsScored?.text = team.puntosFavor

        // Runs only when total points and wins are both non-empty; a missing or non-numeric value
        // inside the formula counts as 0. Example: a total of 20 with 4 wins and 1 draw gives 20 -
        // 16 - 2 = 2.
        if(!team.puntosTotales.isNullOrEmpty() && !team.ganados.isNullOrEmpty() ){
            // Bonus points: total points minus 4 per win and 2 per draw
            val score =
                    (team.puntosTotales?.toIntOrNull()?:0) -
                            ((4 * (team.ganados?.toIntOrNull()?:0)) +
                            (2 * (team.empatados?.toIntOrNull()?:0)))
            lbBonus?.text = score.toString()
        }

        hideShowColumns(hiddenColumns)
    }

    /**
     * A team color of 0 selects the string colours (strColorDark or strColor), which getColor
     * parses; any other value selects the int colours, colorEquipo in dark theme and color
     * otherwise. A null result or a missing flag view leaves the flag's background unchanged.
     */
    private fun updateBgColor(team: EquipoRugbyVista, darkTheme: Boolean, view: View?) {
        val colorInt = if (team.color == 0){
            getColor(if(darkTheme) team.strColorDark else team.strColor)
        } else {
            if(darkTheme) team.colorEquipo else team.color
        }
        if(colorInt != null && view != null) {
            view.setBackgroundColor(colorInt)
        }
    }

    /**
     * Adds the # prefix only when no # appears anywhere in the string, so "1A2B3C" becomes
     * "#1A2B3C"; a null or empty string, or one that Color.parseColor rejects, gives null.
     */
    private fun getColor(color: String?): Int? {
        if (!color.isNullOrEmpty()) {
            val colorHex = if (!color.contains(CODE)) "$CODE$color" else color
            return try {
                Color.parseColor(colorHex)
            } catch (e: IllegalArgumentException) {
                null
            }
        }
        return null
    }

    /**
     * All eight stat cells are made visible before any are hidden, and place and name are never
     * hidden. hiddenColumns holds header view ids, each of which hides the matching item cell.
     */
    private fun hideShowColumns(hiddenColumns: List<Int>?){
        listOf(lbPlayed, lbWon, lbLost, lbDrawn, lbPoint, lbGoalsScored, lbGoalsConceded, lbBonus).forEach { it?.visibility = View.VISIBLE }
        hiddenColumns?.let { hiddenColumns ->
            hiddenColumns.forEach { column ->
                when (column) {
                    R.id.clasificacion_header_jugados -> lbPlayed?.visibility = View.GONE
                    R.id.clasificacion_header_ganados -> lbWon?.visibility = View.GONE
                    R.id.clasificacion_header_perdidos -> lbLost?.visibility = View.GONE
                    R.id.clasificacion_header_empatados -> lbDrawn?.visibility = View.GONE
                    R.id.clasificacion_header_puntos_totales -> lbPoint?.visibility = View.GONE
                    R.id.clasificacion_header_puntos_favor -> lbGoalsScored?.visibility = View.GONE
                    R.id.clasificacion_header_puntos_contra -> lbGoalsConceded?.visibility = View.GONE
                    R.id.clasificacion_header_bonus -> lbBonus?.visibility = View.GONE
                }
            }
        }
    }
}
