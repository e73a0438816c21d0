/*
 * Static helpers that share no state. One fades in a view while fading out and removing others,
 * one locks a view against quick repeated taps, and one checks the current time against an
 * optional start and end given as text.
 */
package com.ue.projects.framework.uemenu.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Clase con diferentes utils necesarios para el framework
 */
public class Utils {

    /**
     * Método para realizar las transiciones entre loadings y contenidos
     * @param context contexto
     * @param aparecer Vista que aparece
     * @param desaparecer Vistas que desaparecen
     */
    public static void changeVisibility(Context context, View aparecer, View... desaparecer) {
        // If the platform's short animation time cannot be read, the duration falls back to 300
        // ms.
        int mAnimTime;
        try{
            mAnimTime = context.getResources().getInteger(
                    android.R.integer.config_shortAnimTime);
        } catch (Exception e) {
            mAnimTime = 300;
        }

        try {
            if (aparecer != null) {
                // The view is made visible before fading to alpha 1, so the fade can be seen. The
                // end listener sets it visible again.
                aparecer.setVisibility(View.VISIBLE);
                aparecer.animate().setDuration(mAnimTime).alpha(1).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        aparecer.setVisibility(View.VISIBLE);
                    }
                });
            }

            if (desaparecer != null) {
                for (final View decayer : desaparecer) {
                    if (decayer != null) {
                        // Each hiding view fades to alpha 0 and becomes GONE only when its own
                        // animation ends, so it keeps its layout space until the fade is over.
                        decayer.animate().setDuration(mAnimTime).alpha(0).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                decayer.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            // If starting the animations throws, the views to hide are set GONE at once, without
            // animation.
            for (View decayer : desaparecer) {
                if (decayer != null) {
                    decayer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Disables clicks for 300 ms. A call while the view is already unclickable returns early, so
     * only one re-enable is ever pending.
     */
    public static void preventMultiClick(View view) {
        if (!view.isClickable()) {
            return;
        }
        view.setClickable(false);
        view.postDelayed(() -> view.setClickable(true), 300);
    }

    /**
     * Both texts use the pattern yyyy/MM/dd-HH:mm in the default locale and time zone. With both
     * empty the result is false. With only an end, the result is true while now is not after it. A
     * start in the future gives false without reading the end. An unparseable start gives false.
     * An unparseable end after a valid past start leaves true, because the exception keeps the
     * earlier value.
     */
    public static boolean checkIsInDate(String fechaIni, String fechaFin){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd-HH:mm", Locale.getDefault());
        Date fechaActual;
        boolean isOK = false;
        boolean isINI = false;
        try {
            fechaActual = new Date();

            if (!TextUtils.isEmpty(fechaIni)){
                Date dIni = dateFormat.parse(fechaIni);
                isINI = true;
                if (dIni.getTime() <= fechaActual.getTime()){
                    isOK = true;
                }
            }
            // Returns early when the start lies ahead, or when there is no end. In the second case
            // the start result is returned, which is false if no start was given either.
            if ((isINI && !isOK) || TextUtils.isEmpty(fechaFin)){
                return isOK;
            }
            Date dFin = dateFormat.parse(fechaFin);
            if (dFin.getTime() >= fechaActual.getTime()){
                isOK = true;
            } else {
                isOK = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOK;
    }

}
