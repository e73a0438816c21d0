/*
 * Turns a list of Ciclista results into rows of AgendaCyclingPlayerViewHolder, passing each row
 * its position so the holder can color the first three entries differently.
 */
package com.ue.projects.framework.ueeventosdeportivos.holders.agenda.cycling

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.Ciclista

import java.util.ArrayList

class AgendaCyclingPlayerAdapter(var listPlayers : ArrayList<Ciclista>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(){


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AgendaCyclingPlayerViewHolder.onCreate(parent)
    }

    /**
     * The cast holds because onCreateViewHolder builds only this holder type, whatever the view
     * type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AgendaCyclingPlayerViewHolder).onBind(listPlayers[position], position)
    }

    override fun getItemCount(): Int = listPlayers.size
}
