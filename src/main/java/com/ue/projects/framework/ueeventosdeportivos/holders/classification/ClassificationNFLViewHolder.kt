/*
 * Binds one team's NFL standings row in a RecyclerView. The companion's onCreate inflates the row
 * layout, and the private constructor looks up each label once. onBind can then run many times as
 * the holder is recycled. It stripes the row by position, writes the place and calls updateBgColor
 * to colour the position flag, works out a win fraction from the played and won strings, copies
 * the other text fields, and finally calls hideShowColumns so column visibility matches the header
 * ids passed in. Every view reference is nullable, so a layout without one of these ids just skips
 * that column.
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
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.EquipoNFLVista
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Because the constructor is private, code outside this class has to go through onCreate, which
 * supplies a view inflated from clasificacion_nfl_item where these ids are looked up.
 */
class ClassificationNFLViewHolder private constructor (itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val viewFlagPosition: View? = itemView.findViewById(R.id.classification_nfl_flag_position)
    private val lbPlace: TextView? = itemView.findViewById(R.id.clasificacion_nfl_item_puesto)
    private val lbPct: TextView? = itemView.findViewById(R.id.clasificacion_nfl_item_victorias)
    private val lbName: TextView? = itemView.findViewById(R.id.clasificacion_nfl_item_equipo)
    private val lbWon: TextView? = itemView.findViewById(R.id.clasificacion_nfl_item_ganados)
    private val lbLost: TextView? = itemView.findViewById(R.id.clasificacion_nfl_item_perdidos)
    private val lbGoalsScored: TextView? = itemView.findViewById(R.id.clasificacion_nfl_item_puntos_favor)
    private val lbGoalsConceded: TextView? = itemView.findViewById(R.id.clasificacion_nfl_puntos_contra)

    fun onBind(position: Int, team: EquipoNFLVista, hiddenColumns: List<Int>?, isDark: Boolean) {
        // Even positions get bg1 and odd ones get bg2, so rows 0, 2 and 4 share one colour and the
        // list is striped.
        itemView.setBackgroundColor(
            ContextCompat.getColor(
                itemView.context,
                if (position % 2 == 0) R.color.item_classification_bg1 else R.color.item_classification_bg2
            )
        )
        lbPlace?.text = team.puesto
        updateBgColor(team, isDark, viewFlagPosition)

        val df = DecimalFormat("#.###")
        // DOWN truncates instead of rounding: 2 wins in 3 games is 0.6666…, which is shown with
        // the digits 666 rather than 667.
        df.roundingMode = RoundingMode.DOWN

        // Win percentage, only shown when both played and won games are known
        if (!team.jugados.isNullOrEmpty() && !team.ganados.isNullOrEmpty()) {
            // A played count that is not a number becomes 0 and takes the 0.0 branch, so there is
            // no division by zero. A won count that is not a number also counts as 0.0.
            val num = team.jugados.toIntOrNull() ?: 0

            val pctWin = if (num != 0) {
                    (team.ganados.toDoubleOrNull() ?: 0.0) / team.jugados.toInt()
                } else {
                    0.0
                }

            lbPct?.text = df.format(pctWin).toString()
        }

        lbName?.text = team.nombre
        lbWon?.text = team.ganados
        lbLost?.text = team.perdidos
        lbGoalsConceded?.text = team.puntosContra
        lbGoalsScored?.text = team.puntosFavor

        hideShowColumns(hiddenColumns)
    }

    private fun updateBgColor(vistaEquipo: EquipoNFLVista, isDark: Boolean, view: View?) {
        var color: Int? = null

        // A zero int colour means no int colour is set, so the hex string for the current theme is
        // used instead.
        if (vistaEquipo.color == 0) {
            val strColor= if (isDark) vistaEquipo.strColorDark else vistaEquipo.strColor
            if (!strColor.isNullOrEmpty()) {
                // A bare hex such as 1A2B3C becomes #1A2B3C, the form that Color.parseColor
                // accepts.
                val finalColor = if (strColor.contains(CODE)) strColor else CODE + strColor

                try {
                    // Text that cannot be parsed throws IllegalArgumentException, which is
                    // swallowed. color then stays null and the flag keeps whatever background it
                    // already had.
                    color = Color.parseColor(finalColor)
                } catch (ignore: IllegalArgumentException) {}
            }
        } else {
            // Dark mode uses colorEquipo and light mode uses color.
            color = if (isDark) vistaEquipo.colorEquipo else vistaEquipo.color
        }

        color?.let{
            view?.setBackgroundColor(it)
        }
    }

    private fun hideShowColumns(columnasOcultas: List<Int>?) {
        // Every column is first set back to VISIBLE, so a recycled holder does not keep columns
        // hidden by an earlier bind. A null list hides nothing.
        listOf(lbPct, lbWon, lbLost, lbGoalsScored, lbGoalsConceded).forEach { it?.visibility = View.VISIBLE }
        // Entries are header view ids. Each known id hides its matching label with GONE, so the
        // remaining columns close the gap, and unknown ids are ignored. Place and name are never
        // hidden.
        columnasOcultas?.forEach { column ->

            if(column == R.id.clasificacion_header_victorias) {
                lbPct?.visibility = View.GONE
            }

            if(column == R.id.clasificacion_header_ganados) {
                lbWon?.visibility = View.GONE
            }

            if(column == R.id.clasificacion_header_perdidos) {
                lbLost?.visibility = View.GONE
            }

            if(column == R.id.clasificacion_header_puntos_favor) {
                lbGoalsScored?.visibility = View.GONE
            }

            if(column == R.id.clasificacion_header_puntos_contra) {
                lbGoalsConceded?.visibility = View.GONE
            }
        }
    }

    companion object {
        const val CODE = "#"

        fun onCreate(viewGroup: ViewGroup): ClassificationNFLViewHolder {
            val inflater = LayoutInflater.from(viewGroup.context)
            // attachToRoot is false because RecyclerView adds the view itself. The parent is
            // passed only so the row's layout params resolve against it.
            val view = inflater.inflate(R.layout.clasificacion_nfl_item, viewGroup, false)
            return ClassificationNFLViewHolder(
                view
            )
        }
    }

}
