package com.ue.projects.framework.ueeventosdeportivos.holders.agenda.motor

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.Piloto

/**
 * Class defined to manage the player list RecyclerView
 */
class AgendaMotorPlayerAdapter(var listPlayers: ArrayList<Piloto>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Method to register player ViewHolder creation
     *
     * @param parent   View parent
     * @param viewType View type
     * @return Player ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AgendaMotorPlayerViewHolder.onCreate(parent)
    }

    /**
     * Method to bind player ViewHolder
     *
     * @param holder   Player ViewHolder
     * @param position List position
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever builds AgendaMotorPlayerViewHolder,
        // whatever the view type; adding another holder type would make this throw.
        val viewHolder = holder as AgendaMotorPlayerViewHolder
        viewHolder.onBind(position, listPlayers[position])
    }

    /**
     * Method to return the count of players in the list
     *
     * @return Count
     */
    override fun getItemCount(): Int {
        // The adapter reads listPlayers directly, so replacing or mutating it needs a notify call
        // to refresh rows.
        return listPlayers.size
    }

}
