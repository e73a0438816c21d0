/*
 * Declares the radio-specific tracking calls that Analitica invokes on every tracker that
 * implements them.
 */
package com.ue.projects.radiomarca.analitica;

import android.content.Context;

import com.ue.projects.radiomarca.datatypes.programacion.Podcast;
import com.ue.projects.radiomarca.datatypes.programacion.Programa;

import java.util.HashMap;

public interface RMAudioTracker {
    void trackAccionDescargas(Context context, String pageUrl);
    void trackAccionFavorito(Context context, String pageUrl);
    void trackAccionAlarma(Context context, String pageUrl);
    void trackAccionRadio(Context context, String nombreRadio, String videoName, String music, boolean isLive, String pageUrl, String pageSection);
    void trackAccionRadioSleep(Context context, String pageUrl);
    void trackAccionPodcast(Context context2, String Onclick, String Seccion, Programa programa, Podcast podcast);
    /**
     * Builds the parameter map for an audio event; RMFirebaseTracker feeds it to trackAccionRadio.
     */
    HashMap<String, Object> createTrackAudioParams(Context context, String videoName, String titleTrack, boolean isLiveStream, String pageUrl, String pageSection);
}
