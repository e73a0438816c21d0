/*
 * Lets a user set a new password during recovery. It reads the nil, token and usuarioAntiguo
 * arguments and checks the typed password locally. It then posts all four values as JSON to the
 * portal domain plus the restablecer-password path, with a loading dialog covering the request. On
 * a reply, any token is stored in shared preferences, and an OK status shows a confirmation modal
 * whose dismissal empties the back stack. Other replies go to showErrorNewPassword, which shows
 * either a generic error dialog or a message under the password field, chosen by the codigo value
 * in the reply data.
 */
package com.ue.projects.framework.ueregistro.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ue.projects.framework.library.R;
import com.ue.projects.framework.uecomponents.component.UEDialogModal;
import com.ue.projects.framework.uecomponents.view.UEEditPasswordLayout;
import com.ue.projects.framework.ueregistro.UERegistroManager;
import com.ue.projects.framework.ueregistro.conectividad.interfaces.ConnectionsResponseJSONInterface;
import com.ue.projects.framework.ueregistro.dialog.UERegisterLoadingDialogFragment;
import com.ue.projects.framework.ueregistro.model.UEResponse;
import com.ue.projects.framework.ueregistro.utils.UtilParser;
import com.ue.projects.framework.ueregistro.utils.UtilUERegistro;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentLoginNuevaPassword extends FragmentWithTitle {

    public static final String TAG = "FragmentLoginNuevaPassword";

    private UEEditPasswordLayout inputPasswordRegistroUnico;
    /**
     * These three request values are copied from the arguments in onCreateView and sent unchanged
     * in the JSON body; they stay null/false when no arguments were set.
     */
    private String nil;
    private String token;
    private boolean usuarioAntiguo;

    /**
     * Created lazily and then reused by showLoading, so dismissLoading dismisses the same instance
     * that was shown.
     */
    private UERegisterLoadingDialogFragment dialogFragment;

    /**
     * Stores the three values in the arguments Bundle so they survive fragment recreation;
     * onCreateView reads them back under the same keys.
     */
    public static FragmentLoginNuevaPassword getInstance(String nil, String token, boolean usuarioAntiguo) {
        FragmentLoginNuevaPassword fr = new FragmentLoginNuevaPassword();
        Bundle bundle = new Bundle();
        bundle.putString("nil", nil);
        bundle.putString("token", token);
        bundle.putBoolean("usuarioAntiguo", usuarioAntiguo);
        fr.setArguments(bundle);
        return fr;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_nueva_password, container, false);

        inputPasswordRegistroUnico = (UEEditPasswordLayout) view.findViewById(R.id.input_password_registro_unico);

        Button botonPasswordRegistroUnico = (Button)view.findViewById(R.id.boton_principal_registro_unico);

        // Arguments are read while the view is built, so the values are in place before the button
        // can be tapped.
        if (getArguments() != null) {
            nil = getArguments().getString("nil");
            token = getArguments().getString("token");
            usuarioAntiguo = getArguments().getBoolean("usuarioAntiguo");
        }

        // Each tap runs validation and, only when it passes, starts a new request.
        botonPasswordRegistroUnico.setOnClickListener(view1 -> {
            checkEstablecerPassword();
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() != null) {
            setFragmentTitle("Nueva contraseña");
        }

    }

    private void showLoading() {
        if (dialogFragment == null) {
            dialogFragment = new UERegisterLoadingDialogFragment();
        }

        // Shown through the activity's support fragment manager under the tag dialogFragment, so
        // an activity must be attached.
        dialogFragment.show(getActivity().getSupportFragmentManager(), "dialogFragment");
    }

    private void dismissLoading() {
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }

    /**
     * Returns true only for a non-empty password of at least 8 characters: "abc12345" (8 chars)
     * passes, "abc1234" (7) gets the length error. Any earlier error is cleared first so a valid
     * entry shows none.
     */
    private boolean isPasswordValido() {
        boolean res = false;

        inputPasswordRegistroUnico.removeError();

        res = !TextUtils.isEmpty(inputPasswordRegistroUnico.getText());

        // An empty password also falls to the else branch and gets the same 8-character message.
        if (res && (inputPasswordRegistroUnico.getText().length() >= 8)) {
            inputPasswordRegistroUnico.removeError();
        } else {
            inputPasswordRegistroUnico.setError("La contraseña debe tener al menos 8 caracteres");
            res = false;
        }

        return res;
    }

    /**
     * Shows message under the password field, or clears the field error when message is null or
     * empty.
     */
    private void setErrorClave(String message) {
        if (!TextUtils.isEmpty(message)) {
            inputPasswordRegistroUnico.setError(message);
        } else {
            inputPasswordRegistroUnico.removeError();
        }
    }

    private void checkEstablecerPassword() {
        final String password;

        // When validation fails nothing is sent; the field already shows the error.
        if (isPasswordValido()) {
            showLoading();

            password = inputPasswordRegistroUnico.getText();

            String dominioRegistro = UtilUERegistro.obtenerDominioPortal();

            String url = dominioRegistro + getString(R.string.url_put_restablecer_password);

            // If building the body throws, no request is sent and the parameters-error response is
            // passed to showErrorNewPassword.
            JSONObject jsonParams = new JSONObject();
            try {
                jsonParams.put("nil", nil);
                jsonParams.put("clave", password);
                jsonParams.put("token", token);
                jsonParams.put("usuarioAntiguo", usuarioAntiguo);

            } catch (JSONException e) {
                e.printStackTrace();

                showErrorNewPassword(UtilUERegistro.getRespuestaErrorParametros());

                return;
            }

            // Both callbacks dismiss the loading dialog before handling the result.
            UERegistroManager.getInstance().getConnectionDataInterface().postJSONRequest(url, jsonParams, true, new ConnectionsResponseJSONInterface() {
                @Override
                public void onSuccess(JSONObject responseObject) {
                    dismissLoading();

                    // The reply is reparsed from its string form; null means it could not be read
                    // as a UEResponse, and a substitute response from getRespuestaIfNotExists is
                    // shown through showErrorNewPassword instead.
                    UEResponse response = UtilParser.getUeResponse(responseObject.toString());

                    if (response == null) {
                        // crear una respuesta para mostrarle que algo ha fallado
                        UEResponse ueResponse = UtilUERegistro.getRespuestaIfNotExists(null, getContext());
                        showErrorNewPassword(ueResponse);
                        return;
                    }

                    // Any token in the reply is saved before the status is checked, so it is
                    // stored even when the status is not OK.
                    if (response.getToken() != null) {
                        saveToken(response.getToken());

                        Log.v("UERegistro", "Token recibido");
                    } else {
                        Log.e("UERegistro", "No se ha recibido ningun token para estar logado...");
                    }
                    // Only the exact status OK counts as success; every other status goes to
                    // showErrorNewPassword.
                    if ("OK".equals(response.getStatus())) {
                        Log.v("UERegistro", "Password restablecida correctamente");
                        UEDialogModal dialogModal = new UEDialogModal(getContext());
                        dialogModal.setTextTitle("Contraseña guardada");
                        dialogModal.setText("Tu nueva contraseña ha sido guardada correctamente.");
                        dialogModal.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                // popBackStack is asynchronous, so the count read on each pass
                                // does not drop during the loop and one pop is queued per entry,
                                // leaving the recovery flow.
                                for (int i = 0; i < getActivity().getSupportFragmentManager().getBackStackEntryCount(); i++) {
                                    getActivity().getSupportFragmentManager().popBackStack();
                                }
                            }
                        });
                        dialogModal.show();
                    } else {
                        showErrorNewPassword(response);
                    }
                }

                @Override
                public void onError(String error) {
                    dismissLoading();

                    // Transport failures always show the generic error; the error string is not
                    // read.
                    UtilUERegistro.showGenericError(getContext());
                }
            });
        }
    }


    /**
     * Writes the token under pref_registro_token in the private UERegistroPreferences file,
     * overwriting any earlier one; apply() saves asynchronously.
     */
    private void saveToken(String token) {
        SharedPreferences prefs = getContext().getSharedPreferences("UERegistroPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("pref_registro_token", token);

        editor.apply();
    }

    /**
     * Order of checks: status ERR shows the generic dialog; otherwise a codigo in the reply data
     * selects a field message; a null response or data without codigo shows the generic dialog.
     * For example a non-ERR status with data codigo 12 puts the expired-data message under the
     * field.
     */
    private void showErrorNewPassword(UEResponse response) {
        if (response != null && "ERR".equals(response.getStatus())) {
            UtilUERegistro.showGenericError(getContext());
        } else if (response != null && response.getData() != null && response.getData().has("codigo")) {
            // optInt gives 0 for a value that is not a number, which matches no case, so such
            // codes and any unlisted ones change nothing on screen.
            int error = response.getData().optInt("codigo");
            switch (error) {
                case 1: {//ERROR_VALIDACION_DATOS
                    setErrorClave("No se han validado los datos correctamente.");
                    break;
                }
                case 3: {//ERROR_CLAVE_INVALIDA
                    setErrorClave("Los datos de recuperación no son válidos.");
                    break;
                }
                case 12: {//ERROR_TOKEN_CADUCADO
                    setErrorClave("Los datos para el restablecimiento han caducado.");
                    break;
                }
                case 14: {//ERROR_PERSISTENCIA
                    setErrorClave("No se ha podido restablecer tu nueva clave.");
                    break;
                }
                case 37: {//ERROR_PERSISTENCIA_RECUPERAR_CLAVE
                    setErrorClave("No se ha podido llevar a cabo el restablecimiento de tu clave.");
                    break;
                }
                //Usuario inexistente al recuperar clave
                case 134:
                    setErrorClave("No existe el usuario para restablecer la clave..");
                    break;
            }
        } else {
            UtilUERegistro.showGenericError(getContext());
        }
    }
}
