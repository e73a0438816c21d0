package com.ue.projects.radiomarca.datatypes.notificaciones;

/**
 * A push notification service the user can subscribe to, as ListaServiciosNotificaciones keeps
 * it: the NotificationItem of NotificationList under its Java name.
 */
public class ServicioNotificaciones extends NotificationItem {

    public ServicioNotificaciones(String id, String nombre) {
        // This class adds no state; id and nombre go straight to NotificationItem.
        super(id, nombre);
    }
}
