/*
 * Loads font files from the app assets and caches each Typeface in a static map keyed by asset
 * path, so all callers share one instance per path.
 */
package com.ue.projects.framework.uecomponents.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;

public class UETypefaces {

    public static final String UE_BASIC_FONT = "fonts/ue_basic_font.ttf";
    public static final String UE_PRIMARY_FONT = "fonts/ue_primary_font.ttf";

    public static HashMap<String, Typeface> mTypefaces = new HashMap<>();

    public static Typeface getUETypeFace(Context context, int type){
        // The basic font is loaded even when type is 1, so it is cached on first use; any type
        // other than 1 returns it.
        Typeface renault = getTypeFace(context, UE_BASIC_FONT);
        switch (type){
            case 1:
                renault = getTypeFace(context, UE_PRIMARY_FONT);
                break;
        }
        return renault;
    }

    public static Typeface getTypeFace(Context context, String assetPath) {
        Typeface tf = mTypefaces.get(assetPath);
        // A failed load is logged and returns null without caching, so the next call tries again.
        if (tf == null) {
            try {
                tf = Typeface.createFromAsset(context.getAssets(), assetPath);
                mTypefaces.put(assetPath, tf);
            } catch (Exception e) {
                Log.e("UECOMP","No se ha podido cargar la tipograf\u00eda: "+ e.getMessage());
            }
        }
        return tf;
    }

}
