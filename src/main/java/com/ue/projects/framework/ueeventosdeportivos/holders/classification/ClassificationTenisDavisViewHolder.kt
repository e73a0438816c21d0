/*
 * Binds one team row of a classification table inside a RecyclerView. The companion's onCreate
 * inflates the row, and the init block looks up each child view once; any of them may be missing
 * from the layout, so all are nullable and checked before use. onBind paints the alternating row
 * background and copies the team's text fields. It then colours the marker view through
 * updateBgColor and ends with hideShowColumns, which decides which stat cells stay visible for
 * this list.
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
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.EquipoTennisDavisVista

/**
 * The constructor is private, so holders can only be created through onCreate, which supplies the
 * matching layout.
 */
class ClassificationTenisDavisViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * findViewById returns null when the inflated layout lacks the id, so each cell reference is
     * nullable and every use guards it.
     */
    private val viewFlagPosition: View?
    private val lbPlace: TextView?
    private val lbName: TextView?
    private val lbPlayed: TextView?
    private val lbWon: TextView?
    private val lbLost: TextView?
    private val lbStatisticWon: TextView?
    private val lbStatisticLost: TextView?

    fun onBind(
        position: Int, team: EquipoTennisDavisVista, hiddenColumns: List<Int>?,
        isDark: Boolean
    ) {
        // Rows alternate by adapter position: position 0 gets item_classification_bg1, position 3
        // gets item_classification_bg2.
        itemView.setBackgroundColor(
            ContextCompat.getColor(
                itemView.context,
                if (position % 2 == 0) R.color.item_classification_bg1 else R.color.item_classification_bg2
            )
        )
        if (lbPlace != null) {
            lbPlace.setText(team.puesto)
        }
        updateBgColor(team, isDark, viewFlagPosition)
        if (lbName != null) {
            lbName.setText(team.nombre)
        }
        if (lbPlayed != null) {
            lbPlayed.setText(team.jugados)
        }
        if (lbWon != null) {
            lbWon.setText(team.ganados)
        }
        if (lbLost != null) {
            lbLost.setText(team.perdidos)
        }
        if (lbStatisticWon != null) {
            lbStatisticWon.setText(team.setsGanados)
        }
        if (lbStatisticLost != null) {
            lbStatisticLost.setText(team.setsPerdidos)
        }
        // Runs after the texts are set, so a hidden cell still holds the current team's value if a
        // later bind shows it again.
        hideShowColumns(hiddenColumns)
    }

    /**
     * A numeric colour of 0 counts as absent, and the hex string is used instead. Otherwise the
     * numeric value is used, with colorEquipo replacing color in dark mode. If no colour resolves,
     * the view's background is not touched.
     */
    private fun updateBgColor(equipo: EquipoTennisDavisVista, draculaMode: Boolean, view: View?) {
        var teamColor: Int? = null
        if (equipo.color == 0) {
            var strColor: String? = ""
            strColor = if (draculaMode) {
                equipo.strColorDark
            } else {
                equipo.strColor
            }
            // A string without '#' gets one prefixed, e.g. "1A2B3C" becomes "#1A2B3C"; a string
            // with '#' anywhere is passed on unchanged.
            if (strColor != null && !strColor.isEmpty()) {
                if (!strColor.contains(CODE)) {
                    strColor = CODE + strColor
                }
                // Color.parseColor throws IllegalArgumentException on an unknown format; it is
                // swallowed, so teamColor stays null and no colour is applied.
                try {
                    teamColor = Color.parseColor(strColor)
                } catch (e: IllegalArgumentException) {
                }
            }
        } else {
            teamColor = if (draculaMode) {
                equipo.colorEquipo
            } else {
                equipo.color
            }
        }
        if (teamColor != null && view != null) {
            view.setBackgroundColor(teamColor)
        }
    }

    /**
     * Every column is first set back to VISIBLE, so a recycled holder does not keep a column
     * hidden for an earlier list. Ids that match no known header are ignored.
     */
    private fun hideShowColumns(hiddenColumns: List<Int>?) {
        listOf(lbPlayed, lbWon, lbLost, lbStatisticWon, lbStatisticLost).forEach { it?.visibility = View.VISIBLE }
        if (hiddenColumns != null) {
            // Each entry is a header view id matched against the five stat headers; duplicates
            // just hide the same cell twice.
            for (idHeader in hiddenColumns) {
                if (idHeader == R.id.clasificacion_header_jugados) {
                    if (lbPlayed == null) continue
                    lbPlayed.visibility = View.GONE
                } else if (idHeader == R.id.clasificacion_header_ganados) {
                    if (lbWon == null) continue
                    lbWon.visibility = View.GONE
                } else if (idHeader == R.id.clasificacion_header_perdidos) {
                    if (lbLost == null) continue
                    lbLost.visibility = View.GONE
                } else if (idHeader == R.id.clasificacion_header_sets_ganados) {
                    if (lbStatisticWon == null) continue
                    lbStatisticWon.visibility = View.GONE
                } else if (idHeader == R.id.clasificacion_header_sets_perdidos) {
                    if (lbStatisticLost == null) continue
                    lbStatisticLost.visibility = View.GONE
                }
            }
        }
    }

    companion object {
        /**
         * Prefix that updateBgColor adds to colour strings before parsing them.
         */
        const val CODE = "#"
        /**
         * Inflates with attachToRoot false because RecyclerView attaches the view itself; the
         * parent only supplies layout params.
         */
        fun onCreate(viewGroup: ViewGroup): ClassificationTenisDavisViewHolder {
            val v = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.clasificacion_tenis_davis_item, viewGroup, false)
            return ClassificationTenisDavisViewHolder(v)
        }
    }

    init {
        viewFlagPosition = itemView.findViewById<View?>(R.id.classification_tenis_flag_position)
        lbPlace = itemView.findViewById<TextView?>(R.id.clasificacion_tenis_item_puesto)
        lbName = itemView.findViewById<TextView?>(R.id.clasificacion_tenis_item_equipo)
        lbPlayed = itemView.findViewById<TextView?>(R.id.clasificacion_tenis_item_jugados)
        lbWon = itemView.findViewById<TextView?>(R.id.clasificacion_tenis_item_ganados)
        lbLost = itemView.findViewById<TextView?>(R.id.clasificacion_tenis_item_perdidos)
        lbStatisticWon = itemView.findViewById<TextView?>(R.id.clasificacion_tenis_estadisticas_ganados)
        lbStatisticLost = itemView.findViewById<TextView?>(R.id.clasificacion_tenis_estadisticas_perdidos)
    }
}
