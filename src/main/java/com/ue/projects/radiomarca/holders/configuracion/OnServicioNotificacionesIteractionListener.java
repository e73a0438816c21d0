/*
 * Callback for a change on a notification service switch, passing that service and the switch's
 * new checked state.
 */
package com.ue.projects.radiomarca.holders.configuracion;

import com.ue.projects.radiomarca.datatypes.notificaciones.ServicioNotificaciones;

public interface OnServicioNotificacionesIteractionListener {
    void onServicioNotificacionesSwitchChange(ServicioNotificaciones notificaciones, boolean isChecked);
}
