/*
 * Binds a cycling stage row: EnlacesViewHolder fills the link strip and the channel and state
 * labels, the header shows the stage's city, and a nested list shows its results through
 * AgendaCyclingPlayerAdapter. Instances are made only through onCreate, since the constructor is
 * private.
 */
package com.ue.projects.framework.ueeventosdeportivos.holders.agenda.cycling

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ue.projects.framework.ueeventosdeportivos.R
import com.ue.projects.framework.ueeventosdeportivos.datatypes.agenda.NativeIds
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.carreras.Etapa
import com.ue.projects.framework.ueeventosdeportivos.holders.agenda.EnlacesViewHolder
import com.ue.projects.framework.ueeventosdeportivos.listeners.UEAgendaEnlaceClickListener

import kotlin.jvm.JvmStatic

class AgendaCyclingViewHolder private constructor(itemView: View)  : EnlacesViewHolder(itemView){

    private val rwPlayerList : RecyclerView? = itemView.findViewById(R.id.agenda_motor__rw__players)
    private val lbHeader : TextView? = itemView.findViewById(R.id.agenda_motor__lb__title)
    private val lbChannel : TextView? = itemView.findViewById(R.id.agenda_motor__lb__channel)
    private val lbState : TextView? = itemView.findViewById(R.id.agenda_motor__lb__state)



    fun onBind(event: Etapa?, enlaces : List<NativeIds?>?, listener: UEAgendaEnlaceClickListener?) {

        // A null stage returns without changing any view.
        if (event != null ){

            // pinta los enlaces
            super.onBind(enlaces, listener)

            lbHeader?.text = event.ciudad

            // Etapa is accepted here as an EventoDeportivo, so its canalTv, estado and fecha
            // decide the channel and state labels.
            updateLabelsStyle(event, lbChannel, lbState)

            // A new adapter is set on every bind, and a null or empty results list hides the
            // nested list instead.
            val listPlayers = event.resultados
            if (!listPlayers.isNullOrEmpty()){
                rwPlayerList?.visibility = View.VISIBLE
                rwPlayerList?.adapter = AgendaCyclingPlayerAdapter(listPlayers)
            }else{
                rwPlayerList?.visibility = View.GONE
            }
        }
    }


    companion object {
        @JvmStatic
        fun onCreate(viewGroup: ViewGroup) : AgendaCyclingViewHolder{
            // Inflates agenda_resultados_motor_item without attaching it, and leaves the attaching
            // to the RecyclerView.
            val v = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.agenda_resultados_motor_item, viewGroup, false)
            return AgendaCyclingViewHolder(v)
        }
    }

}
