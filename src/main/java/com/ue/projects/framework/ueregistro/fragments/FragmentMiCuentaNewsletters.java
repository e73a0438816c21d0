/*
 * Lists newsletter subscriptions with one switch each and, on save, passes the codes of the
 * selected ones to the registration activity. The list is read from the fragment arguments or,
 * failing that, from saved instance state, and onSaveInstanceState writes the current list out
 * under the same key. Each switch is tagged with its list index, and its listener updates
 * setSeleccionado on that Newsletter, so the save handler only has to read those flags.
 */
package com.ue.projects.framework.ueregistro.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.ue.projects.framework.library.R;
import com.ue.projects.framework.uecomponents.view.UETextViewLayout;
import com.ue.projects.framework.ueregistro.activity.RegistroActivity;
import com.ue.projects.framework.ueregistro.model.Newsletter;

import java.util.ArrayList;

public class FragmentMiCuentaNewsletters extends FragmentWithTitle {

    public static final String TAG = "FragmentMiCuentaNewsletters";
    /**
     * The list that the switch listeners update in place and the save handler reads. It stays null
     * when neither the arguments nor the saved state contain it, and in that case the save button
     * is hidden.
     */
    private ArrayList<Newsletter> newsletters;

    /**
     * Stores the list under "listadoNewsletters", the same key that onCreateView and
     * onSaveInstanceState use.
     */
    public static FragmentMiCuentaNewsletters getInstance(ArrayList<Newsletter> data) {

        FragmentMiCuentaNewsletters fragmentMiCuentaNewsletters = new FragmentMiCuentaNewsletters();

        Bundle args = new Bundle();
        args.putSerializable("listadoNewsletters", data);

        fragmentMiCuentaNewsletters.setArguments(args);

        return fragmentMiCuentaNewsletters;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mi_cuenta_newsletters, container, false);

        // Without an attached activity the bare layout is returned, because the rows below are
        // inflated through the activity.
        if (getActivity() == null) {
            return view;
        }

        // The arguments take priority, and the saved state is read only when the arguments lack
        // the key.
        if (getArguments() != null && getArguments().containsKey("listadoNewsletters")) {
            newsletters = getArguments().getParcelableArrayList("listadoNewsletters");
        } else if (savedInstanceState != null && savedInstanceState.containsKey("listadoNewsletters")) {
            newsletters = savedInstanceState.getParcelableArrayList("listadoNewsletters");
        }

        LinearLayout listadoNewsletters = (LinearLayout) view.findViewById(R.id.capaListadoNewsLetters);
        Button botonGuardar = (Button)view.findViewById(R.id.boton_principal_registro_unico);

        // The background is recolored only when the host is a RegistroActivity and the
        // customization flag is true.
        if (getActivity() instanceof RegistroActivity && getActivity().getResources().getBoolean(R.bool.mi_cuenta_customized))
            ((RegistroActivity)getActivity()).setBackgroundColor(getResources().getColor(R.color.mi_cuenta_activity_bg));

        if (newsletters != null) {
            listadoNewsletters.removeAllViews();

            // The loop index i is also stored as the switch's tag, so it must match the
            // newsletter's position in the list.
            for (int i = 0, j = newsletters.size(); i < j; i++) {

                Newsletter newsletter = newsletters.get(i);

                // Inflates the row with no parent; its width and height are supplied later by
                // addView.
                View newsletterView = getActivity().getLayoutInflater().inflate(R.layout.item_mi_cuenta_newsletter, null);

                ((UETextViewLayout) newsletterView.findViewById(R.id.texto_newsletter_descripcion)).setText(newsletter.getDescripcion());

                // A label containing "<" is treated as HTML and rendered in compact mode, and any
                // other label is set as plain text.
                if (newsletter.getLabel().contains("<")) {
                    ((UETextViewLayout) newsletterView.findViewById(R.id.texto_newsletter_descripcion)).setText(newsletter.getDescripcion());
                    ((UETextViewLayout) newsletterView.findViewById(R.id.texto_newsletter_titulo)).setText(Html.fromHtml(newsletter.getLabel(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    ((UETextViewLayout) newsletterView.findViewById(R.id.texto_newsletter_titulo)).setText(newsletter.getLabel());
                }

                // Tags the switch with its index so the shared-style listener can find the
                // matching Newsletter without capturing the loop variable.
                newsletterView.findViewById(R.id.opcion_datos_newsletter).setTag(i);
                ((SwitchCompat) newsletterView.findViewById(R.id.opcion_datos_newsletter)).setChecked(newsletter.getSeleccionado());
                ((SwitchCompat) newsletterView.findViewById(R.id.opcion_datos_newsletter)).setOnCheckedChangeListener((compoundButton, isSelected) -> {
                    // The tag was stored as an int and autoboxed, so it comes back as an Integer.
                    Integer newsletterPosition = (Integer) compoundButton.getTag();
                    newsletters.get(newsletterPosition).setSeleccionado(isSelected);
                });

                // Each row fills the container's width and takes the height of its content.
                listadoNewsletters.addView(newsletterView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            // Joins the selected codes with a trailing "|" after each one. For example, if codes A
            // and C are selected, the result is "A|C|", and if none are selected, the result is
            // "".
            botonGuardar.setOnClickListener(view1 -> {
                StringBuilder codigoNewsletters = new StringBuilder();
                for (Newsletter newsletter : newsletters) {
                    if (newsletter.getSeleccionado()) {
                        codigoNewsletters.append(newsletter.getCodigo()).append("|");
                    }
                }
                ((RegistroActivity) getActivity()).irMiCuentaNewslettersEditar(codigoNewsletters.toString());
            });
        } else {
            // INVISIBLE hides the button but keeps its space in the layout.
            botonGuardar.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves the current list, including any toggled flags, under the key that onCreateView
        // checks after the arguments.
        outState.putParcelableArrayList("listadoNewsletters", newsletters);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Mandamos configurar el titulo de la toolbar
        if (getActivity() != null) {
            // A boolean resource chooses between the custom-colored toolbar title and the plain
            // one.
            if (getContext() != null && getContext().getResources().getBoolean(R.bool.mi_cuenta_customized)) {
                setFragmentTitleCustom(getString(R.string.my_newsletters), R.color.mi_cuenta_toolbar_bg, R.color.mi_cuenta_toolbar_text, R.color.mi_cuenta_toolbar_back_button);
            } else {
                setFragmentTitle(getString(R.string.my_newsletters));
            }
        }
    }

}
