/*
 * Renders one baseball standings row: onBind fills the place, name, win percentage, won, lost,
 * last-10 and runs cells from an EquipoBeisbolVista, tints the flag view, and then applies the
 * caller's hidden-column list. Unlike the basketball row, the theme flag arrives with each bind.
 * One holder can show different column sets across binds because hideShowColumns resets visibility
 * before hiding. The flag colour uses the same choice between integer colours and parsed strings
 * as the basketball row.
 */
package com.ue.projects.framework.ueeventosdeportivos.holders.classification

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.ue.projects.framework.ueeventosdeportivos.R
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.EquipoBeisbolVista

import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * The constructor is private, so holders are built only through onCreate, which inflates
 * clasificacion_beisbol_item.
 */
class ClassificationBeisbolViewHolder private constructor(itemView: View): RecyclerView.ViewHolder(itemView) {

    companion object {
        fun onCreate(viewGroup: ViewGroup) = ClassificationBeisbolViewHolder(
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.clasificacion_beisbol_item, viewGroup, false)
        )

        /**
         * This prefix is put in front of any colour string that contains no "#" before it is
         * passed to Color.parseColor.
         */
        const val CODE = "#"
    }

    private val viewFlagPosition = itemView.findViewById<View?>(R.id.classification_beisbol_flag_position)
    private val lbPlace = itemView.findViewById<TextView?>(R.id.clasificacion_beisbol_item_puesto)
    private val lbName = itemView.findViewById<TextView?>(R.id.clasificacion_beisbol_item_equipo)
    private val lbPct = itemView.findViewById<TextView?>(R.id.clasificacion_beisbol_item_victorias)
    private val lbWon = itemView.findViewById<TextView?>(R.id.clasificacion_beisbol_item_ganados)
    private val lbLost = itemView.findViewById<TextView?>(R.id.clasificacion_beisbol_item_perdidos)
    private val lbLast10 = itemView.findViewById<TextView?>(R.id.clasificacion_beisbol_item_last10)
    private val lbRs = itemView.findViewById<TextView?>(R.id.clasificacion_beisbol_item_carreras_favor)
    private val lbRa = itemView.findViewById<TextView?>(R.id.clasificacion_beisbol_item_carreras_contra)

    fun onBind(position: Int, team: EquipoBeisbolVista, hiddenColumns: List<Int>?, isDark: Boolean) = itemView.run {
        itemView.setBackgroundColor(ContextCompat.getColor(context, if (position % 2 == 0) R.color.item_classification_bg1 else R.color.item_classification_bg2))

        lbPlace?.text = team.puesto
        updateBgColor(team, isDark, viewFlagPosition)
        lbName?.text = team.nombre
        // The pattern keeps at most three decimals and RoundingMode.DOWN truncates. So 2 won of 3
        // played gives 0.6666…, shown as "0.666", and 7 of 10 gives "0.7".
        with(DecimalFormat("#.###")) {
            roundingMode = RoundingMode.DOWN
            // Win percentage is only shown when both games played and games won are present
            team.jugados?.let { sJug ->
                if (sJug.isNotEmpty()) {
                    val it = team.ganados
                    if (!it.isNullOrEmpty()) {
                        // A value that does not parse falls back to 1, so won "x" with played "4"
                        // shows "0.25".
                        val ganados = it.toDoubleOrNull() ?: 1.0
                        val jugados = sJug.toIntOrNull() ?: 1
                        lbPct?.text = format(ganados / jugados).toString()
                    }
                }
            }
        }
        lbWon?.text = team.ganados
        lbLost?.text = team.perdidos
        lbLast10?.text = team.last10
        lbRs?.text = team.carrerasFavor
        lbRa?.text = team.carrerasContra
        // Shows every column again before hiding the listed ones, so a recycled holder does not
        // keep columns hidden by an earlier bind.
        hideShowColumns(hiddenColumns)
    }

    /**
     * Follows the basketball rule: a color of 0 means parse strColorDark or strColor by theme;
     * otherwise use colorEquipo or color. Catching IllegalArgumentException from parseColor turns
     * a malformed string into null, which leaves the flag view unchanged.
     */
    private fun updateBgColor(team: EquipoBeisbolVista, darkTheme: Boolean, view: View?) {
        val integer = if (team.color == 0) {
            val strColorDark = if (darkTheme) team.strColorDark else team.strColor

            strColorDark?.let { color ->
                if (color.isNotEmpty()) {
                    try {
                        Color.parseColor(if (!strColorDark.contains(CODE)) CODE + strColorDark else strColorDark)
                    } catch (e: IllegalArgumentException) {
                        null
                    }
                } else null
            }
        } else {
            if (darkTheme) team.colorEquipo else team.color
        }
        if (integer != null) view?.setBackgroundColor(integer)
    }

    /**
     * Each entry of hiddenColumns is a header view id, and the when maps it to the matching row
     * cell. Ids the when does not list are ignored, and a null list hides nothing.
     */
    private fun hideShowColumns(hiddenColumns: List<Int>?) {
        listOf(lbPct, lbWon, lbLost, lbLast10, lbRs, lbRa).forEach { it?.isVisible = true }
        hiddenColumns?.forEach { hideColumn ->
            when(hideColumn) {
                R.id.clasificacion_header_victorias -> lbPct?.isVisible = false
                R.id.clasificacion_header_ganados -> lbWon?.isVisible = false
                R.id.clasificacion_header_perdidos -> lbLost?.isVisible = false
                R.id.clasificacion_header_last10 -> lbLast10?.isVisible = false
                R.id.clasificacion_header_puntos_favor -> lbRs?.isVisible = false
                R.id.clasificacion_header_puntos_contra -> lbRa?.isVisible = false
            }
        }
    }
}
