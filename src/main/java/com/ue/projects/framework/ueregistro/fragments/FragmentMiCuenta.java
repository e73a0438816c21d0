/*
 * Builds the My Account menu, where each row opens one account section by calling the matching
 * navigation method on the hosting RegistroActivity. The subscriptions row stays visible only when
 * a subscription interface is registered and reports subscriptions enabled. The resource flag
 * mi_cuenta_customized switches both the activity background and the toolbar to the mi_cuenta
 * colours.
 */
package com.ue.projects.framework.ueregistro.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ue.projects.framework.library.R;
import com.ue.projects.framework.ueregistro.UERegistroManager;
import com.ue.projects.framework.ueregistro.activity.RegistroActivity;
import com.ue.projects.framework.ueregistro.utils.UtilUERegistro;

/**
 * Fragment del menu de opciones de Mi Cuenta
 */
public class FragmentMiCuenta extends FragmentWithTitle {

    public static final String TAG = "FragmentMiCuenta";

    /**
     * Crea una instancia del fragment
     *
     * @return Fragment con el listado de opciones.
     */
    public static FragmentMiCuenta getInstance() {
        FragmentMiCuenta fr = new FragmentMiCuenta();
        return fr;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mi_cuenta, container, false);

        // The subscriptions row is checked for null below, while its divider is assumed present
        // whenever the row is.
        LinearLayout opcionSuscripciones = (LinearLayout) v.findViewById(R.id.opcion_datos_suscripciones);
        View opcionSuscripcionesDivider = v.findViewById(R.id.opcion_datos_suscripciones_divider);

        LinearLayout opcionAcceso = (LinearLayout) v.findViewById(R.id.opcion_datos_acceso);

        LinearLayout opcionPerfil = (LinearLayout) v.findViewById(R.id.opcion_datos_perfil);

        LinearLayout opcionDatosPersonales = (LinearLayout) v.findViewById(R.id.opcion_datos_personales);

        LinearLayout opcionGustosPreferencias = (LinearLayout) v.findViewById(R.id.opcion_gustos_preferencias);

        LinearLayout opcionNewsletters = (LinearLayout) v.findViewById(R.id.opcion_newsletters);

        LinearLayout opcionComunicacionesComerciales = (LinearLayout) v.findViewById(R.id.opcion_comunicaciones_comerciales);

        LinearLayout opcionBajaDesactivar = (LinearLayout) v.findViewById(R.id.opcion_desactivar_baja);

        // The background colour changes only when the host is a RegistroActivity and the
        // customization flag is on; instanceof is false when no activity is attached.
        if (getActivity() instanceof RegistroActivity &&
                getActivity().getResources().getBoolean(R.bool.mi_cuenta_customized)) {
            ((RegistroActivity) getActivity()).setBackgroundColor(getResources().getColor(R.color.mi_cuenta_activity_bg));
        }

        // Without an attached activity the view is returned with no listeners, since every handler
        // below needs the activity.
        if (getActivity() == null) {
            return v;
        }

        if (opcionSuscripciones != null) {

            // Hidden when there is no subscription interface or it reports disabled; the listener
            // below is still attached, but a GONE row cannot be tapped.
            if (UERegistroManager.getInstance().getSubscriptionInterface() == null ||
                    !UERegistroManager.getInstance().getSubscriptionInterface().isSubscriptionsEnabled()) {

                opcionSuscripciones.setVisibility(View.GONE);
                opcionSuscripcionesDivider.setVisibility(View.GONE);
            }

            opcionSuscripciones.setOnClickListener(view -> {
                // Every row handler first calls preventMultiClick on the tapped view and then
                // casts the host to RegistroActivity, so these rows require that host class.
                UtilUERegistro.preventMultiClick(view);
                ((RegistroActivity) getActivity()).irMiCuentaDatosSuscripciones();
            });
        }

        opcionAcceso.setOnClickListener(view -> {
            UtilUERegistro.preventMultiClick(view);
            ((RegistroActivity) getActivity()).irMiCuentaDatosAcceso();
        });

        opcionPerfil.setOnClickListener(view -> {
            UtilUERegistro.preventMultiClick(view);
            ((RegistroActivity) getActivity()).irMiCuentaDatosPerfil();
        });

        opcionDatosPersonales.setOnClickListener(view -> {
            UtilUERegistro.preventMultiClick(view);
            ((RegistroActivity) getActivity()).irMiCuentaDatosPersonales();
        });

        opcionGustosPreferencias.setOnClickListener(view -> {
            UtilUERegistro.preventMultiClick(view);
            ((RegistroActivity) getActivity()).irMiCuentaGustosPreferencias();
        });

        opcionNewsletters.setOnClickListener(view -> {
            // The newsletters section is opened with false as its argument.
            UtilUERegistro.preventMultiClick(view);
            ((RegistroActivity) getActivity()).irMiCuentaNewsletters(false);
        });

        opcionComunicacionesComerciales.setOnClickListener(view -> {
            UtilUERegistro.preventMultiClick(view);
            ((RegistroActivity) getActivity()).irMiCuentaComunicacionesComerciales();
        });

        opcionBajaDesactivar.setOnClickListener(view -> {
            UtilUERegistro.preventMultiClick(view);
            ((RegistroActivity) getActivity()).irMiCuentaBajaDesactivacion();
        });

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() != null) {
            // The same flag as in onCreateView selects a toolbar with the mi_cuenta colours for
            // background, text and back button; otherwise the default title style is used.
            if (getContext() != null &&
                    getContext().getResources().getBoolean(R.bool.mi_cuenta_customized)) {
                setFragmentTitleCustom(getString(R.string.my_account),
                        R.color.mi_cuenta_toolbar_bg,
                        R.color.mi_cuenta_toolbar_text,
                        R.color.mi_cuenta_toolbar_back_button);
            } else {
                setFragmentTitle(getString(R.string.my_account));
            }
        }

    }
}
