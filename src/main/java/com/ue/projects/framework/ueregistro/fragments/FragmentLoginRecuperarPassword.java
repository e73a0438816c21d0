/*
 * Runs password recovery by email. The address is checked locally and posted as JSON with the
 * portal code to the portal domain plus a recovery path, while a loading dialog blocks repeat
 * taps. On success any returned token is saved to private preferences. Then, depending on the
 * login state, the flow either moves to the confirmation screen or logs the user out and shows a
 * dialog that closes the activity. When a logged-in user has a stored email, that address is
 * prefilled and locked, and the text changes to the create-password wording.
 */
package com.ue.projects.framework.ueregistro.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ue.projects.framework.library.R;
import com.ue.projects.framework.uecomponents.view.UEEditMailLayout;
import com.ue.projects.framework.ueregistro.UERegistroManager;
import com.ue.projects.framework.ueregistro.conectividad.interfaces.ConnectionsResponseJSONInterface;
import com.ue.projects.framework.ueregistro.dialog.UERegistroDialogFragment;
import com.ue.projects.framework.ueregistro.listener.GoogleSignInInterface;
import com.ue.projects.framework.ueregistro.model.UEResponse;
import com.ue.projects.framework.ueregistro.utils.UtilParser;
import com.ue.projects.framework.ueregistro.utils.UtilUERegistro;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentLoginRecuperarPassword extends FragmentWithTitle {

    public static final String TAG = "FragmentLoginRecuperarPassword";
    private UEEditMailLayout inputMailRegistroUnico;
    private UERegistroDialogFragment dialogFragment;
    /**
     * Guards against duplicate requests. showLoading sets it to true and dismissLoading sets it to
     * false, so a new request is only possible once the previous one has finished or failed.
     */
    private boolean loadingShown;

    /**
     * Captured in onCreateView and reused both in the request body and in the logout call after
     * success.
     */
    private String codPortal;

    public FragmentLoginRecuperarPassword() {

    }

    public static FragmentLoginRecuperarPassword getInstance() {
        FragmentLoginRecuperarPassword fragment = new FragmentLoginRecuperarPassword();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_recuperacion_password, container, false);

        codPortal = UERegistroManager.getInstance().getCodPortal();

        inputMailRegistroUnico = (UEEditMailLayout) view.findViewById(R.id.input_mail_registro_unico);

        Button button = (Button) view.findViewById(R.id.boton_principal_registro_unico);
        TextView parrafo = (TextView) view.findViewById(R.id.parrafo_texto_registro_unico);

        // Only a logged-in user with a non-empty stored email gets the locked field and
        // create-password text. Otherwise the field stays editable.
        if (UERegistroManager.getInstance().isUsuarioLogado(view.getContext())) {

            String mailUser = UERegistroManager.getInstance().getDatoPersonalUsuario(view.getContext(), "email");
            if (!TextUtils.isEmpty(mailUser)) {
                parrafo.setText(R.string.ue_reg_crear_pass_title);
                inputMailRegistroUnico.setText(mailUser);
                inputMailRegistroUnico.setEnabled(false);
            }
        }

        UtilUERegistro.iluminarLogoPieFragment(view);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg) {
                checkMailRecoverLogin();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() != null) {
            setFragmentTitle(getString(R.string.recuperar_contrasena));
        }
    }

    /**
     * An address is valid only if it matches Patterns.EMAIL_ADDRESS and is at most 60 characters
     * long. A well-formed 61-character address is rejected. The error is cleared first and then
     * either set or cleared again according to the result.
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

    public void setErrorMail(String errorMail) {
        if (!TextUtils.isEmpty(errorMail)) {
            inputMailRegistroUnico.setError(errorMail);
        } else {
            inputMailRegistroUnico.removeError();
        }
    }

    /**
     * Reuses a single dialog instance across requests. It needs an attached activity to reach its
     * fragment manager.
     */
    private void showLoading() {
        if (dialogFragment == null) {
            dialogFragment = new UERegistroDialogFragment();
        }
        dialogFragment.show(getActivity().getSupportFragmentManager(), "dialogFragment");
        loadingShown = true;
    }

    /**
     * dismissAllowingStateLoss avoids an exception when the response arrives after the activity
     * has saved its state.
     */
    private void dismissLoading() {
        loadingShown = false;
        if (dialogFragment != null) {
            dialogFragment.dismissAllowingStateLoss();
        }
    }

    private void checkMailRecoverLogin() {

        // Taps while a request is pending are ignored.
        if (loadingShown) {
            return;
        }

        if (isMailValido()) {

            showLoading();

            final String email = inputMailRegistroUnico.getText();

            String url = UtilUERegistro.obtenerDominioPortal() + getString(R.string.url_post_peticion_recuperar_password);
            JSONObject object = new JSONObject();
            try {
                object.put("email", email);
                object.put("portal", codPortal);
            } catch (JSONException e) {
                // If the body cannot be built, the loading dialog is closed and no request is
                // sent.
                dismissLoading();
                e.printStackTrace();
                UtilUERegistro.getRespuestaErrorParametros();
                return;
            }

            UERegistroManager.getInstance().getConnectionDataInterface().postJSONRequest(url, object, true, new ConnectionsResponseJSONInterface() {
                @Override
                public void onSuccess(JSONObject response) {

                    dismissLoading();
                    // The raw response is parsed into a UEResponse. A null result is handed to
                    // getRespuestaIfNotExists, and processing stops there.
                    UEResponse uer = UtilParser.getUeResponse(response.toString());

                    if (uer == null) {
                        UtilUERegistro.getRespuestaIfNotExists(null, getContext());
                        return;
                    }

                    // A missing token, or a detached fragment, only logs an error, and the flow
                    // continues. Otherwise the token is stored under "pref_registro_token" in
                    // "UERegistroPreferences".
                    if (getContext() == null || TextUtils.isEmpty(uer.getToken())) {
                        Log.e("UERegistro", "No se ha recibido ningun token para estar logado...");
                    } else {
                        SharedPreferences preferences = getContext().getSharedPreferences("UERegistroPreferences", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("pref_registro_token", uer.getToken());
                        editor.apply();
                        Log.v("UERegistro", "Token recibido");
                    }

                    if (getContext() != null) {

                        // The login state is read after the token write. A user who is not logged
                        // in moves to the confirmation screen.
                        if (!UERegistroManager.getInstance().isUsuarioLogado(getContext())) {
                            irMailRecuperarPasswordConfirmacion();
                        } else {
                            // For a logged-in user, logs out for this portal and signs out of
                            // Google if the activity supports it. It then shows a dialog whose
                            // button finishes the activity.
                            UERegistroManager.getInstance().logout(getContext(), codPortal);

                            if (getActivity() instanceof GoogleSignInInterface)
                                ((GoogleSignInInterface) getActivity()).googleSingOut();


                            UtilUERegistro.showRegistroDialog(getContext(), getString(R.string.ue_reg_crear_contrasena), getString(R.string.ue_reg_crear_pass_message), new View.OnClickListener() {
                                @Override
                                public void onClick(View arg) {
                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }
                                }
                            });
                        }
                    }

                }

                @Override
                public void onError(String errorJSON) {
                    // Clearing the loading state here allows the user to retry after the generic
                    // error.
                    dismissLoading();
                    UtilUERegistro.showGenericError(getContext());

                }
            });
        }
    }

    /**
     * Replaces the content of frameLayoutUERegistro and adds a back-stack entry, so back returns
     * to this form. It requires an attached activity.
     */
    private void irMailRecuperarPasswordConfirmacion() {
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .replace(R.id.frameLayoutUERegistro, FragmentLoginRecuperarPasswordConfirmacion.getInstance(), "FragmentLoginRecuperarPasswordConfirmacion")
                .addToBackStack("FragmentLoginRecuperarPasswordConfirmacion")
                .commitAllowingStateLoss();
    }


}
