/*
 * Binds one row of a table tennis standings table in a RecyclerView, built only through the
 * companion's onCreate and filled by onBind from an EquipoTableTennisVista. onBind sets the
 * alternating row background and writes each cell. It colours the position flag through
 * updateBgColor and getColor, computes the total cell from wins, and finishes with
 * hideShowColumns, which undoes any hiding left from a previous bind.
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
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.EquipoTableTennisVista

/**
 * The constructor is private, so onCreate with the table tennis row layout is the only way to
 * build one.
 */
class ClassificationTableTennisViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Cells are nullable and written with ?., so ids absent from the layout are simply skipped.
     */
    private val viewFlagPosition: View? = itemView.findViewById(R.id.classification_tenis_mesa_flag_position)
    private val lbPlace: TextView? = itemView.findViewById(R.id.clasificacion_tenis_mesa_item_puesto)
    private val lbName: TextView? = itemView.findViewById(R.id.clasificacion_tenis_mesa_item_equipo)
    private val lbPlayed: TextView? = itemView.findViewById(R.id.clasificacion_tenis_mesa_item_jugados)
    private val lbWon: TextView? = itemView.findViewById(R.id.clasificacion_tenis_mesa_item_ganados)
    private val lbLost: TextView? = itemView.findViewById(R.id.clasificacion_tenis_mesa_item_perdidos)
    private val lbGoalsScored: TextView? = itemView.findViewById(R.id.clasificacion_tenis_mesa_item_favor)
    private val lbGoalsConceded: TextView? = itemView.findViewById(R.id.clasificacion_tenis_mesa_item_contra)
    private val lbGoalsTotal: TextView? = itemView.findViewById(R.id.clasificacion_tenis_mesa_totales)

    companion object {
        const val CODE = "#"

        // Inflates the row without attaching it, since the RecyclerView attaches it.
        fun onCreate(viewGroup: ViewGroup): ClassificationTableTennisViewHolder {
            val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.clasificacion_tenis_mesa_item, viewGroup, false)
            return ClassificationTableTennisViewHolder(view)
        }
    }

    /**
     * Null fields are written as empty strings, so a recycled row shows no leftover text. The
     * total cell ignores any points field and is twice the wins: "7" gives 14, while null or a
     * non-number gives 0. Even positions use bg1 and odd positions use bg2.
     */
    fun onBind(position: Int, team: EquipoTableTennisVista, hiddenColumns: List<Int>?, isDark: Boolean){
        itemView.setBackgroundColor(ContextCompat
            .getColor(itemView.context,
                if (position % 2 == 0) R.color.item_classification_bg1 else R.color.item_classification_bg2))
        lbPlace?.text = team.puesto ?: ""
        updateBgColor(team, isDark, viewFlagPosition)
        lbName?.text = team.nombre ?: ""
        lbPlayed?.text = team.jugados?: ""
        lbWon?.text = team.ganados?: ""
        lbLost?.text = team.perdidos?: ""
        lbGoalsScored?.text = team.puntosFavor ?: ""
        lbGoalsConceded?.text = team.puntosContra ?: ""
        // Total points: two per win
        lbGoalsTotal?.text = ((team.ganados?.toIntOrNull()?:0)*2).toString()

        hideShowColumns(hiddenColumns)
    }

    /**
     * A color of 0 means parsing strColorDark or strColor; otherwise the int colorEquipo is used
     * in dark theme and color in light theme. A null colour or a missing view leaves the flag
     * untouched.
     */
    private fun updateBgColor(team: EquipoTableTennisVista, darkTheme: Boolean, view: View?) {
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
     * Prepends # only if none appears anywhere in the string, so "FF0000" is parsed as "#FF0000";
     * the IllegalArgumentException from Color.parseColor turns into null.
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

    private fun hideShowColumns(hiddenColumns: List<Int>?){
        // Every column is first set back to VISIBLE, so a recycled holder does not keep columns
        // hidden by an earlier bind. A null list hides nothing, and ids without a matching header
        // are ignored.
        listOf(lbPlayed, lbWon, lbLost, lbGoalsScored, lbGoalsConceded, lbGoalsTotal).forEach { it?.visibility = View.VISIBLE }
        hiddenColumns?.let { hiddenColumns ->
            hiddenColumns.forEach { column ->
                when (column) {
                    R.id.clasificacion_header_jugados -> lbPlayed?.visibility = View.GONE
                    R.id.clasificacion_header_ganados -> lbWon?.visibility = View.GONE
                    R.id.clasificacion_header_perdidos -> lbLost?.visibility = View.GONE
                    R.id.clasificacion_header_puntos_favor -> lbGoalsScored?.visibility = View.GONE
                    R.id.clasificacion_header_puntos_contra -> lbGoalsConceded?.visibility = View.GONE
                    // The totals header id hides the computed two-per-win cell.
                    R.id.clasificacion_header_puntos_totales -> lbGoalsTotal?.visibility = View.GONE
                }
            }
        }
    }
}
