/*
 * Form for changing the user's nick. The field is pre-filled with the stored nick, and both a new
 * nick and the password are required. When both are filled, they are handed to the hosting
 * RegistroActivity via irMiCuentaDatosPerfilNickEditar; otherwise an error is shown on one of the
 * fields. onResume sets the toolbar title from a string resource.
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
import com.ue.projects.framework.uecomponents.view.UEEditTextLayout;
import com.ue.projects.framework.uecomponents.view.UETextViewLayout;
import com.ue.projects.framework.ueregistro.UERegistroManager;
import com.ue.projects.framework.ueregistro.activity.RegistroActivity;
import com.ue.projects.framework.ueregistro.utils.UtilUERegistro;

public class FragmentMiCuentaDatosPerfilNick extends FragmentWithTitle {
    public static final String TAG = "FragmentMiCuentaDatosPerfilNick";
    private UEEditTextLayout inputNickRegistroUnico;
    private UEEditPasswordLayout input_password_registro_unico;

    public static FragmentMiCuentaDatosPerfilNick getInstance() {
        return new FragmentMiCuentaDatosPerfilNick();
    }

    //*********************
    //Ciclo de vida
    //*********************
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout =  inflater.inflate(R.layout.fragment_mi_cuenta_datos_perfil_alias, container, false);
        UETextViewLayout texto_nombre_cabecera = (UETextViewLayout) layout.findViewById(R.id.texto_nombre_cabecera);
        inputNickRegistroUnico = (UEEditTextLayout) layout.findViewById(R.id.input_nick_registro_unico);
        input_password_registro_unico = (UEEditPasswordLayout) layout.findViewById(R.id.input_password_registro_unico);
        Button boton_principal_registro_unico = (Button) layout.findViewById(R.id.boton_principal_registro_unico);

        //Ponemos el nombre del portal en el "titulo" de la actividad
        String nombrePortal=UtilUERegistro.obtenerNombrePortal();
        texto_nombre_cabecera.setText(nombrePortal);

        //Ponemos el nick actual
        String nickActual = UERegistroManager.getInstance().getDatoPersonalUsuario(layout.getContext(), "nick");
        // Pre-fills the field with the stored nick so the user edits it rather than typing it from
        // scratch.
        inputNickRegistroUnico.setText(nickActual);

        boton_principal_registro_unico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nuevoNick = inputNickRegistroUnico.getText();
                String password = input_password_registro_unico.getText();
                // Clears a stale password error before validating again; the nick field's error is
                // not cleared here.
                input_password_registro_unico.removeError();
                // Both values must be non-empty (TextUtils treats null and "" alike); for example,
                // nick "ana" with an empty password goes to the else branch and shows the password
                // error.
                if(!TextUtils.isEmpty(password) && !TextUtils.isEmpty(nuevoNick)) {
                    // If the host activity is not a RegistroActivity, valid input is silently
                    // dropped.
                    if(getActivity() instanceof RegistroActivity) ((RegistroActivity) getActivity()).irMiCuentaDatosPerfilNickEditar(nuevoNick,password);
                }else{
                    // Only one error is set per tap, with the nick checked first, so if both are
                    // empty only the nick message appears.
                    if(TextUtils.isEmpty(nuevoNick)){
                        inputNickRegistroUnico.setError("Por favor, introduce un nick");
                    }else if(TextUtils.isEmpty(password)){
                        input_password_registro_unico.setError("Por favor, introduce tu contraseña");
                    }
                }
            }
        });


        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips title setup when the fragment is no longer attached to an activity.
        if(getActivity()!=null) {
            // The customised branch applies the mi_cuenta toolbar colours; otherwise the default
            // title style is used with the same text.
            if (getContext() != null && getContext().getResources().getBoolean(R.bool.mi_cuenta_customized)) {
                setFragmentTitleCustom(getString(R.string.set_nck_name), R.color.mi_cuenta_toolbar_bg, R.color.mi_cuenta_toolbar_text, R.color.mi_cuenta_toolbar_back_button);
            } else {
                setFragmentTitle(getString(R.string.set_nck_name));
            }
        }
    }


}
