/*
 * Sends a new nickname for the logged-in user to the server as a JSON PUT, then handles the reply
 * on screen. doInBackground takes the portal, the nick and a clave, builds the request around the
 * stored login token, parses the reply through UtilParser and saves any returned token. It also
 * keeps the nick in a field, so onPostExecute can store it in UERegistroPreferences once the
 * status is OK. A NOK reply shows the server's description in a modal dialog, and any other
 * outcome shows the generic error dialog.
 */
package com.ue.projects.framework.ueregistro.conectividad;

import android.app.Activity;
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
import com.ue.projects.framework.ueregistro.model.UEResponse;
import com.ue.projects.framework.ueregistro.utils.UtilParser;
import com.ue.projects.framework.ueregistro.utils.UtilUERegistro;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class TareaDatosUsuarioPersonalesNick extends AbstractTareaComunicacion {

    /**
     * Set by doInBackground from params[1] and read by onPostExecute, so it holds the requested
     * nick only after the background step has run on this same instance.
     */
    private String nick;

    public TareaDatosUsuarioPersonalesNick(RegistroActivity origen) {
        super(origen);
    }

    @Override
    protected void onPostExecute(UEResponse ueRegistroResponse) {
        // After the superclass runs, the status string picks one of three branches: "OK", "NOK",
        // or anything else, including a null response.
        super.onPostExecute(ueRegistroResponse);

        if (ueRegistroResponse != null && "OK".equals(ueRegistroResponse.getStatus())) {

            // The nick is saved locally only after the server confirms the change; apply writes
            // the preference asynchronously.
            SharedPreferences prefs = this.activity.getSharedPreferences("UERegistroPreferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editorPref = prefs.edit();
            editorPref.putString("nick", nick);
            editorPref.apply();

            // Pops the top fragment back-stack entry, which returns to the previous screen after a
            // successful edit.
            this.activity.getSupportFragmentManager().popBackStack();

        } else if (ueRegistroResponse != null && "NOK".equals(ueRegistroResponse.getStatus())) {

            UEDialogModal dialog = new UEDialogModal(this.activity);
            dialog.setTextTitle("Aviso de error");
            try {
                // Read before the switch so every code can use it; if reading "descripcion" or
                // "codigo" throws, the catch logs it and the dialog still appears, with only its
                // title set.
                String descripcion = ueRegistroResponse.getData().getString("descripcion");

                switch (ueRegistroResponse.getData().getInt("codigo")) {
                    case 401: // UNAUTHORIZED
                        // For code 401 the server description is shown unchanged; dismissing the
                        // dialog logs the user out, returns RESULT_CANCELED to the caller and
                        // finishes the activity.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                UERegistroManager.getInstance().logoutUsuario(activity);
                                activity.setResult(Activity.RESULT_CANCELED);
                                activity.finish();
                            }
                        });
                        break;

                    default:
                        // Any other code falls back to a fixed message when the description is
                        // null or empty, so the dialog never shows blank text in that case.
                        if (TextUtils.isEmpty(descripcion)) {
                            descripcion = "Ha surgido un error desconocido, por favor, inténtalo mas tarde.";
                        }
                        break;
                }

                dialog.setText(descripcion);
            } catch (Exception ex) {
                Log.e("UERegistro", "Error al parsear la respuesta de la edición de la password");
            }

            // Called outside the try so the user sees the dialog even when reading the reply data
            // failed.
            dialog.show();

        } else {

            // Reached for a null response or any status other than OK and NOK, and uses the
            // generic error strings from resources.
            UEDialogModal dialog = new UEDialogModal(this.activity);
            dialog.setTextTitle(this.activity.getResources().getString(R.string.mensaje_titulo_error_generico));
            dialog.setText(this.activity.getResources().getString(R.string.mensaje_error_generico));
            dialog.show();
        }

    }

    @Override
    protected UEResponse doInBackground(String... params) {

        UEResponse respuesta = null;

        // Exactly three parameters are expected, in the order portal, nick, clave; any other count
        // skips the network call and uses getRespuestaErrorParametros.
        if (params.length == 3) {

            String portal = params[0];
            nick = params[1];
            String clave = params[2];

            HttpURLConnection urlConnection = null;
            DataOutputStream oos = null;

            try {
                // The endpoint is the portal domain followed by a string resource formatted with
                // the portal as its only argument.
                String urlEditarNick = UtilUERegistro.obtenerDominioPortal() + this.activity.getString(R.string.url_put_datos_registro_editar_nick, portal);
                URL url = new URL(urlEditarNick);
                // The connection is wrapped by Firebase Performance instrumentation and set up to
                // send a JSON body and read a reply before connect is called.
                urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                urlConnection.setRequestMethod("PUT");
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true);
                urlConnection.connect();

                // The body carries the stored login token, the new nick, the portal and the clave,
                // written as the JSON text's bytes in the platform default charset.
                JSONObject jsonRequest = new JSONObject();
                jsonRequest.put("token", UERegistroManager.getInstance().getTokenLogin(this.activity));
                jsonRequest.put("nick", nick);
                jsonRequest.put("portal", portal);
                jsonRequest.put("clave", clave);
                OutputStream os = urlConnection.getOutputStream();
                oos = new DataOutputStream(os);
                oos.write(jsonRequest.toString().getBytes());
                oos.flush();

                // Reading the input stream waits for the reply; an HTTP status of 400 or above
                // makes getInputStream throw IOException, which is caught below and leaves
                // respuesta null.
                respuesta = UtilParser.getUeRegistroRespuesta(urlConnection.getInputStream());

                // A returned token replaces the value stored under "pref_registro_token"; a
                // missing token is only logged.
                if (respuesta.getToken() != null) {
                    SharedPreferences prefs = this.activity.getSharedPreferences("UERegistroPreferences", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editorPref = prefs.edit();
                    editorPref.putString("pref_registro_token", respuesta.getToken());
                    editorPref.apply();

                    Log.v("UERegistro", "Token recibido");
                } else {
                    Log.e("UERegistro", "No se ha recibido ningun token para estar logado...");
                }

            } catch (JSONException | IOException e) {
                // Only JSON and IO failures are caught here; respuesta stays null and is passed on
                // at the end.
                Log.e("UERegistro", e.getMessage() + "\n" + e.getLocalizedMessage());
            } finally {
                // Cerrar recursos...
                if (oos != null) {
                    try {
                        oos.close();
                    } catch (IOException e) {
                        Log.e("UERegistro", e.getMessage() + "\n" + e.getLocalizedMessage());
                    }
                }
                // The connection is disconnected whether the request succeeded or failed.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }

        } else {
            respuesta = getRespuestaErrorParametros();
        }

        // A null respuesta from a caught failure goes to getRespuestaIfNotExists, so onPostExecute
        // receives whatever the superclass returns for it.
        return getRespuestaIfNotExists(respuesta);
    }
}
