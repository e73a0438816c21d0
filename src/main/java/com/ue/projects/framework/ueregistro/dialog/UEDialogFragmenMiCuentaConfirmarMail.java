/*
 * Asks the user to confirm an email change and, on accept, sends it to the registration backend.
 * editEmail shows a loading dialog and builds a JSON body with the login token, the email, the
 * portal code and clave. It then PUTs that body to the portal domain plus the edit-email path. The
 * callback hides the loading dialog and branches on the parsed status. OK saves the user data,
 * logs out and finishes the host activity; NOK shows the server's description in a modal, and code
 * 401 also logs out and finishes once that modal closes; any other status shows a generic error.
 */
package com.ue.projects.framework.ueregistro.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.ue.projects.framework.library.R;
import com.ue.projects.framework.uecomponents.component.UEDialogModal;
import com.ue.projects.framework.uecomponents.view.UETextViewLayout;
import com.ue.projects.framework.ueregistro.UERegistroManager;
import com.ue.projects.framework.ueregistro.conectividad.interfaces.ConnectionsResponseJSONInterface;
import com.ue.projects.framework.ueregistro.model.UEResponse;
import com.ue.projects.framework.ueregistro.utils.UtilParser;
import com.ue.projects.framework.ueregistro.utils.UtilUERegistro;

import org.json.JSONException;
import org.json.JSONObject;

public class UEDialogFragmenMiCuentaConfirmarMail extends DialogFragment {
    private Toolbar toolbar;
    private String email;
    private String clave;
    /**
     * Created lazily by showLoading and reused on later presses of accept; dismissLoading does
     * nothing while it is null.
     */
    private UERegisterLoadingDialogFragment dialogFragment;


    @Override
    public void onStart() {
        super.onStart();
        if (getDialog().getWindow() != null)
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_mi_cuenta_confirmar_mail, container, false);

        toolbar = (Toolbar) view.findViewById(R.id.toolbarUEWebView);
        Button botonAceptar = (Button) view.findViewById(R.id.boton_principal_registro_unico);
        Button botonCancelar = (Button) view.findViewById(R.id.boton_principal_registro_unico_cancelar);
        UETextViewLayout textoCorreo = (UETextViewLayout) view.findViewById(R.id.texto_email_registro_unico);
        // email is read here only once, so setEmail must come before the dialog is shown; the same
        // field is later sent in the request.
        textoCorreo.setText(email);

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

        // Accept does not dismiss at once; whether this dialog closes is left to the outcome of
        // the request.
        botonAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editEmail();
            }
        });

        return view;
    }

    private void editEmail() {
        // The loading dialog is shown before the JSON is built, and each exit path below (the
        // JSONException branch, onSuccess and onError) pairs it with dismissLoading.
        showLoading();
        String dominio = UtilUERegistro.obtenerDominioPortal() + getString(R.string.url_put_datos_registro_editar_email);
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("token", UERegistroManager.getInstance().getTokenLogin(getContext()));
            jsonObject.put("email", email);
            jsonObject.put("portal", UERegistroManager.getInstance().getCodPortal());
            jsonObject.put("clave", clave);
        } catch (JSONException e) {
            dismissLoading();
            e.printStackTrace();
            UtilUERegistro.showGenericError(getActivity());
            dismiss();
            return;
        }

        // Both callbacks hide the loading dialog first, before acting on the outcome.
        UERegistroManager.getInstance().getConnectionDataInterface().putJSONRequest(dominio, jsonObject, true, new ConnectionsResponseJSONInterface() {
            @Override
            public void onSuccess(JSONObject result) {
                dismissLoading();
                UEResponse response = UtilParser.getUeResponse(result.toString());

                // When parsing fails, only a generic error is shown and this dialog stays open, so
                // the user can press accept again.
                if (response == null) {
                    // Problema al parsear la respuesta
                    UtilUERegistro.showGenericError(getContext());
                    return;
                }

                // A returned token is saved whatever the status, which is why this runs before the
                // status branch.
                if (response.getToken() != null) {
                    UERegistroManager.getInstance().saveToken(getContext(), response.getToken());
                    Log.v("UERegistro", "Token recibido");
                } else
                    Log.e("UERegistro", "No se ha recibido ningun token para estar logado...");

                // setResult(0) passes the value of Activity.RESULT_CANCELED; finishing the
                // activity is the only way this branch closes the dialog.
                if ("OK".equals(response.getStatus())) {
                    // Guardamos los datos
                    UtilParser.parserDatosPersonalesUsuario(getContext(), response);
                    // Se realiza el logout del usuario.
                    UERegistroManager.getInstance().logoutUsuario(getContext());
                    // Finalizamos la activity
                    getActivity().setResult(0);
                    getActivity().finish();
                } else if ("NOK".equals(response.getStatus())) {
                    UEDialogModal dialog = new UEDialogModal(getContext());
                    dialog.setTextTitle("Aviso de error");
                    // Comprobamos cual es el error
                    try {
                        String descripcion = response.getData().getString("descripcion");
                        int codigo = response.getData().getInt("codigo");
                        // For 401, logout and finishing wait for the modal's dismissal. The
                        // activity is captured in a final local because the listener runs after
                        // this fragment is dismissed, when getActivity() may return null.
                        if (codigo == 401) {
                            final FragmentActivity activity = getActivity();
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    UERegistroManager.getInstance().logoutUsuario(activity);
                                    // Finalizamos la activity
                                    activity.setResult(0);
                                    activity.finish();
                                }
                            });
                        } else {
                            // For codes other than 401, an empty description falls back to a fixed
                            // message; for 401 the server's text is shown as it comes.
                            if (TextUtils.isEmpty(descripcion))
                                descripcion = "Ha surgido un error desconocido, por favor, inténtalo mas tarde.";
                        }
                        dialog.setText(descripcion);
                    } catch (Exception e) {
                        Log.e("UERegistro", "Error al parsear la respuesta de la edición de la password");
                    }
                    // If reading descripcion or codigo throws, the modal still appears with only
                    // its title; this dialog closes before the modal is shown.
                    dismiss();
                    dialog.show();
                } else {
                    // Any status other than OK or NOK, including null, gets the generic error
                    // texts from resources.
                    UEDialogModal dialog = new UEDialogModal(getContext());
                    dialog.setTextTitle(getResources().getString(R.string.mensaje_titulo_error_generico));
                    dialog.setText(getResources().getString(R.string.mensaje_error_generico));
                    dialog.show();
                    dismiss();
                }
            }

            @Override
            public void onError(String error) {
                // On a connection error, a generic error is shown and both the loading dialog and
                // this dialog close.
                dismissLoading();
                UtilUERegistro.showGenericError(getActivity());
                dismiss();
            }
        });

    }

    public void setTitulo(String titulo) {
        if (toolbar != null && !TextUtils.isEmpty(titulo)) {
            toolbar.setTitle(titulo);
        }
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getClave() {
        return clave;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    /**
     * Registered under the tag dialogFragment in the host activity's support fragment manager.
     */
    private void showLoading() {
        if (dialogFragment == null) {
            dialogFragment = new UERegisterLoadingDialogFragment();
        }

        dialogFragment.show(getActivity().getSupportFragmentManager(), "dialogFragment");
    }

    private void dismissLoading() {
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }

}
