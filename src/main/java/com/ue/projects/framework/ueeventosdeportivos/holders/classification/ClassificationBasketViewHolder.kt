/*
 * Renders one basketball standings row in a RecyclerView: onCreate inflates the row layout and
 * keeps the theme flag, and onBind fills the text cells from an EquipoBaloncestoVista and tints
 * the flag view. The row background alternates by adapter position. The flag colour comes from
 * updateBgColor, which either takes an integer colour or parses a colour string, depending on the
 * team data and the theme.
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
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.EquipoBaloncestoVista

/**
 * isDark is fixed when the holder is created, and every later bind reuses it.
 */
class ClassificationBasketViewHolder(itemView: View, val isDark: Boolean): RecyclerView.ViewHolder(itemView) {

    companion object {
        fun onCreate(viewGroup: ViewGroup, isDarkTheme: Boolean) =
            ClassificationBasketViewHolder(
                LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.clasificacion_baloncesto_item, viewGroup, false), isDarkTheme)
    }

    /**
     * Each view is looked up once per holder and may be null, so a layout without one of these ids
     * just skips that cell on bind.
     */
    private val viewFlagPosition = itemView.findViewById<View?>(R.id.classification_basket_flag_position)
    private val lbPlace = itemView.findViewById<TextView?>(R.id.clasificacion_baloncesto_item_puesto)
    private val lbName = itemView.findViewById<TextView?>(R.id.clasificacion_baloncesto_item_equipo)
    private val lbPlayed = itemView.findViewById<TextView?>(R.id.clasificacion_baloncesto_item_jugados)
    private val lbWon = itemView.findViewById<TextView?>(R.id.clasificacion_baloncesto_item_ganados)
    private val lbLost = itemView.findViewById<TextView?>(R.id.clasificacion_baloncesto_item_perdidos)
    private val lbGoalsScored = itemView.findViewById<TextView?>(R.id.clasificacion_baloncesto_item_goles_favor)
    private val lbGoalsAgainst = itemView.findViewById<TextView?>(R.id.clasificacion_baloncesto_item_goles_contra)

    fun onBind(position: Int, basketTeam: EquipoBaloncestoVista) = itemView.run {
        // Even positions get item_classification_bg1 and odd ones get bg2, so position 0 is bg1
        // and position 3 is bg2.
        itemView.setBackgroundColor(ContextCompat.getColor(context, if (position % 2 == 0) R.color.item_classification_bg1 else R.color.item_classification_bg2))

        updateBgColor(basketTeam, isDark, viewFlagPosition)
        lbPlace?.text = basketTeam.puesto
        lbName?.text = basketTeam.nombre
        lbPlayed?.text = basketTeam.jugados
        lbWon?.text = basketTeam.ganados
        lbLost?.text = basketTeam.perdidos
        lbGoalsScored?.text = basketTeam.golesMetidos
        lbGoalsAgainst?.text = basketTeam.golesEncajados
    }

    /**
     * When team.color is 0, the colour is parsed from strColorDark in the dark theme or from
     * strColor otherwise. Any other value uses colorEquipo in the dark theme or color in the light
     * theme. A null result, from a null, empty or unparsable string, leaves the flag view's
     * background unchanged.
     */
    private fun updateBgColor(team: EquipoBaloncestoVista, darkTheme: Boolean, view: View?) {
        val integer = if (team.color == 0) {
            val strColorDark = if (darkTheme) team.strColorDark else team.strColor

            // Adds the leading "#" that parseColor needs when the string lacks one; a malformed
            // value yields no colour.
            strColorDark?.let { color -> if (color.isNotEmpty()) runCatching { Color.parseColor(if (!color.contains("#")) "#$color" else color) }.getOrNull() else null }
        } else {
            if (darkTheme) team.colorEquipo else team.color
        }
        if (integer != null) view?.setBackgroundColor(integer)
    }
}
