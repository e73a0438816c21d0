/*
 * Holds label constants and static helpers that send radio-app actions to every registered tracker
 * implementing RMAudioTracker. Each helper walks UETrackingManager's tracker list by index,
 * re-reading the count on every pass, and silently skips trackers that do not implement the
 * interface. With no matching tracker a call does nothing. The helpers only forward their
 * arguments; building parameters and event names is left to each tracker.
 */
package com.ue.projects.radiomarca.analitica;

import android.content.Context;

import com.ue.projects.framework.ueanalitica.analitica.UEAnalitica;
import com.ue.projects.framework.ueanalitica.manager.UETracker;
import com.ue.projects.framework.ueanalitica.manager.UETrackingManager;
import com.ue.projects.radiomarca.datatypes.programacion.Podcast;
import com.ue.projects.radiomarca.datatypes.programacion.Programa;

public class Analitica extends UEAnalitica {
    public static final String VALORAR_APP = "valorar aplicacion";
    public static final String COMPARTIR = "compartir";
    public static final String CONOCE_NUESTRAS_APPS = "conoce nuestras apps";
    public static final String POLITICAS_DE_PRIVACIDAD = "politicas de privacidad";
    public static final String CONTACTA_CON_NOSOTROS = "contacta con nosotros";
    public static final String AJUSTES_DE_CONSENT = "Ajustes de consentimiento";
    public static final String AJUSTES_DE_APARIENCIA = "Ajustes de apariencia";
    public static final String DETALLE_PROGRAMA = "detalle_programa";
    public static final String FAVORITOS = "favoritos";
    public static final String AUDIO_VIEW = "audio_view";
    public static final String AUDIO_COMPLETE = "audio_complete";
    public static final String TERMINOS_DE_USO = "terminos de uso";

    public static final String CONFIGURACION = "configuracion";

    public static final String CONTENT_TYPE_HOME = "home";
    public static final String CONTENT_TYPE_NOTICIA = "noticia";
    public static final String CONTENT_TYPE_ESPECIAL = "especial";
    public static final String CONTENT_TYPE_CLASIFICADOS = "clasificados";
    public static final String CONTENT_TYPE_INFORMACION = "informacion";
    public static final String CONTENT_TYPE_PORTADA = "portada";
    public static final String CONTENT_TYPE_ALBUM = "album";
    public static final String CONTENT_TYPE_VIDEOS = "videos";

    public static final String NOTICIAS_LIST_SECTION = "noticias";

    /**
     * Forwards a download action; pageUrl goes through unchanged.
     */
    public static void trackAccionDescargas(Context context, String pageUrl) {
        UETracker tracker;
        for (int i = 0; i < UETrackingManager.getInstance().getTrackersCount(); i++) {
            tracker = UETrackingManager.getInstance().get(i);
            if (tracker instanceof RMAudioTracker) {
                ((RMAudioTracker) tracker).trackAccionDescargas(context, pageUrl);
            }
        }
    }

    /**
     * Forwards a favourite action for the given page.
     */
    public static void trackAccionFavorito(Context context, String pageUrl) {
        UETracker tracker;
        for (int i = 0; i < UETrackingManager.getInstance().getTrackersCount(); i++) {
            tracker = UETrackingManager.getInstance().get(i);
            if (tracker instanceof RMAudioTracker) {
                ((RMAudioTracker) tracker).trackAccionFavorito(context, pageUrl);
            }
        }
    }

    /**
     * Forwards an alarm action for the given page.
     */
    public static void trackAccionAlarma(Context context, String pageUrl) {
        UETracker tracker;
        for (int i = 0; i < UETrackingManager.getInstance().getTrackersCount(); i++) {
            tracker = UETrackingManager.getInstance().get(i);
            if (tracker instanceof RMAudioTracker) {
                ((RMAudioTracker) tracker).trackAccionAlarma(context, pageUrl);
            }
        }
    }

    /**
     * Forwards a radio playback event with all its audio fields; trackers decide which of them
     * they use.
     */
    public static void trackAccionRadio(Context context, String nombreRadio, String videoName, String music, boolean isLive, String pageUrl, String pageSection) {
        UETracker tracker;
        for (int i = 0; i < UETrackingManager.getInstance().getTrackersCount(); i++) {
            tracker = UETrackingManager.getInstance().get(i);
            if (tracker instanceof RMAudioTracker) {
                ((RMAudioTracker) tracker).trackAccionRadio(context, nombreRadio, videoName, music, isLive, pageUrl, pageSection);
            }
        }

    }

    /**
     * Forwards a sleep-timer action for the given page.
     */
    public static void trackAccionRadioSleep(Context context, String pageUrl) {
        UETracker tracker;
        for (int i = 0; i < UETrackingManager.getInstance().getTrackersCount(); i++) {
            tracker = UETrackingManager.getInstance().get(i);
            if (tracker instanceof RMAudioTracker) {
                ((RMAudioTracker) tracker).trackAccionRadioSleep(context, pageUrl);
            }
        }
    }

    /**
     * Forwards a podcast action; the Programa and Podcast objects reach the tracker unchanged.
     */
    public static void trackAccionPodcast(Context context2, String Onclick, String Seccion, Programa programa, Podcast podcast) {
        UETracker tracker;
        for (int i = 0; i < UETrackingManager.getInstance().getTrackersCount(); i++) {
            tracker = UETrackingManager.getInstance().get(i);
            if (tracker instanceof RMAudioTracker) {
                ((RMAudioTracker) tracker).trackAccionPodcast(context2, Onclick, Seccion, programa, podcast);
            }
        }
    }
}
