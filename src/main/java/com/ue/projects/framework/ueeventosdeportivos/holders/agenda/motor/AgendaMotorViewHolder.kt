package com.ue.projects.framework.ueeventosdeportivos.holders.agenda.motor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ue.projects.framework.ueeventosdeportivos.R
import com.ue.projects.framework.ueeventosdeportivos.datatypes.agenda.NativeIds
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.carreras.GranPremio
import com.ue.projects.framework.ueeventosdeportivos.holders.agenda.EnlacesViewHolder
import com.ue.projects.framework.ueeventosdeportivos.listeners.UEAgendaEnlaceClickListener

/**
 * Class defined to manage the Agenda Motor ViewHolder
 *
 * @constructor
 *
 * @param itemView View to manage
 */
open class AgendaMotorViewHolder(itemView: View) : EnlacesViewHolder(itemView) {
    // Data elements
    private val rwPlayerList: RecyclerView? =
        itemView.findViewById(R.id.agenda_motor__rw__players)
    private val lbHeader: TextView? = itemView.findViewById(R.id.agenda_motor__lb__title)
    private val lbChannel: TextView? = itemView.findViewById(R.id.agenda_motor__lb__channel)
    private val lbState: TextView? = itemView.findViewById(R.id.agenda_motor__lb__state)

    /**
     * Method to bind the Agenda Motor data in the ViewHolder
     *
     * @param event    Grand Prix data
     * @param links    Links data
     * @param listener Click listener
     */
    fun onBind(
        event: GranPremio,
        links: List<NativeIds>?,
        listener: UEAgendaEnlaceClickListener?
    ) {
        // The parent binds the links and click listener first, before the motor fields are filled.
        super.onBind(links, listener)
        lbHeader?.text = event.circuito
        updateLabelsStyle(event, lbChannel, lbState)

        // Null or empty results hide the list; the previous adapter stays attached but is not
        // visible.
        if (!event.resultados.isNullOrEmpty()) {
            rwPlayerList?.visibility = View.VISIBLE
            event.resultados.let {
                // A new adapter is created on every bind, so recycled rows never show another
                // event's drivers; the list is shared with the event, not copied.
                rwPlayerList?.adapter =
                    AgendaMotorPlayerAdapter(it)
            }
        } else {
            rwPlayerList?.visibility = View.GONE
        }
    }


    companion object {
        /**
         * Method to return the Agenda Motor ViewHolder instance
         *
         * @param viewGroup View container
         * @return Agenda Motor ViewHolder instance
         */
        @JvmStatic
        fun onCreate(viewGroup: ViewGroup): AgendaMotorViewHolder {
            // Inflated with attachToRoot false because the hosting RecyclerView attaches the item
            // view itself.
            val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.agenda_resultados_motor_item, viewGroup, false)
            return AgendaMotorViewHolder(view)
        }
    }
}
