/*
 * Binds one rider row of a cycling classification from a Ciclista. It picks which team and result
 * columns to fill from the TypeClassification, which ClassificationCyclingSectionViewHolder also
 * uses for the header. Visibility is reset at the start of each bind, so a row reused from a TEAM
 * list shows its team cell again.
 */
package com.ue.projects.framework.ueeventosdeportivos.holders.classification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.ue.projects.framework.ueeventosdeportivos.R
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.Ciclista
import com.ue.projects.framework.ueeventosdeportivos.holders.classification.ClassificationCyclingSectionViewHolder.Companion.TypeClassification

class ClassificationCyclingViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    companion object {
        fun onCreate(viewGroup: ViewGroup) = ClassificationCyclingViewHolder(LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.clasificacion_ciclismo_item, viewGroup, false))
    }

    private val container = itemView.findViewById<View?>(R.id.clasificacion_ciclismo_item_container)
    private val lbPlace = itemView.findViewById<TextView?>(R.id.clasificacion_ciclismo_item_puesto)
    private val lbTeam = itemView.findViewById<TextView?>(R.id.clasificacion_ciclismo_item_equipo)
    private val lbPoints = itemView.findViewById<TextView?>(R.id.clasificacion_ciclismo_item_tiempos)
    private val lbName = itemView.findViewById<TextView?>(R.id.clasificacion_ciclismo_item_nombre)

    fun onBind(position: Int, cyclist: Ciclista, typeClassificationView: TypeClassification) = itemView.run {
        // Both views are made visible before the type is applied, because TEAM hides the team cell
        // and a holder may be reused for another type.
        container?.isVisible = true
        lbTeam?.isVisible = true
        // The stripes run the opposite way to the basketball and baseball rows: even positions get
        // bg2 and odd ones get bg1.
        container?.setBackgroundColor(ContextCompat.getColor(context, if (position % 2 == 0) R.color.item_classification_bg2 else R.color.item_classification_bg1))
        lbPlace?.text = cyclist.statistics.place
        lbName?.text = cyclist.nombre

        // TIME shows the team name and time, TEAM shows the time without the team cell, and POINTS
        // shows the team name and points. Place and name are set for every type.
        when(typeClassificationView) {
            TypeClassification.TIME -> {
                lbTeam?.text = cyclist.team.nombre
                lbPoints?.text = cyclist.statistics.time
            }
            TypeClassification.TEAM -> {
                // The team cell is hidden for this type; other types show it again on bind.
                lbTeam?.isVisible = false
                lbPoints?.text = cyclist.statistics.time
            }
            TypeClassification.POINTS -> {
                lbTeam?.text = cyclist.team.nombre
                lbPoints?.text = cyclist.statistics.points
            }
            else -> { }
        }
    }
}
