package com.ue.projects.radiomarca.notifications;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Keeps notification ids in their own preferences file, each stored as both key and value, so that
 * pushes already received can be recognised.
 */
public class NotificacionesCache {
    private static final String NOMBRE_PREFERENCIAS_NOTIFICACIONES_MARCA = "notificacionesUEApplicationsharedpreferences";
    private static final int TAMANIO_MAXIMO_ID = 20;

    private static NotificacionesCache notificacionesCache;

    /**
     * Lazy singleton with no synchronization. The instance holds no state, and all data lives in
     * SharedPreferences.
     */
    public static NotificacionesCache getInstance() {
        if (notificacionesCache == null) {
            notificacionesCache = new NotificacionesCache();
        }

        return notificacionesCache;
    }

    /**
     * Inserta un id en el cache de las notificaciones. Cada vez que insertamos un nuevo elemento existe la posibilidad de que se borre un id antiguo
     * cuando superamos el tamaño maximo de ids en el cache de notificaciones
     *
     * @param context
     * @param idNotification id de la notificacion
     */
    public void putIdNotification(Context context, String idNotification) {

        // The size check and the write are separate steps, so the limit is applied to whatever was
        // stored before this insert.
        SharedPreferences sharedPreferences = context.getSharedPreferences(NOMBRE_PREFERENCIAS_NOTIFICACIONES_MARCA, Context.MODE_PRIVATE);
        String idNotificacionABorrar = null;

        try {
            Map<String, ?> map = sharedPreferences.getAll();

            //Si estamos llenos hay que quitar un id para que no se superado el tamaño maximo de ids
            if (map != null && map.size() > TAMANIO_MAXIMO_ID) {
                // An id is evicted only when more than 20 are already stored. With 21 stored, one
                // is removed and one is added, so the count settles at 21. The evicted key is
                // whichever the map iterator returns first, and getAll promises no order. Eviction
                // also happens when the id being inserted is already present.
                idNotificacionABorrar = map.keySet().iterator().next();
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        // apply writes to disk asynchronously, and a read made straight afterwards in the same
        // process already sees the change.
        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();

        //Hay que insertar la nueva notificacion
        sharedPreferencesEditor.putString(idNotification, idNotification);
        //Borramos en caso de hacer falta el elemento borrado
        if (idNotificacionABorrar != null) {
            sharedPreferencesEditor.remove(idNotificacionABorrar);
        }

        //Salvamos los cambios en disco
        sharedPreferencesEditor.apply();
    }

    /**
     *
     * @param context
     * @param idNotification
     * @return true si esta en el cache la notificacion, false si no lo está
     */
    public boolean containIdNotificacion(Context context, String idNotification) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NOMBRE_PREFERENCIAS_NOTIFICACIONES_MARCA, Context.MODE_PRIVATE);

        try {
            Map<String, ?> map = sharedPreferences.getAll();
            // Any failure while reading is reported as not cached, so the notification would be
            // handled as new.
            if (map != null) {
                return map.containsKey(idNotification);
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
