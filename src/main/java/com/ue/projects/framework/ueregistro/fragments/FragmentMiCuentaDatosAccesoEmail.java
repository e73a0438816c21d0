/*
 * Lets the user request an email change. It checks the new address, requires the current password,
 * and then hands both to UEDialogFragmenMiCuentaConfirmarMail, which is shown over the activity.
 * Errors appear on the two input layouts, and isMailValido both tests the address and sets or
 * clears its error. Nothing is changed by this fragment itself; only the dialog receives the
 * values.
 */
package com.ue.projects.framework.ueregistro.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ue.projects.framework.library.R;
import com.ue.projects.framework.uecomponents.view.UEEditMailLayout;
import com.ue.projects.framework.uecomponents.view.UEEditPasswordLayout;
import com.ue.projects.framework.ueregistro.dialog.UEDialogFragmenMiCuentaConfirmarMail;

/**
 * FragmentMiCuentaDatosAccesoEmail
 * Fragment para mi cuenta datos de acceso email
 */
public class FragmentMiCuentaDatosAccesoEmail extends FragmentWithTitle {

    public static final String TAG = "FragmentMiCuentaDatosAccesoEmail";

    // --------------------------------------------------------------------------------------
    // Class Members
    // --------------------------------------------------------------------------------------

    //Variables entradas de datos
    private UEEditMailLayout  inputMailRegistroUnico;
    /**
     * The current password, which is sent to the confirmation dialog along with the new email.
     */
    private UEEditPasswordLayout input_password_registro_unico;

    //Constructores
    // --------------------------------------------------------------------------------------
    public FragmentMiCuentaDatosAccesoEmail() {
    }

    public static FragmentMiCuentaDatosAccesoEmail getInstance() {
        FragmentMiCuentaDatosAccesoEmail fragment = new FragmentMiCuentaDatosAccesoEmail();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mi_cuenta_datos_cuenta_email, container, false);


        inputMailRegistroUnico = root.findViewById(R.id.input_mail_registro_unico);
        input_password_registro_unico = root.findViewById(R.id.input_password_registro_unico);

        Button boton_principal_registro_unico = root.findViewById(R.id.boton_principal_registro_unico);
        boton_principal_registro_unico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String email = inputMailRegistroUnico.getText();
                final String password = input_password_registro_unico.getText();
                // Cleared on each click, so an earlier message does not stay after the user
                // corrects the field.
                input_password_registro_unico.removeError();

                // isMailValido runs first and marks the mail field, and the && stops early when it
                // fails. An invalid mail with an empty password shows both errors, a valid mail
                // with an empty password shows only the password error, and an invalid mail with a
                // password shows only the mail error.
                if(isMailValido() && !TextUtils.isEmpty(password)){
                    UEDialogFragmenMiCuentaConfirmarMail modal = new UEDialogFragmenMiCuentaConfirmarMail();
                    modal.setEmail(email);
                    modal.setClave(password);
                    // The dialog goes on the activity's fragment manager under a fixed tag string,
                    // not on this fragment's child manager.
                    modal.show(getActivity().getSupportFragmentManager(), "Desactivar correo electrónico");
                }
                else if(TextUtils.isEmpty(password)){
                    input_password_registro_unico.setError("Por favor, introduce tu contraseña");
                }

            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(getActivity()!=null){

            // The mi_cuenta_customized flag chooses the coloured toolbar; otherwise a plain title
            // is set.
            if(getContext()!=null && getContext().getResources().getBoolean(R.bool.mi_cuenta_customized)){
                setFragmentTitleCustom(getString(R.string.ue_datos_acceso_mail), R.color.mi_cuenta_toolbar_bg, R.color.mi_cuenta_toolbar_text, R.color.mi_cuenta_toolbar_back_button);
            }else {
                setFragmentTitle(getString(R.string.ue_datos_acceso_mail));

            }
        }
    }

    /**
     * Returns true only when the text matches Android's Patterns.EMAIL_ADDRESS and is at most 60
     * characters long, so a well-formed 61-character address is still rejected. The error is
     * cleared first and then set or cleared again from the result.
     */
    private boolean isMailValido(){
        inputMailRegistroUnico.removeError();
        boolean isOk = true;

        //Validación email
        String email = inputMailRegistroUnico.getText();
        if(!Patterns.EMAIL_ADDRESS.matcher(email).matches() || email.length()>60) {
            isOk = false;
        }

        if(!isOk){
            inputMailRegistroUnico.setError("Dirección de correo no válida");
        }
        else {
            inputMailRegistroUnico.removeError();
        }
        return isOk;
    }
}
