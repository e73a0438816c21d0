/*
 * Parses a JSON array of notification services into ServicioNotificaciones objects, each needing a
 * non-empty id and nombre. The service with id "73" is moved to the front of the list. Empty input
 * or any JSON error gives null.
 */
package com.ue.projects.radiomarca.parser;

import android.text.TextUtils;

import com.ue.projects.radiomarca.datatypes.notificaciones.ServicioNotificaciones;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiciosNotificacionesParser {

    public static List<ServicioNotificaciones> parseListaServiciosNotificaciones(String json){

        if(TextUtils.isEmpty(json)){
            return null;
        }

        List<ServicioNotificaciones> listaServiciosNotificaciones = new ArrayList<>();

        ServicioNotificaciones servicioNotificaciones;

        try {
            JSONArray jsonArray = new JSONArray(json);
            final int jsonArraySize = jsonArray.length();

            for (int i = 0; i < jsonArraySize; i++) {
                // getJSONObject throws on an element that is not an object, which aborts the whole
                // parse and returns null.
                servicioNotificaciones = parseServicioNotificaciones(jsonArray.getJSONObject(i));
                if (servicioNotificaciones != null) {
                    // Ids [5, 73, 9] come out as [73, 5, 9]; if several entries have id "73", the
                    // last one read ends up first.
                    if(servicioNotificaciones.getId().equals("73")){
                        //Main section in position 0.
                        listaServiciosNotificaciones.add(0, servicioNotificaciones);
                    } else {
                        listaServiciosNotificaciones.add(servicioNotificaciones);
                    }
                }
            }
            return listaServiciosNotificaciones;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static ServicioNotificaciones parseServicioNotificaciones(JSONObject jsonServicioNotificacion){

        if(jsonServicioNotificacion == null){
            return null;
        }

        String id = ParseUtils.optString(jsonServicioNotificacion, "id");
        String nombre = ParseUtils.optString(jsonServicioNotificacion, "nombre");

        ServicioNotificaciones servicioNotificaciones = null;

        // Entries lacking an id or name are skipped, so getId() above is never called on null.
        if(!TextUtils.isEmpty(id) && !TextUtils.isEmpty(nombre)){
            servicioNotificaciones = new ServicioNotificaciones(id, nombre);
        }

        return servicioNotificaciones;
    }
}
