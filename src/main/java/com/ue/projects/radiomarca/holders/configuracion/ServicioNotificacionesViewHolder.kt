package com.ue.projects.radiomarca.holders.configuracion

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import com.ue.projects.radiomarca.R
import com.ue.projects.radiomarca.datatypes.notificaciones.NotificationItem
import com.ue.projects.radiomarca.datatypes.notificaciones.ServicioNotificaciones

/**
 * Row of a push notification service: its name and the switch that subscribes to it. The switch
 * is off limits while the server has not answered the last change.
 */
class ServicioNotificacionesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val lbNameTv: TextView? = itemView.findViewById(R.id.servicio_notificacion_nombre)
    private val swActivated: SwitchCompat? = itemView.findViewById(R.id.servicio_notificacion_switch)

    fun onBind(item: NotificationItem?, enabled: Boolean, activated: Boolean,
               listener: OnServiceNotificationInteractionListener?) {
        lbNameTv?.text = item?.nombre
        // Disabled while the server has not answered the last change, so no second change can
        // start.
        swActivated?.isEnabled = enabled
        swActivated?.isChecked = activated
        // A click, not a checked change, so binding the row does not report a change.
        swActivated?.setOnClickListener {
            // The switch has already toggled when this runs, so isChecked is the new state. Each
            // bind replaces the listener, so a recycled row reports only its current item.
            listener?.onServiceNotificationSwitchChange(item, swActivated.isChecked)
        }
    }

    /**
     * The same row for the Java notification screen and its listener.
     */
    fun onBind(item: ServicioNotificaciones?, enabled: Boolean, activated: Boolean,
               listener: OnServicioNotificacionesIteractionListener?) {
        // The ServicioNotificaciones is passed on as a NotificationItem. The wrapper then hands
        // the Java listener the original object.
        onBind(item, enabled, activated, object : OnServiceNotificationInteractionListener {
            override fun onServiceNotificationSwitchChange(notificationItem: NotificationItem?, activated: Boolean) {
                listener?.onServicioNotificacionesSwitchChange(item, activated)
            }
        })
    }

    companion object {
        @JvmStatic
        fun onCreate(viewGroup: ViewGroup): ServicioNotificacionesViewHolder {
            val v = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.servicio_notificaciones_item, viewGroup, false)
            return ServicioNotificacionesViewHolder(v)
        }
    }
}
