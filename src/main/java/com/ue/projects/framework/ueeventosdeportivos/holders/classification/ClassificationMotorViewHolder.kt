/*
 * Binds rows of a motor standings list into a single inflated layout, either for a rider (Piloto)
 * or for a team (EquipoMotor). The two onBind overloads share the same views and each one sets the
 * visibility of the team, country and flag views itself. A holder can therefore move between rider
 * rows and team rows when recycled. The flag image loads asynchronously through
 * UEDeportivosManager, and the load callback decides whether the flag is shown.
 */
package com.ue.projects.framework.ueeventosdeportivos.holders.classification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ue.projects.framework.ueeventosdeportivos.R
import com.ue.projects.framework.ueeventosdeportivos.UEDeportivosManager
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoMotor
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.Piloto
import com.ue.projects.framework.ueeventosdeportivos.listeners.ResultListener

class ClassificationMotorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val vContainer: View? = itemView.findViewById(R.id.clasificacion_motor_item_container)

    private val lbPost: TextView? = itemView.findViewById(R.id.clasificacion_motor_item_puesto)

    private val lbTeam: TextView? = itemView.findViewById(R.id.clasificacion_motor_item_equipo)
    private val lbPoints: TextView? = itemView.findViewById(R.id.clasificacion_motor_item_puntos)

    private val imgFlag: ImageView? = itemView.findViewById(R.id.clasificacion_motor_item_bandera)
    private val lbCountry: TextView? = itemView.findViewById(R.id.clasificacion_motor_item_pais)

    private val lbName: TextView? = itemView.findViewById(R.id.clasificacion_motor_item_nombre)

    fun onBind(position: Int, rider: Piloto, urlFlags: String) {

        vContainer?.visibility = View.VISIBLE
        // Parity is the reverse of the team bind: position 0 gives bg2 here and bg1 for a team
        // row.
        vContainer?.setBackgroundColor(ContextCompat.getColor(itemView.context, if (position.rem(2) == 0) R.color.item_classification_bg2 else R.color.item_classification_bg1))

        // Null values become empty strings, so a recycled row never shows text left over from an
        // earlier bind.
        lbPost?.text = rider.estadisticas.puesto ?: ""
        lbName?.text = rider.nombre ?: ""
        lbTeam?.text = rider.equipo.nombre ?: ""
        lbTeam?.visibility = View.VISIBLE
        lbPoints?.text = rider.estadisticas.puntos.toString()
        // Flag
        val paisUnificado = rider.paisUnificado
        // The check uses paisUnificado, but the URL is built from nacionalidad.
        if (!paisUnificado.isNullOrEmpty()) {
            // urlFlags is a format pattern, and nacionalidad fills its placeholder. The callback
            // hides the view it receives on RESULT_FAIL and shows it for any other result. When
            // connectionsDataInterface is null, the call is skipped and imgFlag keeps its earlier
            // visibility.
            UEDeportivosManager.instance.connectionsDataInterface?.loadImage(String.format(urlFlags, rider.nacionalidad), imgFlag, { view: View?, loadResult: ResultListener.LoadResult ->
                view?.visibility = if (loadResult == ResultListener.LoadResult.RESULT_FAIL)
                    View.GONE
                else View.VISIBLE
            })
        } else imgFlag?.visibility = View.GONE
        // The country text is set and shown even when paisUnificado is null or empty.
        lbCountry?.text = rider.paisUnificado
        lbCountry?.visibility = View.VISIBLE
    }

    /**
     * Team rows reuse the rider layout but hide team, country and flag. The rider bind makes
     * lbTeam and lbCountry visible again when a holder is reused for a rider.
     */
    fun onBind(position: Int, team: EquipoMotor) {

        vContainer?.visibility = View.VISIBLE
        vContainer?.setBackgroundColor(ContextCompat.getColor(itemView.context, if (position.rem(2) == 0) R.color.item_classification_bg1 else R.color.item_classification_bg2))

        // With no puesto, the raw adapter position is shown, so the first row reads "0".
        lbPost?.text = team.puesto ?: position.toString()
        lbName?.text = team.nombre ?: ""
        lbPoints?.text = team.puntos.toString()
        // All three are hidden here, and the rider bind makes lbTeam and lbCountry visible again.
        lbTeam?.visibility = View.GONE
        lbCountry?.visibility = View.GONE
        imgFlag?.visibility = View.GONE
    }

    companion object {
        fun onCreate(viewGroup: ViewGroup): ClassificationMotorViewHolder {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.clasificacion_motor_item, viewGroup, false)

            return ClassificationMotorViewHolder(view)
        }
    }
}
