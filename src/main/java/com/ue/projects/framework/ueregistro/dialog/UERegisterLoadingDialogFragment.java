/*
 * Builds its layout in code: a padded, centred vertical LinearLayout holding a ProgressBar. It
 * adds the email below the bar only when one is passed. The email travels in the fragment
 * arguments, so only getInstance(String) can show it; getInstance() leaves the arguments null.
 */
package com.ue.projects.framework.ueregistro.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/**
 * Dialogo de carga que se muestra mientras se espera la respuesta del servicio de registro;
 * opcionalmente muestra el email con el que se está entrando.
 */
public class UERegisterLoadingDialogFragment extends DialogFragment {

    private static final String ARG_EMAIL = "email";

    public static UERegisterLoadingDialogFragment getInstance() {
        return new UERegisterLoadingDialogFragment();
    }

    public static UERegisterLoadingDialogFragment getInstance(String email) {
        UERegisterLoadingDialogFragment dialogFragment = new UERegisterLoadingDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_EMAIL, email);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout capa = new LinearLayout(inflater.getContext());
        capa.setOrientation(LinearLayout.VERTICAL);
        capa.setGravity(Gravity.CENTER);
        // Converts 24 dp to pixels. At a density of 2.0 this gives 48 px on each side, and the
        // cast drops any fraction.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        capa.setPadding(padding, padding, padding, padding);
        capa.addView(new ProgressBar(inflater.getContext()));
        // If there are no arguments, or the email is null or empty, TextUtils.isEmpty skips the
        // text view and only the progress bar is shown.
        String email = getArguments() != null ? getArguments().getString(ARG_EMAIL) : null;
        if (!TextUtils.isEmpty(email)) {
            TextView textoEmail = new TextView(inflater.getContext());
            textoEmail.setText(email);
            capa.addView(textoEmail);
        }
        return capa;
    }
}
