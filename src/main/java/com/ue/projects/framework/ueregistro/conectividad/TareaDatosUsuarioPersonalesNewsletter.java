/*
 * Saves the user's newsletter subscriptions to the backend and, on success, leaves the current
 * screen. doInBackground takes two arguments: the user, and a '|'-separated list of newsletter
 * ids. It turns the ids into a JSON array of integers and sends it with the login token in a PUT
 * request, then stores any token found in the reply in shared preferences. onPostExecute pops the
 * back stack on OK, shows the server's message on NOK, and shows a generic error dialog otherwise.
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
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TareaDatosUsuarioPersonalesNewsletter extends AbstractTareaComunicacion{

    public TareaDatosUsuarioPersonalesNewsletter(RegistroActivity activity) {
        super(activity);
    }

    @Override
    protected void onPostExecute(UEResponse result) {
        super.onPostExecute(result);
        if (result != null && "OK".equals(result.getStatus())){
            // Success shows no dialog; popping the back stack closes the current screen.
            this.activity.getSupportFragmentManager().popBackStack();
        } else if (result != null && "NOK".equals(result.getStatus())) {
            UEDialogModal dialog = new UEDialogModal(this.activity);
            dialog.setTextTitle("Aviso de error");
            try {
                // Both fields are read before setText, so a reply missing descripcion or codigo
                // falls into the catch and the dialog shows only its title.
                String texto = result.getData().getString("descripcion");
                int codigoError = result.getData().getInt("codigo");
                // HTTP 401 (unauthorized): dismissing the dialog logs the user out and finishes
                // the activity with RESULT_CANCELED, and the description is shown unchanged.
                if (codigoError == 401){
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            UERegistroManager.getInstance().logoutUsuario(activity);
                            activity.setResult(Activity.RESULT_CANCELED);
                            activity.finish();
                        }
                    });
                } else {
                    // For any other code, a null or empty description is replaced by a fixed
                    // Spanish message.
                    if(TextUtils.isEmpty(texto)){
                        texto = "Ha surgido un error desconocido, por favor, int\u00e9ntalo mas tarde.";
                    }
                }
                dialog.setText(texto);
            } catch (Exception e) {
                Log.e("UERegistro", "Error al parsear la respuesta de la edición de la password");

            }
            dialog.show();
        } else {
            // Reached when result is null or its status is neither OK nor NOK.
            UEDialogModal dialog = new UEDialogModal(this.activity);
            dialog.setTextTitle(activity.getResources().getString(R.string.mensaje_titulo_error_generico));
            dialog.setText(activity.getResources().getString(R.string.mensaje_error_generico));
            dialog.show();
        }
    }

    @Override
    protected UEResponse doInBackground(String... params)
    {
        UEResponse respuesta = null;

        // Exactly two parameters are required: the user for the URL and the id list for the body.
        // Any other count skips the request.
        if (params.length == 2){
            String user = params[0];
            String idsNewsletters = params[1];

            DataOutputStream wr = null;
            HttpURLConnection urlConnection = null;

            try {
                // The user is substituted into the url_put_datos_newsletters format string, and
                // the result is appended to the portal domain.
                String url = UtilUERegistro.obtenerDominioPortal() + activity.getString(R.string.url_put_datos_newsletters, user);
                URL urlObj = new URL(url);

                urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(urlObj.openConnection());
                // This task uses PUT, while the fetch tasks in the same package use POST. The
                // connection is instrumented by Firebase Performance Monitoring.
                urlConnection.setRequestMethod("PUT");
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true);
                urlConnection.connect();

                // Los ids de newsletters llegan separados por '|'
                String[] arrayNewsletters = idsNewsletters.split("\\|");
                JSONArray jsonArrayNewsletters = new JSONArray();
                // Example: "3|7||12|" splits into "3","7","","12", because split drops trailing
                // empty strings. The empty piece is skipped, so the array becomes [3,7,12]. An
                // empty input string yields a single "" and therefore an empty array.
                for(String idNewsletter : arrayNewsletters){
                    if (!TextUtils.isEmpty(idNewsletter))
                        jsonArrayNewsletters.put(Integer.parseInt(idNewsletter));
                }
                //Codigo para cargar los atributos en el cuerpo json
                JSONObject jsonParams = new JSONObject();
                jsonParams.put("token", UERegistroManager.getInstance().getTokenLogin(activity));
                // Resulting body: {"token": ..., "newsletters": [3,7,12]}. The token is the stored
                // login token.
                jsonParams.put("newsletters", jsonArrayNewsletters);

                //Escribiento en el urlconnection los datos a enviar al servidor
                OutputStream outStream = urlConnection.getOutputStream();
                wr = new DataOutputStream(outStream);
                wr.write(jsonParams.toString().getBytes());
                wr.flush();

                //Leer la response que devuelve el ws
                InputStream in = urlConnection.getInputStream();

                // If the reply carries a token, it replaces pref_registro_token in
                // UERegistroPreferences, written asynchronously by apply.
                respuesta = UtilParser.getUeRegistroRespuesta(in);
                if(respuesta.getToken() != null) {
                    SharedPreferences.Editor edit = activity.getSharedPreferences("UERegistroPreferences", Context.MODE_PRIVATE).edit();
                    edit.putString("pref_registro_token", respuesta.getToken());
                    edit.apply();
                    Log.v("UERegistro", "Token recibido");
                }  else Log.e("UERegistro", "No se ha recibido ningun token para estar logado...");


            } catch (JSONException | IOException e) {
                // JSON and I/O failures, including HTTP error statuses raised by getInputStream,
                // are only logged, and respuesta may stay null.
                Log.e("UERegistro", e.getMessage()+"\n"+e.getLocalizedMessage());
            } finally {
                // The stream close has its own try, so a failure there is logged and the
                // disconnect below still runs.
                if (wr != null)
                    try {
                        wr.close();
                    } catch (IOException e) {
                        Log.e("UERegistro", e.getMessage()+"\n"+e.getLocalizedMessage());
                    }

                if(urlConnection != null)
                    urlConnection.disconnect();
            }
        } else
            respuesta = getRespuestaErrorParametros();

        // The response, possibly null, is passed through getRespuestaIfNotExists before
        // onPostExecute receives it.
        return getRespuestaIfNotExists(respuesta);
    }

}
