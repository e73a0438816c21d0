/*
 * Configures the header row of a motor-racing times list. onBind shows the header container only
 * on the first row, then chooses which sub-header to show. Phase "19" selects a qualifying header
 * labelled by session. Sports whose code is in EventType.FORMULA1 instead get the vBoxHeader
 * block. Every other case hides both, so each bind resets what a recycled holder showed before.
 */
package com.ue.projects.framework.ueeventosdeportivos.holders.classification

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ue.projects.framework.ueeventosdeportivos.R
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.EventType
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.Piloto

class TimesMotorSectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var containerHeader: View? = null
    private var containerQualifying: LinearLayout? = null
    private var vBoxHeader: View? = null
    private var lbQualifying: TextView? = null
    /**
     * sportCode is consulted only when phaseId is not "19".
     */
    fun onBind(position: Int, racer: Piloto, phaseId: String, sportCode: Int) {
        if (containerHeader != null) {
            // Only position 0 shows the header container; every other row collapses it.
            containerHeader!!.setVisibility(if ((position == 0)) View.VISIBLE else View.GONE)
        }
        if ("19" == phaseId) {
            if (vBoxHeader != null) {
                vBoxHeader!!.setVisibility(View.GONE)
            }
            if (containerQualifying != null) {
                containerQualifying!!.setVisibility(View.VISIBLE)
                if (racer.estadisticas != null) {
                    // Labels the latest session that has a time: Q3 over Q2 over Q1. With Q1 and
                    // Q2 set and Q3 empty, the label reads Q2. If none is set, or statistics are
                    // null, the label keeps its earlier text.
                    if (!TextUtils.isEmpty(racer.getEstadisticas().tiempoQ3)) {
                        if (lbQualifying != null) {
                            lbQualifying!!.setText(R.string.directo_motor_calificacion_q3)
                        }
                    } else if (!TextUtils.isEmpty(racer.getEstadisticas().tiempoQ2)) {
                        if (lbQualifying != null) {
                            lbQualifying!!.setText(R.string.directo_motor_calificacion_q2)
                        }
                    } else if (!TextUtils.isEmpty(racer.getEstadisticas().tiempoQ1)) {
                        if (lbQualifying != null) {
                            lbQualifying!!.setText(R.string.directo_motor_calificacion_q1)
                        }
                    }
                }
            }
        } else if (EventType.FORMULA1.contains(sportCode)) {
            // Shows vBoxHeader and hides the qualifying block.
            if (vBoxHeader != null) {
                vBoxHeader!!.setVisibility(View.VISIBLE)
            }
            if (containerQualifying != null) {
                containerQualifying!!.setVisibility(View.GONE)
            }
        } else {
                // Hides both sub-headers for any other phase and sport.
                if (vBoxHeader != null) {
                    vBoxHeader!!.setVisibility(View.GONE)
                }
                if (containerQualifying != null) {
                    containerQualifying!!.setVisibility(View.GONE)
                }
            }
        }

    companion object {
        @JvmStatic
        fun onCreate(viewGroup: ViewGroup): TimesMotorSectionViewHolder {
            val v = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.directo_detalle_motor_clasificacion_item_header, viewGroup, false)
            return TimesMotorSectionViewHolder(v)
        }
    }

    init {
        containerHeader =
            itemView.findViewById<View?>(R.id.directo_detalle_motor_section_header)
        containerQualifying =
            itemView.findViewById<LinearLayout?>(R.id.clasificacion_motor_item_header_qualifying)
        vBoxHeader = itemView.findViewById<View?>(R.id.clasificacion_motor_item_header_paradas)
        lbQualifying =
            itemView.findViewById<TextView?>(R.id.clasificacion_motor_item_text_header_qualifying)
    }
}
