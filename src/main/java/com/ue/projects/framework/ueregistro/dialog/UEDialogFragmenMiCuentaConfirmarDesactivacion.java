/*
 * Shows a confirm/cancel dialog whose header asks whether to deactivate the user's account on the
 * portal named by nombrePortal. Cancel and the toolbar navigation icon only close it. Accept hands
 * the stored clave to the host RegistroActivity's irMiCuentaBajaDesactivacionPortalAccion and then
 * closes. setNombrePortal must be called before the view is created, because the header text is
 * built once in onCreateView. setClave only has to come before the accept click.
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
import com.ue.projects.framework.uecomponents.view.UETextViewLayout;
import com.ue.projects.framework.ueregistro.activity.RegistroActivity;

public class UEDialogFragmenMiCuentaConfirmarDesactivacion extends DialogFragment {
    private Toolbar toolbar;
    private String clave;
    /**
     * Read only once, in onCreateView, to build the header question, so changing it afterwards
     * does not alter the displayed text.
     */
    private String nombrePortal;

    public UEDialogFragmenMiCuentaConfirmarDesactivacion() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_mi_cuenta_confirmar_desactivacion, container, false);

        toolbar = (Toolbar) view.findViewById(R.id.toolbarUEWebView);
        Button botonAceptar = (Button) view.findViewById(R.id.boton_principal_registro_unico);
        Button botonCancelar = (Button) view.findViewById(R.id.boton_principal_registro_unico_cancelar);
        UETextViewLayout textoNombre = (UETextViewLayout) view.findViewById(R.id.texto_nombre_cabecera);

        // With nombrePortal set to "Portal", the header reads "¿Estás seguro de desactivar tu
        // cuenta de Portal?".
        String texto = "¿Estás seguro de desactivar tu cuenta de " + nombrePortal + "?";

        textoNombre.setText(texto);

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

        // The cast requires the host to be a RegistroActivity, and clave is read at click time, so
        // it may be set any time before accept.
        botonAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RegistroActivity)getActivity()).irMiCuentaBajaDesactivacionPortalAccion(clave);
                dismiss();
            }
        });

        return view;
    }

    /**
     * Works only after onCreateView has assigned toolbar; an earlier call or an empty title is
     * ignored rather than stored.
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
        // Full screen width with the height wrapping the content, applied only when the dialog has
        // a window.
        if (getDialog().getWindow() != null)
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setNombrePortal(String nombrePortal) {
        this.nombrePortal = nombrePortal;
    }
}
