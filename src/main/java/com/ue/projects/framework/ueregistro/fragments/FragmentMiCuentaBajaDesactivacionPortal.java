/*
 * Asks for the user's password before deactivating the account on the current portal. The button
 * only collects input: a non-empty password is passed, with the portal name, to a confirmation
 * dialog fragment that carries on from there, while an empty one puts an error under the field.
 * The title shows the portal name and the toolbar style follows mi_cuenta_customized.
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
import com.ue.projects.framework.uecomponents.view.UETextViewLayout;
import com.ue.projects.framework.ueregistro.dialog.UEDialogFragmenMiCuentaConfirmarDesactivacion;
import com.ue.projects.framework.ueregistro.utils.UtilUERegistro;

/**
 * Fragment para confirmar clave y desactivar una cuenta de portal
 */
public class FragmentMiCuentaBajaDesactivacionPortal extends FragmentWithTitle {

    public static final String TAG = "FragmentMiCuentaBajaDesactivacionPortal";

    /**
     * Kept as a field so the click listener reads the text as it is at tap time.
     */
    private UEEditPasswordLayout input_password_registro_unico;

    /**
     * Crea una instancia del fragment
     *
     * @return Fragment para desactivar la cuenta del portal.
     */
    public static FragmentMiCuentaBajaDesactivacionPortal getInstance() {
        FragmentMiCuentaBajaDesactivacionPortal fr = new FragmentMiCuentaBajaDesactivacionPortal();
        return fr;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mi_cuenta_baja_desactivacion_portal, container, false);

        UETextViewLayout textViewTituloDesactivar = (UETextViewLayout) v.findViewById(R.id.texto_titulo_desactivar);

        input_password_registro_unico = (UEEditPasswordLayout) v.findViewById(R.id.input_password_registro_unico);

        Button boton_principal_registro_unico = (Button) v.findViewById(R.id.boton_principal_registro_unico);

        textViewTituloDesactivar.setText("Desactivar mi cuenta de " + UtilUERegistro.obtenerNombrePortal());

        boton_principal_registro_unico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String clave = input_password_registro_unico.getText();
                // The earlier error is cleared on each tap, so only the outcome of this attempt is
                // shown.
                input_password_registro_unico.removeError();
                // A non-empty password with an attached activity opens the dialog; there is no
                // length rule, so typing "x" is enough. An empty field gets the prompt, and a
                // filled field with no activity does nothing.
                if (!TextUtils.isEmpty(clave) && getActivity() != null) {
                    UEDialogFragmenMiCuentaConfirmarDesactivacion dialog = new UEDialogFragmenMiCuentaConfirmarDesactivacion();
                    dialog.setClave(clave);
                    dialog.setNombrePortal(UtilUERegistro.obtenerNombrePortal());
                    // The dialog is shown through the activity's support fragment manager with the
                    // tag Desactivar cuenta portal.
                    dialog.show(getActivity().getSupportFragmentManager(), "Desactivar cuenta portal");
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

            // The flag only chooses between custom mi_cuenta colours and the default style; the
            // title text stays Desactivación.
            if (getContext() != null &&
                    getContext().getResources().getBoolean(R.bool.mi_cuenta_customized)) {
                setFragmentTitleCustom("Desactivación",
                        R.color.mi_cuenta_toolbar_bg,
                        R.color.mi_cuenta_toolbar_text,
                        R.color.mi_cuenta_toolbar_back_button);
            } else {
                setFragmentTitle("Desactivación");
            }
        }

    }
}
