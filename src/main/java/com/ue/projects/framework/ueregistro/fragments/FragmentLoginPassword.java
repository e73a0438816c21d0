/*
 * Second login step: it shows the address chosen on the mail screen and collects the password. An
 * empty migration period, inside RegistroActivity, sends the password straight to the activity's
 * login action. Otherwise the main button becomes "SIGUIENTE" and, once a non-empty password is
 * typed, opens FragmentLoginNuevasCondiciones with the period and the phone flag. setErrorLogin
 * lets outside code show a password error and reveal the resend-activation button.
 */
package com.ue.projects.framework.ueregistro.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ue.projects.framework.library.R;
import com.ue.projects.framework.uecomponents.view.UEEditPasswordLayout;
import com.ue.projects.framework.uecomponents.view.UETextViewLayout;
import com.ue.projects.framework.ueregistro.UERegistroManager;
import com.ue.projects.framework.ueregistro.activity.RegistroActivity;
import com.ue.projects.framework.ueregistro.listener.OnRegistroEventListener;
import com.ue.projects.framework.ueregistro.utils.UtilUERegistro;

public class FragmentLoginPassword extends FragmentWithTitle {

    public static final String TAG = "FragmentLoginPassword";


    /* **************************************** Atributos privados *******************************************/

    //Views
    private UETextViewLayout textoEmailRegistroUnico;
    private UEEditPasswordLayout inputPasswordRegistroUnico;
    private Button botonReenvioMailConfirmacionRegistroUnico;
    /**
     * Empty or null means a normal login; the mail screen passes "A" or "B" when the server
     * reports codes 195 or 196.
     */
    private String migracionPeriodo;
    private boolean pedirTelefono;

    /* **************************************** Constructor *******************************************/

    public String getInputPasswordText() {
        return inputPasswordRegistroUnico.getText();
    }

    /**
     * The phone flag is stored under the key "datosAdicionales", and onCreateView reads it back
     * into pedirTelefono from that same key.
     */
    public static FragmentLoginPassword getInstance(String mail, String migracionPeriodo, boolean datosAdicionales) {
        FragmentLoginPassword fragment = new FragmentLoginPassword();
        Bundle bundle = new Bundle();
        bundle.putString("mailUser", mail);
        bundle.putString("migracionPeriodo", migracionPeriodo);
        bundle.putBoolean("datosAdicionales", datosAdicionales);
        fragment.setArguments(bundle);
        return fragment;
    }

    /* **************************************** Métodos ciclo de vida fragment *******************************************/

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_login_password, container, false);
        OnRegistroEventListener registroEventInterface = UERegistroManager.getInstance().getRegistroEventInterface();
        if (registroEventInterface != null) {
            registroEventInterface.onEventLoginPasswordOpened();
        }
        textoEmailRegistroUnico = view.findViewById(R.id.texto_email_registro_unico);
        inputPasswordRegistroUnico = view.findViewById(R.id.input_password_registro_unico);
        botonReenvioMailConfirmacionRegistroUnico = view.findViewById(R.id.boton_reenvio_mail_confirmacion_registro_unico);
        Button botonRecordarPassword = view.findViewById(R.id.boton_recordar_password_registro_unico);
        Button botonPrincipalRegistroUnico = view.findViewById(R.id.boton_principal_registro_unico);

        // Without arguments the view is returned bare: no listeners are attached and the address
        // text stays empty.
        if (getArguments() == null) {
            return view;
        }
        UtilUERegistro.iluminarLogoPieFragment(view);
        if (getArguments().containsKey("mailUser")) {
            String mail = getArguments().getString("mailUser");
            textoEmailRegistroUnico.setText(mail);
        }
        if (getArguments().containsKey("migracionPeriodo")) {
             migracionPeriodo = getArguments().getString("migracionPeriodo");
        }
        if(getArguments().containsKey("datosAdicionales")) {
            pedirTelefono = getArguments().getBoolean("datosAdicionales");
        }

        // The direct path needs both an empty period and a RegistroActivity host. Otherwise the
        // else branch runs, so even an empty period outside RegistroActivity shows "SIGUIENTE".
        if (TextUtils.isEmpty(migracionPeriodo) && getActivity() instanceof RegistroActivity) {
            botonPrincipalRegistroUnico.setOnClickListener(v -> {
                if (registroEventInterface != null)
                    registroEventInterface.onEventLoginPasswordInitSessionClicked();
                ((RegistroActivity) getActivity()).goLoginAction("off", textoEmailRegistroUnico.getText().toString(), getInputPasswordText());
            });
        } else {
            botonPrincipalRegistroUnico.setText("SIGUIENTE");
            botonPrincipalRegistroUnico.setOnClickListener(v -> {
                if (registroEventInterface != null)
                    registroEventInterface.onEventLoginPasswordInitSessionClicked();
                // The password is only checked for emptiness here; the server is not contacted
                // until the conditions screen calls goLoginAction.
                if (isPasswordValid()) {
                    goToFragment(FragmentLoginNuevasCondiciones.getInstance(migracionPeriodo, pedirTelefono), FragmentLoginNuevasCondiciones.TAG);
                }
            });
        }

        botonReenvioMailConfirmacionRegistroUnico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentLoginReenvioMailActivacion fragmentLoginReenvioMailActivacion = FragmentLoginReenvioMailActivacion.getInstance();
                goToFragment(fragmentLoginReenvioMailActivacion, "FragmentLoginReenvioMailActivacion");
            }
        });

        botonRecordarPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentLoginRecuperarPassword fragmentLoginRecuperarPassword = FragmentLoginRecuperarPassword.getInstance();
                goToFragment(fragmentLoginRecuperarPassword, FragmentLoginPassword.TAG);
            }
        });


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            setFragmentTitle("Iniciar sesión");
        }
    }

    /*********************************** Métodos públcicos ****************************************/
    public void setErrorLogin(String error, int code) {
        if (!TextUtils.isEmpty(error)) {
            inputPasswordRegistroUnico.setError(error);
        } else {
            inputPasswordRegistroUnico.removeError();
        }

        // Con el código 17 se muestra el botón de reenviar el email de validación
        if (code == 17) {
            botonReenvioMailConfirmacionRegistroUnico.setVisibility(View.VISIBLE);
        } else {
            botonReenvioMailConfirmacionRegistroUnico.setVisibility(View.GONE);
        }
    }


    /* **************************************** Métodos privados *******************************************/

    private boolean isPasswordValid() {
        // Clears any earlier error first, so a non-empty password never keeps an old "Datos
        // incorrectos" message.
        inputPasswordRegistroUnico.removeError();
        boolean valid = !TextUtils.isEmpty(inputPasswordRegistroUnico.getText());
        if (!valid)
            inputPasswordRegistroUnico.setError("Datos incorrectos");
        else
            inputPasswordRegistroUnico.removeError();
        return valid;
    }

    /**
     * Pushes the screen onto the back stack under its tag with a plain commit; unlike the mail
     * screen's version it is only triggered by button taps.
     */
    private void goToFragment(Fragment fragment, String tag) {
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out,
                            android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                    .replace(R.id.frameLayoutUERegistro, fragment, tag)
                    .addToBackStack(tag)
                    .commit();
        }
    }


}
