/*
 * Sends the user's acceptance of the legal terms to the portal with a PUT whose body holds only
 * the login token, saves any token returned, and tells the additional-data fragment whether to
 * move on to the next steps or report an error. The request, token storage, cleanup and fallback
 * response follow the same sequence as the additional-data send task, against a different
 * endpoint.
 */
package com.ue.projects.framework.ueregistro.conectividad;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ue.projects.framework.library.R;
import com.ue.projects.framework.ueregistro.UERegistroManager;
import com.ue.projects.framework.ueregistro.activity.RegistroActivity;
import com.ue.projects.framework.ueregistro.fragments.FragmentAdditionalData;
import com.ue.projects.framework.ueregistro.model.UEResponse;
import com.ue.projects.framework.ueregistro.utils.UtilParser;
import com.ue.projects.framework.ueregistro.utils.UtilUERegistro;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class TareaDatosAdicionalesLegalesEnvio extends AbstractTareaComunicacion {


    /**
     * Receives the outcome on the UI thread, after the base class has dismissed the loading
     * dialog.
     */
    private FragmentAdditionalData fragmentDatosAdicionales;

    /**
     * Tarea para gestionar la aceptación de los datos legales al servidor.
     * @param context Contexto con el que se realizara la petición de sincronización de datos (Activity)
     * @param fragment Fragment al que se notifica el resultado
     */
    public TareaDatosAdicionalesLegalesEnvio(RegistroActivity context, FragmentAdditionalData fragment) {
        super(context);
        fragmentDatosAdicionales = fragment;
    }

    @Override
    protected void onPostExecute(final UEResponse ueResponse) {
        super.onPostExecute(ueResponse);
        // Success means status "OK". The ERR fallbacks, an NOK or any other status, and a null
        // response all lead to errorLegalsSend.
        if (ueResponse != null && "OK".equals(ueResponse.getStatus())) {
            fragmentDatosAdicionales.goToSelectAdditionalSteps();
        } else {
            fragmentDatosAdicionales.errorLegalsSend();
        }
    }

    @Override
    protected UEResponse doInBackground(String... params) {
        UEResponse unaRespuesta = null;
        HttpURLConnection urlConnection = null;
        DataOutputStream output = null;
        try {
            // The endpoint is the portal domain plus the legal-acceptance resource, formatted with
            // the portal code.
            URL url = new URL(UtilUERegistro.obtenerDominioPortal() + activity.getString(R.string.url_put_datos_adicionales_aceptacion_bases_legales, UERegistroManager.getInstance().getCodPortal()));
            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            urlConnection.setRequestMethod("PUT");
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.connect();
            // The body is just {"token": ...}, with no field or typology arrays.
            JSONObject jsonDatos = new JSONObject();
            jsonDatos.put("token", UERegistroManager.getInstance().getTokenLogin(activity));
            output = new DataOutputStream(urlConnection.getOutputStream());
            output.write(jsonDatos.toString().getBytes());
            output.flush();
            unaRespuesta = UtilParser.getUeRegistroRespuesta(urlConnection.getInputStream());
            // Comprobamos que se haya recibido el token...
            if (unaRespuesta.getToken() != null) {
                SharedPreferences pref = activity.getSharedPreferences("UERegistroPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("pref_registro_token", unaRespuesta.getToken());
                editor.apply();
                Log.v("UERegistro", "Token recibido");
            } else {
                Log.e("UERegistro", "No se ha recibido ningun token para estar logado...");
            }
        } catch (JSONException | IOException jsonEx) {
            Log.e("UERegistro", jsonEx.getMessage() + "\n" + jsonEx.getLocalizedMessage());
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ioEx) {
                    Log.e("UERegistro", ioEx.getMessage() + "\n" + ioEx.getLocalizedMessage());
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        // The fragment is notified from onPostExecute with this result.
        return this.getRespuestaIfNotExists(unaRespuesta);
    }
}
