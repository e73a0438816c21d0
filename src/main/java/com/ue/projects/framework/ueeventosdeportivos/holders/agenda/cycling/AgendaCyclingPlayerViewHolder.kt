/*
 * Shows one cyclist's place, name, team and time in a row inflated from agenda_ciclista_item, and
 * colors the row by its list position. The adapter creates rows through onCreate and calls onBind
 * with the item and its position.
 */
package com.ue.projects.framework.ueeventosdeportivos.holders.agenda.cycling

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ue.projects.framework.ueeventosdeportivos.R
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.Ciclista

import kotlin.jvm.JvmStatic

class AgendaCyclingPlayerViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {



    private val lbPosition : TextView? = itemView.findViewById(R.id.agenda_cycling__lb__position)
    private val lbName : TextView? = itemView.findViewById(R.id.agenda_cycling__lb__name)
    private val lbTeam : TextView? = itemView.findViewById(R.id.agenda_cycling__lb__team)
    private val lbTime : TextView? = itemView.findViewById(R.id.agenda_cycling__lb__time)


    fun onBind(player: Ciclista?, position: Int){

        // Each field falls back to an empty string, so a recycled row does not keep a previous
        // cyclist's text.
        lbPosition?.text = player?.statistics?.place ?: ""
        lbName?.text = player?.nombre ?: ""
        lbTeam?.text = player?.team?.nombre ?: ""
        lbTime?.text = player?.statistics?.time ?: ""


        /*
         * los tres primeros con el color de equipo,
         * el resto en gris
         */
        val colorId = if (position <= 2) R.color.ue_agenda_marcador_team
        else R.color.ue_agenda_marcador_text_gray

        // Positions 0, 1 and 2 get the team color, and position 3 and later get gray. The team
        // label is not recolored and keeps the color from its layout.
        val color = ContextCompat.getColor(itemView.context, colorId)
        lbPosition?.setTextColor(color)
        lbName?.setTextColor(color)
        lbTime?.setTextColor(color)
    }

    companion object {
        @JvmStatic
        fun onCreate(viewGroup: ViewGroup) : AgendaCyclingPlayerViewHolder{
            // attachToRoot is false because the RecyclerView adds the row to its parent itself.
            val v = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.agenda_ciclista_item, viewGroup, false)
            return AgendaCyclingPlayerViewHolder(v)
        }
    }
}
