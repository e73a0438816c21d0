/*
 * Holds two runtime settings in one lazily created shared object: whether ExoPlayer may be used,
 * which defaults to true, and extra web URL parameters, which default to "". setParams copies
 * values in from a map keyed by the EXOPLAYER and PARAMETROS_URL_WEB constants.
 */
package com.ue.projects.radiomarca.configurations;

import android.text.TextUtils;

import java.util.Map;

/**
 * Patron Singleton para con la configuracion de la app actualizada en todo momento
 */
public class Configuration {

    private static Configuration INSTANCE;

    //CLAVES TABLA
    public static final String EXOPLAYER = "exoplayer";
    public static final String PARAMETROS_URL_WEB = "parametros_url_web";

    private Boolean exoPlayer = true;
    private String parametrosUrlWeb = "";

    public static Configuration getInstance() {

        if (INSTANCE == null) {
            INSTANCE = new Configuration();
        }

        return INSTANCE;
    }

    private Configuration() {
        exoPlayer = true;
    }

    public Boolean canUseExoPlayer() {
        return exoPlayer;
    }

    public String getParametrosUrlWeb() {
        return parametrosUrlWeb;
    }

    public void setParametrosUrlWeb(String parametrosUrlWeb) {
        this.parametrosUrlWeb = parametrosUrlWeb;
    }

    public void setExoPlayer(Boolean exoPlayer) {
        this.exoPlayer = exoPlayer;
    }

    /**
     * Only keys present in the map change anything, and a null map changes nothing. Any EXOPLAYER
     * value other than exactly "true", including null, turns ExoPlayer off. Values are written to
     * the shared instance, so getInstance must have run first.
     */
    public void setParams(Map<String, String> parameters) {

        if (parameters != null && parameters.containsKey(EXOPLAYER)) {
            INSTANCE.setExoPlayer(TextUtils.equals(parameters.get(EXOPLAYER), "true") ? true : false);
        }

        if (parameters != null && parameters.containsKey(PARAMETROS_URL_WEB)) {
            INSTANCE.setParametrosUrlWeb(parameters.get(PARAMETROS_URL_WEB));
        }
    }
}
