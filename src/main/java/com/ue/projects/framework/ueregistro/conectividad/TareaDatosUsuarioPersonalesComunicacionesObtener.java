/*
 * Fetches the logged-in user's commercial-communication preferences for one portal and shows them
 * on screen. doInBackground builds the URL from the portal domain and the portal code, POSTs a
 * JSON body holding the stored login token, and parses the reply into a UEResponse. It saves any
 * token in the reply to the "UERegistroPreferences" shared preferences. onPostExecute then
 * branches on the reply's status. "OK" parses the preferences, stores them in the
 * UERegistroManager singleton and opens the communications fragment; "NOK" shows the server's
 * error text and logs the user out on code 401; anything else shows a generic error dialog.
 */
package com.ue.projects.framework.ueregistro.conectividad;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ue.projects.framework.library.R;
import com.ue.projects.framework.uecomponents.component.UEDialogModal;
import com.ue.projects.framework.ueregistro.UERegistroManager;
import com.ue.projects.framework.ueregistro.activity.RegistroActivity;
import com.ue.projects.framework.ueregistro.fragments.FragmentMiCuentaComunicacionesComerciales;
import com.ue.projects.framework.ueregistro.model.PreferenciaComercial;
import com.ue.projects.framework.ueregistro.model.UEResponse;
import com.ue.projects.framework.ueregistro.utils.UtilParser;
import com.ue.projects.framework.ueregistro.utils.UtilUERegistro;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TareaDatosUsuarioPersonalesComunicacionesObtener extends AbstractTareaComunicacion{

    /**
     * The activity supplies the context for string resources, shared preferences and the fragment
     * manager used in both steps.
     */
    public TareaDatosUsuarioPersonalesComunicacionesObtener(RegistroActivity activity) {
        super(activity);
    }

    @Override
    protected UEResponse doInBackground(String... datos) {
        UEResponse ueRespuestaRegistro = null;
        // Exactly one argument is expected, the portal code; any other count skips the network
        // call and uses the parameter-error response instead.
        if (datos.length == 1) {
            String codPortal = datos[0];
            HttpURLConnection connection = null;
            try {

                // The portal code is formatted into the URL string resource; the request body
                // carries only the token.
                String url = UtilUERegistro.obtenerDominioPortal() + activity.getString(R.string.url_post_obtener_datos_personales_comunicaciones, codPortal);
                URL urlLogin = new URL(url);
                // instrument lets Firebase Performance record this request; the cast is needed
                // because instrument returns a plain URLConnection.
                connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(urlLogin.openConnection());
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.connect();

                JSONObject parametros = new JSONObject();
                parametros.put("token", UERegistroManager.getInstance().getTokenLogin(activity));


                OutputStream out = connection.getOutputStream();
                DataOutputStream mOutputStream = new DataOutputStream(out);
                // getBytes() uses the platform default charset, which is UTF-8 on Android.
                mOutputStream.write(parametros.toString().getBytes());
                mOutputStream.flush();

                // Reading the input stream completes the request; an HTTP error status makes
                // getInputStream throw, which the catch below turns into a null response.
                ueRespuestaRegistro = UtilParser.getUeRegistroRespuesta(connection.getInputStream());

                // A token in the reply replaces the stored one so later calls send it; apply()
                // writes to disk asynchronously.
                if (ueRespuestaRegistro.getToken() != null) {
                    SharedPreferences sp = activity.getSharedPreferences("UERegistroPreferences", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("pref_registro_token", ueRespuestaRegistro.getToken());
                    editor.apply();
                    Log.v("UERegistro", "Token recibido");
                } else {
                    Log.e("UERegistro", "No se ha recibido ningun token para estar logado...");
                }
            } catch (JSONException | IOException e) {
                Log.e("UERegistro", e.getMessage() + "\n" + e.getLocalizedMessage());
                ueRespuestaRegistro = null;
            }finally {
                // Disconnecting in finally releases the connection on both the success and the
                // failure paths.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        } else {
            ueRespuestaRegistro = getRespuestaErrorParametros();
        }
        return getRespuestaIfNotExists(ueRespuestaRegistro);
    }

    @Override
    protected void onPostExecute(UEResponse ueResponse) {
        super.onPostExecute(ueResponse);
        // The constant-first equals keeps a null status out of both branches, so it ends in the
        // generic error dialog.
        if (ueResponse != null && "OK".equals(ueResponse.getStatus())) {
            ArrayList<PreferenciaComercial> preferenciasComerciales = UtilParser.parserPreferenciasComerciales(ueResponse);
            // Se guardan las preferencias comerciales realizadas
            UERegistroManager.getInstance().setPreferenciasComercialesRegistro(preferenciasComerciales);

            // Se muestran en el fragment las comunicaciones que tiene activas
            activity.getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out,
                            android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                    .replace(R.id.frameLayoutUERegistro, FragmentMiCuentaComunicacionesComerciales.getInstance(), "FragmentMiCuentaComunicacionesComerciales")
                    .addToBackStack("FragmentMiCuentaComunicacionesComerciales")
                    .commitAllowingStateLoss();
        } else if ((ueResponse != null && "NOK".equals(ueResponse.getStatus()))) {
            UEDialogModal uedg = new UEDialogModal(activity);
            uedg.setTextTitle("Aviso de error");
            String mensajeError;
            int codigoError;
            try {
                mensajeError = ueResponse.getData().getString("descripcion");
                codigoError = ueResponse.getData().getInt("codigo");
                // On 401 (unauthorized), closing the dialog logs the user out, sets
                // RESULT_CANCELED and finishes the activity. The server description is shown as
                // is, even if empty.
                if(codigoError == 401){
                    uedg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            UERegistroManager.getInstance().logoutUsuario(activity);
                            activity.setResult(RegistroActivity.RESULT_CANCELED);
                            activity.finish();
                        }
                    });
                }else {
                    // Only for codes other than 401 is an empty description replaced by the fixed
                    // fallback message.
                    mensajeError = TextUtils.isEmpty(mensajeError)? "Ha surgido un error desconocido, por favor, int\u00e9ntalo mas tarde.": mensajeError;
                }
                uedg.setText(mensajeError);
            } catch (Exception e) {
                // If data lacks "descripcion" or "codigo", the dialog is still shown below, but
                // with only the title, because setText is never reached.
                Log.e("UERegistro", "Error al parsear la respuesta de la edici\u00f3n de la password");
            }
            uedg.show();
        } else{
            // Reached for a null response or any status other than "OK" or "NOK".
            UEDialogModal uedg = new UEDialogModal(activity);
            uedg.setTextTitle(activity.getResources().getString(R.string.mensaje_titulo_error_generico));
            uedg.setText(activity.getResources().getString(R.string.mensaje_error_generico));
            uedg.show();
        }
    }

}
