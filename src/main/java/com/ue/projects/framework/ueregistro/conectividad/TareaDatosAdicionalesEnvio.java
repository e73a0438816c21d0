/*
 * Sends the user's extra registration fields and typologies to the portal with a PUT, saves any
 * token the reply carries, and then either finishes the registration activity or asks it to show
 * an error. doInBackground builds the URL from the portal domain and code, then writes a JSON body
 * with the login token and two arrays. It parses the reply with UtilParser and falls back to
 * getRespuestaIfNotExists when nothing was parsed. mFinish decides whether a successful send
 * closes the activity.
 */
package com.ue.projects.framework.ueregistro.conectividad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ue.projects.framework.library.R;
import com.ue.projects.framework.ueregistro.UERegistroManager;
import com.ue.projects.framework.ueregistro.activity.RegistroActivity;
import com.ue.projects.framework.ueregistro.model.CampoRegistro;
import com.ue.projects.framework.ueregistro.model.Tipologia;
import com.ue.projects.framework.ueregistro.model.UEResponse;
import com.ue.projects.framework.ueregistro.utils.UtilParser;
import com.ue.projects.framework.ueregistro.utils.UtilUERegistro;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TareaDatosAdicionalesEnvio extends AbstractTareaComunicacion {

    private final Collection<CampoRegistro> camposRegistro;
    private final Collection<Tipologia> tipologias;
    /**
     * When true (the three-argument constructor sets this), a successful response sets RESULT_OK,
     * clears the manager's static additional data and finishes the activity. When false, success
     * does nothing further here.
     */
    private final boolean mFinish;

    /**
     * Tarea para gestionar el envío de los datos del registro al servidor.
     * @param context Contexto con el que se realizara la petición de sincronización de datos (Activity)
     * @param camposRegistro Listado de campos de registro
     * @param tipologias Listado de tipologias
     */
    public TareaDatosAdicionalesEnvio(RegistroActivity context, Collection<CampoRegistro> camposRegistro,
                                      Collection<Tipologia> tipologias) {
        super(context);
        this.camposRegistro = camposRegistro;
        this.tipologias = tipologias;
        this.mFinish = true;
    }

    /**
     * Tarea para gestionar el envío de los datos del registro al servidor.
     * @param context Contexto con el que se realizara la petición de sincronización de datos (Activity)
     * @param camposRegistro Listado de campos de registro
     * @param tipologias Listado de tipologias
     * @param mFinish determina si hay que terminar activity.
     */
    public TareaDatosAdicionalesEnvio(RegistroActivity context, Collection<CampoRegistro> camposRegistro,
                                      Collection<Tipologia> tipologias, boolean mFinish) {
        super(context);
        this.camposRegistro = camposRegistro;
        this.tipologias = tipologias;
        this.mFinish = mFinish;
    }

    @Override
    protected void onPostExecute(final UEResponse ueResponse) {
        super.onPostExecute(ueResponse);
        // Only status "OK" counts as success. A null response, or any other status such as the NOK
        // or ERR built by the base helpers, goes to the activity's error display, which may
        // therefore receive null.
        if (ueResponse != null && "OK".equals(ueResponse.getStatus())) {
            if (mFinish) {
                activity.setResult(Activity.RESULT_OK);
                UERegistroManager.getInstance().cleanStaticAdditionalData();
                activity.finish();
            }
        } else {
            activity.mostrarErrorDatosAdicionalesEnvio(ueResponse);
        }
    }

    @Override
    protected UEResponse doInBackground(String... params) {
        UEResponse unaRespuesta = null;
        HttpURLConnection urlConnection = null;
        DataOutputStream output = null;
        try {
            // The endpoint is the portal domain followed by a string resource formatted with the
            // portal code.
            URL url = new URL(UtilUERegistro.obtenerDominioPortal() + activity.getString(R.string.url_put_datos_adicionales, UERegistroManager.getInstance().getCodPortal()));
            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            urlConnection.setRequestMethod("PUT");
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.connect();
            // The body has the shape {"token", "camposRegistro": [{"codigo","tipo","valor"}...],
            // "tipologias": [{"codigo","tipo","valor"}...]}. A null collection gives an empty
            // array, not a missing key.
            JSONObject jsonDatos = new JSONObject();
            jsonDatos.put("token", UERegistroManager.getInstance().getTokenLogin(activity));
            JSONArray jsonCamposRegistro = new JSONArray();
            if (camposRegistro != null) {
                for (CampoRegistro campoReg : camposRegistro) {
                    JSONObject jsonCampoReg = new JSONObject();
                    jsonCampoReg.put("codigo", campoReg.getCodCampo());
                    jsonCampoReg.put("tipo", campoReg.getCodTipo());
                    jsonCampoReg.put("valor", campoReg.getValor());
                    jsonCamposRegistro.put(jsonCampoReg);
                }
            }
            jsonDatos.put("camposRegistro", jsonCamposRegistro);
            JSONArray jsonTipologias = new JSONArray();
            if (tipologias != null) {
                for (Tipologia tipologia : tipologias) {
                    JSONObject jsonTipologia = new JSONObject();
                    jsonTipologia.put("codigo", tipologia.getCodigo());
                    jsonTipologia.put("tipo", tipologia.getCodTipo());
                    jsonTipologia.put("valor", tipologia.getValor());
                    jsonTipologias.put(jsonTipologia);
                }
            }
            jsonDatos.put("tipologias", jsonTipologias);
            output = new DataOutputStream(urlConnection.getOutputStream());
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            output.write(jsonDatos.toString().getBytes());
            output.flush();
            // Reading the input stream waits for the server's reply. An HTTP error status makes
            // getInputStream throw an IOException, which is caught below and leaves the response
            // null.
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
            // The stream is closed and the connection dropped on every path, including after a
            // failure.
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
        // Never returns null unless building the fallback itself fails.
        return this.getRespuestaIfNotExists(unaRespuesta);
    }
}
