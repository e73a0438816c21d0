package com.ue.projects.framework.ueeventosdeportivos.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ue.projects.framework.ueeventosdeportivos.UEDeportivosManager;
import com.ue.projects.framework.ueeventosdeportivos.listeners.AnalyticsListener;

import java.util.HashMap;

/**
 * Builds the analytics context maps for the sports results screens; prop and evar keys always
 * carry the same value in pairs.
 */
public class UEDeportivoTrackingManager {
    private static final String TAG = "UEDeportivosTracking";

    private static final String PROP_72 = "prop72";
    private static final String PROP_73 = "prop73";
    private static final String PROP_74 = "prop74";
    private static final String EVAR_72 = "evar72";
    private static final String EVAR_73 = "evar73";
    private static final String EVAR_74 = "evar74";
    private static final String RESULTADOS_DEPORTIVOS = "resultados deportivos";

    /**
     * Tracking de una acción en la agenda (evento "event69").
     *
     * @param context -> Contexto de la aplicación
     * @param contextData -> Datos del evento sobre el que se trabaja
     */
    public static void trackAgendaAction(Context context, HashMap<String, Object> contextData) {
        // With no analytics listener registered, nothing is sent, but the debug log line is still
        // written.
        AnalyticsListener analyticsListener = UEDeportivosManager.Companion.getInstance().getAnalyticsInterface();
        String evento = "event69";
        if (analyticsListener != null) {
            analyticsListener.trackAction(context, evento, contextData);
        }
        Log.d(TAG, "trackAgendaAction: '" + evento + "'");
    }


    /**
     * Tracking de click en un dia de la semana en Resultados
     * ->XXXXX, donde XXXXX es (L|L|M|X|J|V|S|D), Dia de la semana
     *
     * @param context
     * @param trackName -> Dia de la semana
     * @return Diccionario de metricas de analitica
     */

    public static HashMap<String, Object> createTrackDayOfWeek(Context context, String trackName) {
        // The common parameters come from the listener when there is one; otherwise the map starts
        // empty so the prop/evar keys can still be filled.
        HashMap<String, Object> contextData = null;
        AnalyticsListener analyticsListener = UEDeportivosManager.Companion.getInstance().getAnalyticsInterface();

        if (analyticsListener != null) {
            contextData = analyticsListener.createCommonTrackParams(context);
        } else {
            contextData = new HashMap<>();
        }

        contextData.put(PROP_72, RESULTADOS_DEPORTIVOS);
        contextData.put(EVAR_72, RESULTADOS_DEPORTIVOS);

        // A null day name leaves prop73/evar73 unset rather than writing null into the map.
        if (trackName != null) {
            contextData.put(PROP_73, trackName);
            contextData.put(EVAR_73, trackName);
        }

        // Level 74 is written as an empty string so every entry sets all three levels.
        contextData.put(PROP_74, "");
        contextData.put(EVAR_74, "");

        return contextData;
    }


    /**
     * Tracking de swipe en un dia de la semana en Resultados
     * Prev -> Si se ha desplazado hacia atrás
     * Next -> Si se ha desplazado hacia adelante
     *
     * @param context
     * @param direction -> True -> Next ; False -> Prev
     * @return Diccionario de metricas de analitica
     */

    public static HashMap<String, Object> createTrackWeekSwipe(Context context, boolean direction) {
        HashMap<String, Object> contextData = null;
        AnalyticsListener analyticsListener = UEDeportivosManager.Companion.getInstance().getAnalyticsInterface();

        if (analyticsListener != null) {
            contextData = analyticsListener.createCommonTrackParams(context);
        } else {
            contextData = new HashMap<>();
        }

        contextData.put(PROP_72, RESULTADOS_DEPORTIVOS);
        contextData.put(EVAR_72, RESULTADOS_DEPORTIVOS);

        // true is reported as "Next" and false as "Prev".
        if (direction) {
            contextData.put(PROP_73, "Next");
            contextData.put(EVAR_73, "Next");
        } else {
            contextData.put(PROP_73, "Prev");
            contextData.put(EVAR_73, "Prev");
        }

        contextData.put(PROP_74, "");
        contextData.put(EVAR_74, "");

        return contextData;
    }


    /**
     * Tracking de click en un evento a su detalle
     * ->idCompeticion|idFase|idTemporada|Id Analitica Evento, ->slug analitico del evento
     *
     * @param context
     * @param idCompeticion
     * @param idFase
     * @param idSeason
     * @param idAnalitica
     * @param slugAnalitica
     * @return Diccionario de metricas de analitica
     */

    public static HashMap<String, Object> createTrackOpenEvent(Context context, String idCompeticion,
                                                               String idFase, String idSeason, String idAnalitica, String slugAnalitica) {
        HashMap<String, Object> contextData = null;
        AnalyticsListener analyticsListener = UEDeportivosManager.Companion.getInstance().getAnalyticsInterface();

        if (analyticsListener != null) {
            contextData = analyticsListener.createCommonTrackParams(context);
        } else {
            contextData = new HashMap<>();
        }

        contextData.put(PROP_72, RESULTADOS_DEPORTIVOS);
        contextData.put(EVAR_72, RESULTADOS_DEPORTIVOS);

        String trackName = "";
        // idCompeticion is not null-checked, so a null competition id is concatenated as the text
        // "null"; the other ids fall back to "". Example: ("1", null, "2024", "x") gives
        // "1||2024|x".
        trackName = trackName.concat(idCompeticion + "|");
        trackName = trackName.concat(((idFase != null) ? idFase : "") + "|");
        trackName = trackName.concat(((idSeason != null) ? idSeason : "") + "|");
        trackName = trackName.concat(((idAnalitica != null) ? idAnalitica : ""));
        contextData.put(PROP_73, trackName);
        contextData.put(EVAR_73, trackName);

        // With no slug, prop74/evar74 are not written at all, unlike the other builders, which
        // write "".
        if (!TextUtils.isEmpty(slugAnalitica)) {
            contextData.put(PROP_74, slugAnalitica);
            contextData.put(EVAR_74, slugAnalitica);
        }

        return contextData;
    }


    /**
     * Tracking de click en un enlace
     * ->URL Destino
     *
     * @param context
     * @param link    -> URL de destino del enlace
     * @return Diccionario de metricas de analitica
     */

    public static HashMap<String, Object> createTrackEnlace(Context context, String link) {
        HashMap<String, Object> contextData = null;
        AnalyticsListener analyticsListener = UEDeportivosManager.Companion.getInstance().getAnalyticsInterface();

        if (analyticsListener != null) {
            contextData = analyticsListener.createCommonTrackParams(context);
        } else {
            contextData = new HashMap<>();
        }

        contextData.put(PROP_72, RESULTADOS_DEPORTIVOS);
        contextData.put(EVAR_72, RESULTADOS_DEPORTIVOS);

        // A null link gives just "enlace|".
        String trackName = "enlace|";
        trackName = trackName.concat(((link != null) ? link : ""));
        contextData.put(PROP_73, trackName);
        contextData.put(EVAR_73, trackName);
        contextData.put(PROP_74, "");
        contextData.put(EVAR_74, "");

        return contextData;
    }


}
