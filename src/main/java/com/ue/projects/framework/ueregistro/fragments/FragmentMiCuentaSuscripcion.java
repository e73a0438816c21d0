/*
 * Takes the subscriptions through its arguments as a parcelable list. It then builds a scroll view
 * in code with one padded text per subscription, or a single message when there are none. The
 * title is set on each resume, using the mi_cuenta colour resources when
 * R.bool.mi_cuenta_customized is true.
 */
package com.ue.projects.framework.ueregistro.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ue.projects.framework.library.R;
import com.ue.projects.framework.ueregistro.model.UESuscripcion;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment de "Mi cuenta -> Mis suscripciones": lista las suscripciones premium o sin
 * consentimiento del usuario con su plan, oferta, estado, precio, pago y fecha de fin.
 */
public class FragmentMiCuentaSuscripcion extends FragmentWithTitle {

    public static final String TAG = "FragmentMiCuentaSuscripcion";
    private static final String ARG_SUSCRIPCIONES = "listadoSuscripciones";

    /**
     * Crea una instancia del fragment
     *
     * @param suscripciones suscripciones del usuario (puede ser null)
     * @return Fragment con el listado de suscripciones
     */
    public static FragmentMiCuentaSuscripcion getInstance(List<UESuscripcion> suscripciones) {
        FragmentMiCuentaSuscripcion fragment = new FragmentMiCuentaSuscripcion();
        Bundle args = new Bundle();
        // A null list is stored as an empty one. The list is copied into an ArrayList because
        // putParcelableArrayList requires that type, and onCreateView shows the empty message in
        // both cases.
        args.putParcelableArrayList(ARG_SUSCRIPCIONES, suscripciones != null ? new ArrayList<>(suscripciones) : new ArrayList<>());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(inflater.getContext());
        LinearLayout listado = new LinearLayout(inflater.getContext());
        listado.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(listado);

        // The arguments are missing when the fragment is built without getInstance, so a null here
        // is handled the same way as an empty list.
        ArrayList<UESuscripcion> suscripciones = getArguments() != null ? getArguments().getParcelableArrayList(ARG_SUSCRIPCIONES) : null;
        if (suscripciones == null || suscripciones.isEmpty()) {
            listado.addView(crearTexto(inflater, "No tienes suscripciones"));
        } else {
            // One long-style date format for the default locale is built once and reused for every
            // row.
            DateFormat formatoFecha = DateFormat.getDateInstance(DateFormat.LONG);
            for (UESuscripcion suscripcion : suscripciones) {
                // Each row has three lines: plan and offer, then state and contract type, then
                // price and payment method.
                StringBuilder texto = new StringBuilder(suscripcion.getPlanName());
                texto.append(" - ").append(suscripcion.getOffer())
                        .append("\n").append(suscripcion.getState())
                        .append(" · ").append(suscripcion.getTypeContr())
                        .append("\n").append(suscripcion.getPrice())
                        .append(" · ").append(suscripcion.getMethodPay());
                // The end-date line is added only when a date exists. Without one, the row ends
                // after the payment method.
                if (suscripcion.getDate() != null) {
                    texto.append("\nFin: ").append(formatoFecha.format(suscripcion.getDate()));
                }
                listado.addView(crearTexto(inflater, texto.toString()));
            }
        }
        return scroll;
    }

    private TextView crearTexto(LayoutInflater inflater, String texto) {
        TextView textView = new TextView(inflater.getContext());
        // Converts 12 dp to pixels, so row padding scales with screen density; at a density of 3.0
        // this is 36 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(texto);
        return textView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on each resume because the toolbar belongs to the activity, and other
        // fragments may change it in between. getContext is checked first because the boolean
        // resource needs it.
        if (getContext() != null && getContext().getResources().getBoolean(R.bool.mi_cuenta_customized)) {
            setFragmentTitleCustom("Mis suscripciones",
                    R.color.mi_cuenta_toolbar_bg,
                    R.color.mi_cuenta_toolbar_text,
                    R.color.mi_cuenta_toolbar_back_button);
        } else {
            setFragmentTitle("Mis suscripciones");
        }
    }
}
