/*
 * Asks for the user's password before the Unidad Editorial baja. A non-empty entry is handed to a
 * confirmation dialog fragment, which carries on from there, and an empty one gets an error under
 * the field. Unlike the portal screen, it passes no portal name and sets no title text from code.
 * The toolbar title comes from the ue_reg_baja string, with colours chosen by
 * mi_cuenta_customized.
 */
package com.ue.projects.framework.ueregistro.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ue.projects.framework.library.R;
import com.ue.projects.framework.uecomponents.view.UEEditPasswordLayout;
import com.ue.projects.framework.ueregistro.dialog.UEDialogFragmenMiCuentaConfirmarBaja;

/**
 * Fragment para confirmar clave y dar de baja una cuenta de UE
 */
public class FragmentMiCuentaBajaDesactivacionUnidadEditorial extends FragmentWithTitle {

    public static final String TAG = "FragmentMiCuentaBajaDesactivacionUnidadEditorial";

    private UEEditPasswordLayout input_password_registro_unico;

    /**
     * Crea una instancia del fragment
     *
     * @return Fragment para dar de baja la cuenta de UE.
     */
    public static FragmentMiCuentaBajaDesactivacionUnidadEditorial getInstance() {
        FragmentMiCuentaBajaDesactivacionUnidadEditorial fr = new FragmentMiCuentaBajaDesactivacionUnidadEditorial();
        return fr;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mi_cuenta_baja_desactivacion_unidadeditorial, container, false);

        input_password_registro_unico = (UEEditPasswordLayout) v.findViewById(R.id.input_password_registro_unico);

        Button boton_principal_registro_unico = (Button) v.findViewById(R.id.boton_principal_registro_unico);

        boton_principal_registro_unico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String clave = input_password_registro_unico.getText();
                // The earlier error is cleared on every tap so only this attempt's result remains.
                input_password_registro_unico.removeError();

                // Any non-empty text opens the dialog when an activity is attached; an empty field
                // shows the prompt, and filled text with no activity does nothing.
                if (!TextUtils.isEmpty(clave) && getActivity() != null) {
                    UEDialogFragmenMiCuentaConfirmarBaja dialog = new UEDialogFragmenMiCuentaConfirmarBaja();
                    dialog.setClave(clave);
                    // Only the password is passed to the dialog, shown under the tag Baja Unidad
                    // Editorial through the activity's support fragment manager.
                    dialog.show(getActivity().getSupportFragmentManager(), "Baja Unidad Editorial");
                } else if (TextUtils.isEmpty(clave)) {
                    input_password_registro_unico.setError("Por favor, introduce tu contraseña");
                }
            }
        });


        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() != null) {
            // The title string is the same in both branches; the flag only picks the custom
            // toolbar colours or the default style.
            if (getContext() != null &&
                    getContext().getResources().getBoolean(R.bool.mi_cuenta_customized)) {
                setFragmentTitleCustom(getString(R.string.ue_reg_baja),
                        R.color.mi_cuenta_toolbar_bg,
                        R.color.mi_cuenta_toolbar_text,
                        R.color.mi_cuenta_toolbar_back_button);
            } else {
                setFragmentTitle(getString(R.string.ue_reg_baja));
            }

        }

    }
}
