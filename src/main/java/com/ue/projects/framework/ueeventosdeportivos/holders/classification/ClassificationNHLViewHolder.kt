/*
 * Binds one team's NHL standings row in a RecyclerView. The companion's onCreate inflates
 * clasificacion_nhl_item, and the private constructor caches each label, after which onBind may
 * run many times as the holder is recycled. onBind stripes the row by position and colours the
 * position flag through updateBgColor. It then copies the team strings into their labels, works
 * out the penalty-loss column from points and wins, and ends with hideShowColumns so visibility
 * follows the hidden header ids. Label ids missing from the layout give null references, which
 * every access skips.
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
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.EquipoNHLVista

/**
 * Because the constructor is private, code outside this class has to go through onCreate, which
 * supplies a view inflated from the NHL row layout.
 */
class ClassificationNHLViewHolder private constructor (itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val viewFlagPosition: View? = itemView.findViewById(R.id.classification_nhl_flag_position)
    private val lbPlace: TextView? = itemView.findViewById(R.id.clasificacion_nhl_item_puesto)
    private val lbName: TextView? = itemView.findViewById(R.id.clasificacion_nhl_item_equipo)
    private val lbPlayed: TextView? = itemView.findViewById(R.id.clasificacion_nhl_item_jugados)
    private val lbWon: TextView? = itemView.findViewById(R.id.clasificacion_nhl_item_ganados)
    private val lbLost: TextView? = itemView.findViewById(R.id.clasificacion_nhl_item_perdidos)
    private val lbLostPenalty: TextView? = itemView.findViewById(R.id.clasificacion_nhl_item_perdidos_penalti)
    private val lbPoints: TextView? = itemView.findViewById(R.id.clasificacion_nhl_item_puntos)

    fun onBind(position: Int, team: EquipoNHLVista, hiddenColumns: List<Int>?, isDark: Boolean) {
        // Even positions use bg1 and odd ones use bg2, so consecutive rows alternate colours.
        itemView.setBackgroundColor(
            ContextCompat.getColor(
                itemView.context,
                if (position % 2 == 0) R.color.item_classification_bg1 else R.color.item_classification_bg2
            )
        )
        lbPlace?.text = team.puesto
        updateBgColor(team, isDark, viewFlagPosition)
        lbName?.text = team.nombre
        lbPlayed?.text = team.jugados
        lbWon?.text = team.ganados
        lbLost?.text = team.perdidos

        // Points left over after two points per win
        lbLostPenalty?.text = ((team.puntos?.toIntOrNull() ?: 0) -
            (team.ganados?.toIntOrNull() ?: 0) * 2).toString()

        // The penalty column above reads this same points string. For example, 90 points with 40
        // wins shows 10. A null or non-numeric value counts as 0, so 40 wins with no points shows
        // -80.
        lbPoints?.text = team.puntos

        hideShowColumns(hiddenColumns)
    }

    private fun updateBgColor(vistaEquipo: EquipoNHLVista, isDark: Boolean, view: View?) {
        var color: Int? = null

        // A zero int colour means no int colour is set, so the theme's hex string is parsed
        // instead.
        if (vistaEquipo.color == 0) {
            val strColor= if (isDark) vistaEquipo.strColorDark else vistaEquipo.strColor
            if (!strColor.isNullOrEmpty()) {
                // A value like 1A2B3C becomes #1A2B3C, while one that already contains # is used
                // unchanged.
                val finalColor = if (strColor.contains(CODE)) strColor else CODE + strColor

                try {
                    // A malformed string makes parseColor throw IllegalArgumentException. The
                    // empty catch leaves color null, so the flag view is not repainted.
                    color = Color.parseColor(finalColor)
                } catch (ignore: IllegalArgumentException) {}
            }
        } else {
            // Dark mode takes colorEquipo and light mode takes color.
            color = if (isDark) vistaEquipo.colorEquipo else vistaEquipo.color
        }

        color?.let{
            view?.setBackgroundColor(it)
        }
    }

    private fun hideShowColumns(columnasOcultas: List<Int>?) {
        // Every column is first set back to VISIBLE, so a recycled holder does not keep columns
        // hidden by an earlier bind.
        listOf(lbPlayed, lbWon, lbLost, lbLostPenalty, lbPoints).forEach { it?.visibility = View.VISIBLE }
        // Each entry is a header view id, and a known id sets the matching label to GONE while
        // unknown ids have no effect. Place and name are never in the list of columns that can be
        // hidden.
        columnasOcultas?.forEach { column ->

            if(column == R.id.clasificacion_header_jugados) {
                lbPlayed?.visibility = View.GONE
            }

            if(column == R.id.clasificacion_header_ganados) {
                lbWon?.visibility = View.GONE
            }

            if(column == R.id.clasificacion_header_perdidos) {
                lbLost?.visibility = View.GONE
            }

            if(column == R.id.clasificacion_header_perdidos_penalti) {
                lbLostPenalty?.visibility = View.GONE
            }

            if(column == R.id.clasificacion_header_puntos) {
                lbPoints?.visibility = View.GONE
            }
        }
    }

    companion object {
        const val CODE = "#"

        fun onCreate(viewGroup: ViewGroup): ClassificationNHLViewHolder {
            val inflater = LayoutInflater.from(viewGroup.context)
            // attachToRoot is false because RecyclerView attaches the row itself. The parent is
            // still passed so the layout params are built for it.
            val view = inflater.inflate(R.layout.clasificacion_nhl_item, viewGroup, false)
            return ClassificationNHLViewHolder(
                view
            )
        }
    }

}
