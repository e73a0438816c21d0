/*
 * Shows a confirm/cancel dialog built from the account-removal confirmation layout. Cancel and the
 * toolbar's navigation icon only close it. Accept passes the stored clave to the hosting
 * RegistroActivity's irMiCuentaBajaDesactivacionUnidadEditorialAccion and then closes. The caller
 * needs setClave only before the user presses accept, because the listener reads the field when it
 * is clicked.
 */
package com.ue.projects.framework.ueregistro.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.ue.projects.framework.library.R;
import com.ue.projects.framework.ueregistro.activity.RegistroActivity;

public class UEDialogFragmenMiCuentaConfirmarBaja extends DialogFragment {
    private Toolbar toolbar;
    /**
     * Passed unchanged to the activity on accept and stays null if it is never set.
     */
    private String clave;

    public UEDialogFragmenMiCuentaConfirmarBaja() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_mi_cuenta_confirmar_baja, container, false);

        // Kept as a field so setTitulo can change the title later; it stays null until this method
        // has run.
        toolbar = (Toolbar) view.findViewById(R.id.toolbarUEWebView);
        Button botonAceptar = (Button) view.findViewById(R.id.boton_principal_registro_unico);
        Button botonCancelar = (Button) view.findViewById(R.id.boton_principal_registro_unico_cancelar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        botonCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The host must be a RegistroActivity because of the cast, and dismiss runs after the call
        // so getActivity() is read while the fragment is still attached.
        botonAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RegistroActivity)getActivity()).irMiCuentaBajaDesactivacionUnidadEditorialAccion(clave);
                dismiss();
            }
        });

        return view;
    }

    /**
     * Has an effect only after onCreateView has assigned toolbar; an earlier call or an empty
     * title is ignored and not kept for later.
     */
    public void setTitulo(String titulo) {
        if (toolbar != null && !TextUtils.isEmpty(titulo)) {
            toolbar.setTitle(titulo);
        }
    }

    public String getClave() {
        return clave;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the window to the screen width while the height follows the content; this is
        // skipped when the dialog has no window.
        if (getDialog().getWindow() != null)
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
