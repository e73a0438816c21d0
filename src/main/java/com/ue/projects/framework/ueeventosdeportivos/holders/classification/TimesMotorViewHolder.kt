/*
 * Binds one row of a motor-sport classification list to a driver, filling position, name, team,
 * flag, country, pit stops and a time cell. The companion's onCreate inflates the row layout and
 * wraps it in a holder, and onBind then fills the cached views for each position. The time cell is
 * chosen by priority: a retirement reason first, then for phase "19" the latest qualifying time,
 * and otherwise the plain time, shown as a gap with a "+" everywhere but position 1.
 */
package com.ue.projects.framework.ueeventosdeportivos.holders.classification

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ue.projects.framework.ueeventosdeportivos.R
import com.ue.projects.framework.ueeventosdeportivos.UEDeportivosManager
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.EventType
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.Piloto
import com.ue.projects.framework.ueeventosdeportivos.listeners.ResultListener

class TimesMotorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The views are nullable because findViewById returns null for an id the inflated layout
     * lacks, and every use goes through ?. so such a view is just skipped.
     */
    private val containerRacer: View? = itemView.findViewById(R.id.directo_detalle_motor_clasificacion_item_container)
    private val lbPosition: TextView? = itemView.findViewById(R.id.directo_detalle_motor_clasificacion_item_puesto)
    private val lbTeam: TextView? = itemView.findViewById(R.id.directo_detalle_motor_clasificacion_item_equipo)
    private val lbTime: TextView? = itemView.findViewById(R.id.directo_detalle_motor_clasificacion_item_tiempo)
    private val imgFlag: ImageView? = itemView.findViewById(R.id.directo_detalle_motor_clasificacion_item_bandera)
    private val lbCountry: TextView? = itemView.findViewById(R.id.directo_detalle_motor_clasificacion_item_pais)
    private val lbName: TextView? = itemView.findViewById(R.id.directo_detalle_motor_clasificacion_item_nombre)
    private val lbBoxes: TextView? = itemView.findViewById(R.id.directo_detalle_motor_clasificacion_item_paradas)

    companion object {
        @JvmStatic
        fun onCreate(viewGroup: ViewGroup): TimesMotorViewHolder {
            // Inflating with attachToRoot false lets RecyclerView attach the row itself, while the
            // parent still supplies the layout params for the XML root.
            return TimesMotorViewHolder(
                LayoutInflater.from(viewGroup.context).inflate(
                    R.layout.directo_detalle_motor_clasificacion_item,
                    viewGroup,
                    false
                )
            )
        }
    }

    fun onBind(position: Int, racer: Piloto, phaseId: String, sportCode: Int
    ) {
        containerRacer?.visibility = View.VISIBLE
        // Rows alternate colour by position: even positions such as 0 and 2 get bg1, and odd
        // positions get bg2.
        containerRacer?.setBackgroundColor(ContextCompat.getColor(itemView.context, if (position % 2 == 0) R.color.item_classification_bg1 else R.color.item_classification_bg2))
        lbPosition?.text = racer.estadisticas.puesto
        lbName?.text = racer.shortName
        lbTeam?.text = racer.equipo.nombre
        if (!TextUtils.isEmpty(racer.nacionalidad)) {
            // The nationality code is put into the flag URL template, and the load callback hides
            // the image on RESULT_FAIL and shows it otherwise.
            UEDeportivosManager.instance.connectionsDataInterface?.loadImage(
                    "https://cdn.example/assets/sports/flags/png/144x144/%s.png".format(racer.nacionalidad), imgFlag
            ) { view, fail ->
                view?.visibility = if (fail == ResultListener.LoadResult.RESULT_FAIL) View.GONE else View.VISIBLE
            }
        } else {
            imgFlag?.visibility = View.GONE
        }
        lbCountry?.text = racer.nacionalidad
        // An empty pit-stop count is shown as "0", but the count is visible only for sport codes
        // that EventType.FORMULA1 contains.
        lbBoxes?.text = if (!TextUtils.isEmpty(racer.estadisticas.boxes)) racer.estadisticas.boxes else "0"
        lbBoxes?.visibility = if (EventType.FORMULA1.contains(sportCode)) View.VISIBLE else View.GONE
        // A non-empty abandono marks a retirement, and motivo picks the reason text, so "4" gives
        // the breakdown string; codes not listed fall back to the unknown-retirement text, just as
        // "3" does.
        if (!TextUtils.isEmpty(racer.estadisticas.abandono)) {
            val reason = when (racer.estadisticas.motivo) {
                "2" -> itemView.context.getString(R.string.directo_motor_descalificacion)
                "3" -> itemView.context.getString(R.string.directo_motor_abandono_desconocido)
                "4" -> itemView.context.getString(R.string.directo_motor_averia)
                "5" -> itemView.context.getString(R.string.directo_motor_accidente)
                "6" -> itemView.context.getString(R.string.directo_motor_salida_de_pista)
                "7" -> itemView.context.getString(R.string.directo_motor_no_comenzado)
                else -> itemView.context.getString(R.string.directo_motor_abandono_desconocido)
            }
            // The label is the reason, a space, then the abandono value.
            lbTime?.text = String.format(reason + " " + racer.estadisticas.abandono)
        } else if (phaseId == "19") {
            // Phase "19": latest of the Q3, Q2, Q1 times, then the overall time
            lbBoxes?.visibility = View.GONE
            // Pit stops are hidden here even for Formula 1, overriding the earlier visibility. The
            // first non-empty value among tiempoQ3, tiempoQ2, tiempoQ1 and tiempo wins, so an
            // empty Q3 with a Q2 of "1:21.3" shows "1:21.3".
            lbTime?.text = when {
                TextUtils.isEmpty(racer.estadisticas.tiempoQ3) -> when {
                    TextUtils.isEmpty(racer.estadisticas.tiempoQ2) -> when {
                        TextUtils.isEmpty(racer.estadisticas.tiempoQ1) -> when {
                            !TextUtils.isEmpty(racer.estadisticas.tiempo) -> when (position) {
                                // Position 1 shows the time as it is. Any other position gets a
                                // gap form: a time whose trimmed text starts with '+' is kept,
                                // while "3.2" becomes "+ 3.2".
                                1 -> racer.estadisticas.tiempo
                                else -> if (racer.estadisticas.tiempo?.trim { it <= ' ' }?.get(0) == '+') racer.estadisticas.tiempo else "+ %s".format(racer.estadisticas.tiempo)
                            }
                            else -> " - "
                        }
                        else -> racer.estadisticas.tiempoQ1
                    }
                    else -> racer.estadisticas.tiempoQ2
                }
                else -> racer.estadisticas.tiempoQ3
            }
        } else {
            // In all other phases only tiempo is used, with the same rule for position 1 and gaps,
            // or " - " when it is empty.
            lbTime?.text = when {
                !TextUtils.isEmpty(racer.estadisticas.tiempo) -> when (position) {
                    1 -> racer.estadisticas.tiempo
                    else -> if (racer.estadisticas.tiempo?.trim { it <= ' ' }?.get(0) == '+') racer.estadisticas.tiempo else "+ %s".format(racer.estadisticas.tiempo)
                }
                else -> " - "
            }
        }
    }
}
