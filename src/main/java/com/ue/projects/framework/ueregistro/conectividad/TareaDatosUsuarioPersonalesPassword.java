/*
 * Sends a PUT request to the portal's change-password endpoint and then updates the UI with the
 * result. The request body holds the current password, the new password, the stored login token
 * and the portal. doInBackground expects exactly three parameters, in the order portal, old
 * password and new password. It parses the reply into a UEResponse and, when the reply carries a
 * token, saves that token in the "UERegistroPreferences" shared preferences. onPostExecute then
 * branches on the status: "OK" applies the personal data and pops the fragment back stack, "NOK"
 * shows the server's description in a dialog, and anything else shows a generic error dialog.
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
import com.ue.projects.framework.ueregistro.model.UEResponse;
import com.ue.projects.framework.ueregistro.utils.UtilParser;
import com.ue.projects.framework.ueregistro.utils.UtilUERegistro;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tarea en segundo plano que lanza una petición http contra el portal para cambiar la contraseña del usuario.
 */
public class TareaDatosUsuarioPersonalesPassword extends AbstractTareaComunicacion {

    public TareaDatosUsuarioPersonalesPassword(RegistroActivity activity) {
        super(activity);
    }

    @Override
    protected void onPostExecute(UEResponse respuesta) {

        super.onPostExecute(respuesta);

        // "OK" means the change was accepted, so the personal data in the same response is applied
        // before the edit screen is left.
        if (respuesta != null && "OK".equals(respuesta.getStatus())) {

            UtilParser.parserDatosPersonalesUsuario(activity, respuesta);

            // Returns to the previous fragment in the activity's back stack.
            activity.getSupportFragmentManager().popBackStack();

        } else if (respuesta != null && "NOK".equals(respuesta.getStatus())) {

            UEDialogModal dialog = new UEDialogModal(activity);
            dialog.setTextTitle("Aviso de error");

            try {

                // If "descripcion" or "codigo" is missing, or the data is null, the exception is
                // caught below and the dialog is still shown, just without text set here.
                String descripcion = respuesta.getData().getString("descripcion");

                // When codigo is 401, dismissing the dialog logs the user out and closes the
                // activity with RESULT_CANCELED; in that case the server description is shown as
                // received, with no fallback text.
                if(respuesta.getData().getInt("codigo") == 401) {

                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {

                            UERegistroManager.getInstance().logoutUsuario(activity);

                            activity.setResult(RegistroActivity.RESULT_CANCELED);
                            activity.finish();
                        }
                    });

                } else {

                    // For other codes, a null or empty description is replaced by a fixed message.
                    if (TextUtils.isEmpty(descripcion)) {

                        descripcion = "Ha surgido un error desconocido, por favor, inténtalo mas tarde.";
                    }
                }

                dialog.setText(descripcion);

            } catch (Exception e) {

                // A parsing failure is only logged; the dialog below still appears with its title.
                Log.e("UERegistro", "Error al parsear la respuesta de la edición de la password");
            }

            dialog.show();

        } else {

            // A null response, or any status other than "OK" or "NOK", gets the generic error
            // title and text.
            UEDialogModal dialog = new UEDialogModal(activity);
            dialog.setTextTitle(activity.getResources().getString(R.string.mensaje_titulo_error_generico));
            dialog.setText(activity.getResources().getString(R.string.mensaje_error_generico));
            dialog.show();
        }
    }

    @Override
    protected UEResponse doInBackground(String... params) {

        UEResponse respuestaUeRegistro = null;

        // Any parameter count other than three yields the parameter-error response without
        // touching the network.
        if (params.length == 3) {

            String portal = params[0];
            String passwordAntigua = params[1];
            String passwordNueva = params[2];

            HttpURLConnection connection = null;
            DataOutputStream wr = null;

            try {

                URL url = new URL(UtilUERegistro.obtenerDominioPortal() + activity.getString(R.string.url_put_datos_registro_editar_clave));
                // Wraps the connection with Firebase Performance instrumentation so the request is
                // measured.
                connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                connection.setRequestMethod("PUT");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.connect();

                JSONObject postJOSN = new JSONObject();
                // "repeticionClave" repeats the new password, so the confirmation value sent
                // always equals "nuevaClave".
                postJOSN.put("token", UERegistroManager.getInstance().getTokenLogin(activity));
                postJOSN.put("claveActual", passwordAntigua);
                postJOSN.put("nuevaClave", passwordNueva);
                postJOSN.put("repeticionClave", passwordNueva);
                postJOSN.put("portal", portal);

                wr = new DataOutputStream(connection.getOutputStream());
                // getBytes() uses the platform default charset, which on Android is UTF-8.
                wr.write(postJOSN.toString().getBytes());
                wr.flush();

                // HttpURLConnection.getInputStream throws an IOException for HTTP error statuses,
                // so such replies end in the catch and leave the response null.
                InputStream is = connection.getInputStream();
                respuestaUeRegistro = UtilParser.getUeRegistroRespuesta(is);

                // A token in the reply overwrites "pref_registro_token"; apply() writes to disk
                // asynchronously.
                if(respuestaUeRegistro.getToken() != null) {

                    SharedPreferences prefs = activity.getSharedPreferences("UERegistroPreferences", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("pref_registro_token", respuestaUeRegistro.getToken());
                    editor.apply();

                    Log.v("UERegistro", "Token recibido");

                } else {

                    Log.e("UERegistro", "No se ha recibido ningun token para estar logado...");
                }

            } catch (JSONException | IOException e) {

                // Only JSON and I/O failures are caught here; if one happens before parsing
                // finishes, respuestaUeRegistro stays null.
                Log.e("UERegistro", e.getMessage() + "\n" + e.getLocalizedMessage());

            } finally {

                try {

                    if (wr != null) {
                        // The writer is closed in finally so it is released even after a failure;
                        // an error while closing is only logged.
                        wr.close();
                    }

                } catch (IOException e) {

                    Log.e("UERegistro", e.getMessage() + "\n" + e.getLocalizedMessage());
                }

                if (connection != null) {
                    connection.disconnect();
                }
            }

        } else {

            respuestaUeRegistro = getRespuestaErrorParametros();
        }

        // The response, possibly null, passes through getRespuestaIfNotExists before it reaches
        // onPostExecute.
        return getRespuestaIfNotExists(respuestaUeRegistro);
    }
}
