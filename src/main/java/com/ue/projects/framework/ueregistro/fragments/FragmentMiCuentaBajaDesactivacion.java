/*
 * Shows the two options of the account's baja/desactivación screen: deactivating the account on
 * the current portal, whose title includes the portal name from UtilUERegistro, and the Unidad
 * Editorial baja. Each row hands navigation to the hosting RegistroActivity. The toolbar title is
 * fixed text, and mi_cuenta_customized decides only its colours, as in the other account screens.
 */
package com.ue.projects.framework.ueregistro.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ue.projects.framework.library.R;
import com.ue.projects.framework.uecomponents.view.UETextViewLayout;
import com.ue.projects.framework.ueregistro.activity.RegistroActivity;
import com.ue.projects.framework.ueregistro.utils.UtilUERegistro;

/**
 * Fragment que recoge cuales son las opciones para Baja y Desactivación de Portal / U.E
 */
public class FragmentMiCuentaBajaDesactivacion extends FragmentWithTitle {

    public static final String TAG = "FragmentMiCuentaBajaDesactivacion";

    /**
     * Crea una instancia del fragment
     *
     * @return Fragment con las dos opciones de baja y desactivacion
     */
    public static FragmentMiCuentaBajaDesactivacion getInstance() {
        FragmentMiCuentaBajaDesactivacion fr = new FragmentMiCuentaBajaDesactivacion();
        return fr;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mi_cuenta_baja_desactivacion, container, false);

        UETextViewLayout textViewTituloDesactivar = (UETextViewLayout) v.findViewById(R.id.texto_titulo_desactivar);

        LinearLayout opcionDesactivarMiCuenta = (LinearLayout) v.findViewById(R.id.opcion_desactivar_cuenta);

        LinearLayout opcionDarmeDeBajaUE = (LinearLayout) v.findViewById(R.id.opcion_baja_cuenta);

        // The portal name is read when the view is built, so the title shows the portal configured
        // at that moment.
        textViewTituloDesactivar.setText("Desactivar mi cuenta de " + UtilUERegistro.obtenerNombrePortal());

        // This listener casts the host without checking its type, so it needs a RegistroActivity
        // host; the other row checks first and does nothing for any other host.
        opcionDesactivarMiCuenta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((RegistroActivity) getActivity()).irMiCuentaBajaDesactivacionPortal();
            }
        });

        opcionDarmeDeBajaUE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() instanceof RegistroActivity)
                    ((RegistroActivity) getActivity()).irMiCuentaBajaDesactivacionUnidadEditorial();
            }
        });

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() != null) {

            // Custom colours when the flag is on, otherwise the default title style; the text is
            // the same either way.
            if (getContext() != null &&
                    getContext().getResources().getBoolean(R.bool.mi_cuenta_customized)) {
                setFragmentTitleCustom("Baja/Desactivacion",
                        R.color.mi_cuenta_toolbar_bg,
                        R.color.mi_cuenta_toolbar_text,
                        R.color.mi_cuenta_toolbar_back_button);
            } else {
                setFragmentTitle("Baja/Desactivacion");
            }
        }

    }
}
