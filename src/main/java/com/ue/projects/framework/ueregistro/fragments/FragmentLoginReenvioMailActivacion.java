/*
 * Asks the server to resend the account activation email. After the same local email check used
 * for password recovery, it posts the email and portal code as JSON to the portal domain plus the
 * resend path. On success it replaces itself with a confirmation screen that receives the
 * submitted address; on error it shows a generic error. Navigation goes through goToFragment,
 * which skips the transaction when the fragment is no longer attached.
 */
package com.ue.projects.framework.ueregistro.fragments;

import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.ue.projects.framework.library.R;
import com.ue.projects.framework.uecomponents.view.UEEditMailLayout;
import com.ue.projects.framework.ueregistro.UERegistroManager;
import com.ue.projects.framework.ueregistro.conectividad.interfaces.ConnectionsResponseJSONInterface;
import com.ue.projects.framework.ueregistro.utils.UtilUERegistro;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentLoginReenvioMailActivacion extends FragmentWithTitle {

    public static final String TAG = "FragmentLoginReenvioMailActivacion";
    private UEEditMailLayout inputMailRegistroUnico;

    public FragmentLoginReenvioMailActivacion() {

    }

    public static FragmentLoginReenvioMailActivacion getInstance() {
        FragmentLoginReenvioMailActivacion fragment = new FragmentLoginReenvioMailActivacion();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_reenvio_mail_activacion, container, false);

        inputMailRegistroUnico = (UEEditMailLayout) view.findViewById(R.id.input_mail_registro_unico);

        Button button = (Button) view.findViewById(R.id.boton_principal_registro_unico);
        UtilUERegistro.iluminarLogoPieFragment(view);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg) {
                checkMailReenvioActivacion();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() != null) {
            // The title is a fixed literal, reapplied on every resume.
            setFragmentTitle("Recuperar contraseña");
        }
    }

    /**
     * Valid means matching Patterns.EMAIL_ADDRESS with at most 60 characters. A failing address
     * shows an inline error.
     */
    private boolean isMailValido() {
        boolean isValid;

        inputMailRegistroUnico.removeError();
        String input = inputMailRegistroUnico.getText();

        if (Patterns.EMAIL_ADDRESS.matcher(input).matches() && input.length() <= 60) {
            isValid = true;
        } else {
            isValid = false;
        }

        if (!isValid) {
            inputMailRegistroUnico.setError("Introduce un correo electrónico válido");
        } else {
            inputMailRegistroUnico.removeError();
        }
        return isValid;
    }

    /**
     * Invalid input only shows the field error and sends nothing.
     */
    public void checkMailReenvioActivacion() {

        if (isMailValido()) {
            final String email = inputMailRegistroUnico.getText();

            String url = UtilUERegistro.obtenerDominioPortal() + getString(R.string.url_post_reenvio_mail_activacion);
            JSONObject object = new JSONObject();
            try {
                object.put("email", email);
                object.put("portal", UERegistroManager.getInstance().getCodPortal());
            } catch (JSONException e) {
                // A failure while building the body ends the method silently, and no request is
                // sent.
                e.printStackTrace();
                return;
            }

            UERegistroManager.getInstance().getConnectionDataInterface().postJSONRequest(url, object, true, new ConnectionsResponseJSONInterface() {
                @Override
                public void onSuccess(JSONObject response) {
                    // The email is captured before the request, so the confirmation shows the
                    // address that was actually sent, even if the field changes meanwhile.
                    irLoginReenvioMailActivacionConfirmacion(email);

                }

                @Override
                public void onError(String errorJSON) {

                    UtilUERegistro.showGenericError(getContext());

                }
            });
        }
    }

    private void irLoginReenvioMailActivacionConfirmacion(String email) {

        goToFragment(FragmentLoginReenvioMailActivacionConfirmacion.getInstance(email), FragmentLoginReenvioMailActivacionConfirmacion.TAG);
    }

    /**
     * Returns without navigating when the fragment is detached, for example when a response
     * arrives after the user has left. The back-stack entry is named by the given tag, so back
     * returns to the resend form.
     */
    private void goToFragment(Fragment fragment, String TAG) {

        if (getActivity() == null) {
            return;
        }

        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .replace(R.id.frameLayoutUERegistro, fragment, TAG)
                .addToBackStack(TAG)
                .commitAllowingStateLoss();
    }
}
