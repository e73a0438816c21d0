/*
 * Binds one row of a football percentages table. onCreate inflates it and init caches the
 * position, name and average cells. onBind sets the alternating row background and fills in the
 * team colour and texts.
 */
package com.ue.projects.framework.ueeventosdeportivos.holders.classification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ue.projects.framework.ueeventosdeportivos.R
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.EquipoFutbolVista

class TablePercentagesFootballViewHolder(itemView: View) : RecyclerView.ViewHolder(
    itemView
) {
    private var lbPosition: TextView? = null
    private var lbName: TextView? = null
    private var lbAverage: TextView? = null
    fun onBind(position: Int, team: EquipoFutbolVista) {
        // Even positions get bg2 and odd positions bg1.
        itemView.setBackgroundColor(
            ContextCompat.getColor(
                itemView.context,
                if ((position % 2 == 0)) R.color.item_classification_bg2 else R.color.item_classification_bg1
            )
        )
        if (lbPosition != null) {
            // team.color is applied at full opacity behind the position.
            lbPosition!!.setBackgroundColor(team.color)
        }
        if (lbPosition != null) {
            lbPosition!!.text = team.puesto
        }
        if (lbName != null) {
            lbName!!.setBackgroundColor(team.color)
        }
        if (lbName != null) {
            // Alpha 20 out of 255 turns the same colour set just above into a faint tint behind
            // the name; the safe call skips it if no background drawable exists.
            lbName!!.background?.alpha = 20
        }
        if (lbName != null) {
            lbName!!.text = team.nombre
        }
        if (lbAverage != null) {
            lbAverage!!.text = team.promedio
        }
    }

    companion object {
        @JvmStatic
        fun onCreate(viewGroup: ViewGroup): TablePercentagesFootballViewHolder {
            val v = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.tabla_porcentajes_futbol_item, viewGroup, false)
            return TablePercentagesFootballViewHolder(v)
        }
    }

    init {
        lbPosition = itemView.findViewById<TextView?>(R.id.tabla_porc_futbol_item_puesto)
        lbName = itemView.findViewById<TextView?>(R.id.tabla_porc_futbol_item_equipo)
        lbAverage = itemView.findViewById<TextView?>(R.id.tabla_porc_futbol_item_promedio)
    }
}
