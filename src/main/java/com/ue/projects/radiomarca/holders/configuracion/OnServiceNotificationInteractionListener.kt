package com.ue.projects.radiomarca.holders.configuracion

import com.ue.projects.radiomarca.datatypes.notificaciones.NotificationItem

/**
 * Receives toggles of a per-service notification switch.
 */
interface OnServiceNotificationInteractionListener {
    /**
     * Called on switch change
     * @param notificationItem: NotificationItem
     * @param activated: Boolean
     */
    fun onServiceNotificationSwitchChange(
        notificationItem: NotificationItem?,
        activated: Boolean
    )
}
