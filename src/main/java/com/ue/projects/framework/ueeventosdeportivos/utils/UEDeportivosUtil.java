/*
 * Cross-fades views: one view is made visible and faded to full opacity while each other given
 * view fades to transparent and is set GONE when its fade ends, using the system short animation
 * time.
 */
package com.ue.projects.framework.ueeventosdeportivos.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;

public class UEDeportivosUtil {

    /**
     * Per canviar la visibilitat de les vistes
     * @param context Contexte
     * @param viewToShow  View a mostrar
     * @param viewToHide Vistes a amagar
     */
    public static void changeVisibility(Context context, final View viewToShow, final View... viewToHide) {

        // Used only if the system duration cannot be read.
        int mShortAnimationDuration = 300;    // Tiempo por defecto

        /* Obtencio de la durada estandard de l'animacio */
        try {
            mShortAnimationDuration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
        } catch (Exception ignore) {}

        try {
            if (viewToShow != null) {
                // Made VISIBLE before animating so the fade-in is drawn; if its alpha is already 1
                // it simply appears.
                viewToShow.setVisibility(View.VISIBLE);

                viewToShow.animate()
                        .setDuration(mShortAnimationDuration)
                        .alpha(1f)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                viewToShow.setVisibility(View.VISIBLE);
                            }
                        });
            }

            if (viewToHide != null) {
                for (final View vView : viewToHide) {
                    if (vView != null) {
                        // setListener replaces any earlier listener on this view's animator, so
                        // GONE is applied when this fade ends.
                        vView.animate()
                                .setDuration(mShortAnimationDuration)
                                .alpha(0f)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        vView.setVisibility(View.GONE);
                                    }
                                });
                    }
                }
            }
        } catch (Exception ignore) {
            // Si no es pot animar, amaguem les vistes directament
            for (final View vView : viewToHide) {
                // If anything above throws, every non-null view to hide is set GONE at once
                // without a fade.
                if (vView != null) {
                    vView.setVisibility(View.GONE);
                }
            }
        }
    }
}
