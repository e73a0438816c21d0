/*
 * Firebase tracker that builds parameter maps for the radio app's actions and sends each one
 * through the inherited trackAction. Most action methods share a fixed set of keys (onclick,
 * nombre_click, nombre_app, dispositivo), with the page URL lower-cased into the click name. Radio
 * playback instead uses createTrackAudioParams, starting from the inherited common parameters.
 */
package com.ue.projects.radiomarca.analitica;

import android.content.Context;
import android.text.TextUtils;

import com.ue.projects.framework.ueanalitica.firebase.UEFirebaseTracker;
import com.ue.projects.framework.ueanalitica.interfaces.UETrackerListener;
import com.ue.projects.radiomarca.datatypes.programacion.Podcast;
import com.ue.projects.radiomarca.datatypes.programacion.Programa;
import com.ue.projects.radiomarca.utils.Utils;

import java.util.HashMap;

public class RMFirebaseTracker extends UEFirebaseTracker implements RMAudioTracker {

    private static final String APP_NAME = "radio marca";

    public RMFirebaseTracker(Context context, String trackingId, UETrackerListener listener, UEFirebaseAnalyticInterface analyticInterface) {
        super(context, trackingId, listener, analyticInterface);
    }


    @Override
    public HashMap<String, Object> createTrackAudioParams(Context context, String videoName, String titleTrack, boolean isLiveStream, String pageUrl, String pageSection) {
        // Starts from the framework's common parameters keyed by this app's version name.
        HashMap<String, Object> params = createCommonTrackParams(Utils.getAppVersionName(context));

        // Null or empty videoName and pageUrl are omitted, but pageSection is checked only for
        // null, so an empty section is still sent.
        if (!TextUtils.isEmpty(videoName))
            params.put("be_video_name", videoName);
        params.put("be_video_player", "android player");
        if (!TextUtils.isEmpty(pageUrl))
            params.put("be_page_url", pageUrl);

        if (pageSection != null) {
            params.put("be_page_section", pageSection);
        }

        return params;
    }


    @Override
    public void trackAccionDescargas(Context context, String pageUrl) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("onclick", "descarga");
        // pageUrl must be non-null because it is lower-cased; "Home" becomes "descarga:home".
        params.put("nombre_click", "descarga:" + pageUrl.toLowerCase());
        params.put("nombre_app", APP_NAME);
        params.put("dispositivo", "Android");
        trackAction(context, "descarga", params);
    }

    @Override
    public void trackAccionFavorito(Context context, String pageUrl) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("onclick", "favorito");
        params.put("nombre_click", "favorito:" + pageUrl.toLowerCase());
        params.put("nombre_app", APP_NAME);
        params.put("dispositivo", "Android");
        // The event name is plural while the onclick value stays singular.
        trackAction(context, "favoritos", params);
    }

    @Override
    public void trackAccionAlarma(Context context, String pageUrl) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("onclick", "alarma");
        params.put("nombre_click", "alarma:" + pageUrl.toLowerCase());
        params.put("nombre_app", APP_NAME);
        params.put("dispositivo", "Android");
        trackAction(context, "alarma", params);
    }

    @Override
    public void trackAccionRadio(Context context, String nombreRadio, String videoName, String music, boolean isLive, String pageUrl, String pageSection) {
        // The event name comes from the lower-cased station name, e.g. "Marca" gives
        // "radio:marca"; nombreRadio must be non-null.
        trackAction(context, "radio:" + nombreRadio.toLowerCase(), createTrackAudioParams(context, videoName, music, isLive, pageUrl, pageSection));
    }

    @Override
    public void trackAccionRadioSleep(Context context, String pageUrl) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("onclick", "Apagado");
        params.put("nombre_click", "Apagado:" + pageUrl.toLowerCase());
        params.put("nombre_app", APP_NAME);
        params.put("dispositivo", "Android");
        trackAction(context, "Apagado", params);
    }

    @Override
    public void trackAccionPodcast(Context context2, String Onclick, String Seccion, Programa programa, Podcast podcast) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("accion_podcast", "podcast:" + Onclick.toLowerCase());
        // Name and date are lower-cased and joined with no separator; podcast, programa, Onclick
        // and Seccion must all be non-null.
        params.put("titulo_podcast", podcast.getNombre().toLowerCase() + podcast.getFecha().toLowerCase());
        params.put("seccion_podcast", Seccion.toLowerCase());
        params.put("player", programa.getTitulo().toLowerCase());
        params.put("nombre_app", APP_NAME);
        params.put("dispositivo", "Android");
        // The event name equals the accion_podcast value.
        trackAction(context2, "podcast:" + Onclick.toLowerCase(), params);
    }

}
