/*
 * Builds one row of a pilot list and fills it with a pilot's position, name, team, time and either
 * a flag image or a nationality text. The companion's onCreate inflates the row layout, and onBind
 * is then called with the list position and the pilot for each row. The position picks the text
 * color, so the first three rows are highlighted. The time label shows a retirement reason when
 * abandono is set, otherwise the time or a dash. The flag is loaded through the manager's
 * connections interface, with a default drawable if the load fails.
 */
package com.ue.projects.framework.ueeventosdeportivos.holders.agenda.motor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ue.projects.framework.ueeventosdeportivos.R
import com.ue.projects.framework.ueeventosdeportivos.UEDeportivosManager
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.Piloto
import com.ue.projects.framework.ueeventosdeportivos.listeners.ResultListener

/**
 * Class to manage the Player ViewHolder
 *
 * @constructor
 *
 * @param itemView View to manage
 */
class AgendaMotorPlayerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Every view is looked up as nullable, so an id missing from the inflated layout leaves that
     * field null and its updates below are skipped.
     */
    private val pilotContainer: View? =
        itemView.findViewById(R.id.directo_detalle_motor_clasificacion_item_container)

    //Item data elements
    private val lbPosition: TextView? = itemView.findViewById(R.id.agenda_player__lb__puesto)
    private val lbName: TextView? = itemView.findViewById(R.id.agenda_player__lb__name)
    private val lbTeam: TextView? = itemView.findViewById(R.id.agenda_player__lb__team)
    private val lbTime: TextView? = itemView.findViewById(R.id.agenda_player__time)
    private val imgFlag: ImageView? = itemView.findViewById(R.id.agenda_player__img__flag)
    private val lbCountry: TextView? = itemView.findViewById(R.id.agenda_player__lb__text_country)

    /**
     * Method to bind the Player data in the ViewHolder
     *
     * @param position List position
     * @param player   Player data
     */
    fun onBind(position: Int, player: Piloto?) {
        // Visibility is set on every bind, so a recycled row always shows its container.
        pilotContainer?.visibility = View.VISIBLE
        lbPosition?.text = player?.estadisticas?.puesto
        lbName?.text = player?.nombre
        lbTeam?.text = player?.equipo?.nombre

        // The first three positions are highlighted
        val cFirstColor = ContextCompat.getColor(
            itemView.context,
            if (position <= 2) R.color.ue_agenda_marcador_team else R.color.ue_agenda_marcador_text_gray
        )

        // The same color goes to four labels; lbTeam keeps the color set in its layout.
        lbPosition?.setTextColor(cFirstColor)
        lbName?.setTextColor(cFirstColor)
        lbCountry?.setTextColor(cFirstColor)
        lbTime?.setTextColor(cFirstColor)

        // A non-empty imageUrl shows the flag and hides the country text; otherwise the
        // nationality text is shown instead.
        if (!player?.imageUrl.isNullOrEmpty()) {
            imgFlag?.visibility = View.VISIBLE
            lbCountry?.visibility = View.GONE
            loadImage(player?.imageUrl ?: "")
        } else {
            imgFlag?.visibility = View.GONE
            lbCountry?.visibility = View.VISIBLE
            lbCountry?.text = player?.nacionalidad ?: ""
        }

        if (!player?.estadisticas?.abandono.isNullOrEmpty()) {
            // motivo values 2 to 7 map to specific reasons, and any other value or null falls back
            // to the unknown reason; for example, "4" gives the breakdown string.
            val abandono = itemView.context.getString(when (player?.estadisticas?.motivo) {
                "2" -> R.string.directo_motor_descalificacion
                "3" -> R.string.directo_motor_abandono_desconocido
                "4" -> R.string.directo_motor_averia
                "5" -> R.string.directo_motor_accidente
                "6" -> R.string.directo_motor_salida_de_pista
                "7" -> R.string.directo_motor_no_comenzado
                else -> R.string.directo_motor_abandono_desconocido
            })
            // The text_text format combines the reason with the abandono value.
            lbTime?.text = itemView.context.getString(
                R.string.text_text,
                abandono, player?.estadisticas?.abandono ?: ""
            )
        } else {
            // Without a retirement, an empty or null tiempo shows " - " so a recycled row never
            // keeps an older time.
            if (!player?.estadisticas?.tiempo.isNullOrEmpty()) {
                lbTime?.text = player?.estadisticas?.tiempo
            } else {
                lbTime?.text = " - "
            }
        }
    }

    /**
     * Method to load image
     */
    private fun loadImage(url: String) {
        // If connectionsDataInterface is null, no load runs and imgFlag keeps whatever drawable it
        // already had.
        UEDeportivosManager.getInstance().connectionsDataInterface?.loadImage(
            url,
            imgFlag
        ) { target, result ->
            if (target != null && result == ResultListener.LoadResult.RESULT_FAIL) {
                // The default image replaces the flag only when the load reports RESULT_FAIL and a
                // target view exists.
                target.setImageResource(R.drawable.ic_esc_default)
            }
        }
    }


    companion object {
        /**
         * Method to return the Player ViewHolder instance
         *
         * @param viewGroup View container
         * @return Player ViewHolder instance
         */
        @JvmStatic
        fun onCreate(viewGroup: ViewGroup): AgendaMotorPlayerViewHolder {
            // The row is inflated with attachToRoot false, so the parent only supplies layout
            // parameters and RecyclerView attaches the view later.
            val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.agenda_motor_piloto_item, viewGroup, false)
            return AgendaMotorPlayerViewHolder(view)
        }
    }

}
