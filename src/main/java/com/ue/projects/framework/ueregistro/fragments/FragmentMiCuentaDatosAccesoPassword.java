/*
 * Collects the current and the new password. Once both are present and the new one is at least 8
 * characters long, it passes them to RegistroActivity.irMiCuentaDatosAccesoPasswordEditar, which
 * takes over the change. Otherwise exactly one error message is shown, chosen by an ordered chain
 * of checks. onResume sets a fixed "Editar contraseña" title, with the coloured variant when
 * mi_cuenta_customized is true.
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
import com.ue.projects.framework.ueregistro.activity.RegistroActivity;

/**
 * FragmentMiCuentaDatosAccesoPassword
 * Fragment para mi cuenta datos de acceso contraseña
 */
public class FragmentMiCuentaDatosAccesoPassword extends FragmentWithTitle {

    public static final String TAG = "FragmentMiCuentaDatosAccesoPassword";

    // --------------------------------------------------------------------------------------
    // Class Members
    // --------------------------------------------------------------------------------------

    //Variables entradas de datos
    private UEEditPasswordLayout input_password_registro_unico;
    /**
     * The new password; its length alone decides between moving on and the minimum-length error.
     */
    private UEEditPasswordLayout input_password_registro_unico_nueva;

    //Constructores
    // --------------------------------------------------------------------------------------
    public FragmentMiCuentaDatosAccesoPassword() {
    }

    public static FragmentMiCuentaDatosAccesoPassword getInstance() {
        FragmentMiCuentaDatosAccesoPassword fragment = new FragmentMiCuentaDatosAccesoPassword();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_mi_cuenta_datos_cuenta_password, container, false);

        input_password_registro_unico = root.findViewById(R.id.input_password_registro_unico);
        input_password_registro_unico_nueva = root.findViewById(R.id.input_password_registro_unico_nueva);

        Button boton_principal_registro_unico = root.findViewById(R.id.boton_principal_registro_unico);
        boton_principal_registro_unico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On the valid path, a host that is not RegistroActivity gets neither navigation
                // nor an error, so the click appears to do nothing.
                String passwordPrev = input_password_registro_unico.getText();
                String password = input_password_registro_unico_nueva.getText();

                // Both errors are cleared first, so after each click at most one message remains,
                // set by the branch that matches.
                input_password_registro_unico.removeError();
                input_password_registro_unico_nueva.removeError();

                //Si todo OK se lanza el fragment de edicion
                if (!TextUtils.isEmpty(passwordPrev) && !TextUtils.isEmpty(password)
                        && (password.length()>=8)) {

                    //Lanzamos el fragment
                    if(getActivity() instanceof RegistroActivity)
                        ((RegistroActivity)getActivity()).irMiCuentaDatosAccesoPasswordEditar(passwordPrev,password);
                } else if (TextUtils.isEmpty(passwordPrev) && TextUtils.isEmpty(password)) {
                    // The checks are tried in order: both empty, current empty, new empty, new too
                    // short. With current "abc" and new "abc12" (5 characters), the first three
                    // fail and the last one reports the 8-character minimum.
                    String textoError = "Por favor, completa los datos para continuar";
                    // When both fields are empty, only the current-password field shows the
                    // message.
                    input_password_registro_unico.setError(textoError);
                }else if (TextUtils.isEmpty(passwordPrev)) {
                    String textoError = "Por favor, introduce tu contraseña para continuar";
                    input_password_registro_unico.setError(textoError);
                }
                else if (TextUtils.isEmpty(password)) {
                    String textoError = "Por favor, introduce tu nueva contraseña para continuar";
                    input_password_registro_unico_nueva.setError(textoError);
                }else if(!TextUtils.isEmpty(password) && (password.length()<8)) {
                    String textoError = "La contraseña debe tener al menos 8 caracteres";
                    input_password_registro_unico_nueva.setError(textoError);
                }

            }
        });
        return root;
    }


    @Override
    public void onResume() {
        super.onResume();
        if(getActivity()!=null){

            // The title is a literal string rather than a resource, unlike the sibling screens.
            if(getContext()!=null && getContext().getResources().getBoolean(R.bool.mi_cuenta_customized)){
                setFragmentTitleCustom("Editar contraseña", R.color.mi_cuenta_toolbar_bg, R.color.mi_cuenta_toolbar_text, R.color.mi_cuenta_toolbar_back_button);
            }else {
                setFragmentTitle("Editar contraseña");

            }
        }
    }
}
