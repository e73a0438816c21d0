/*
 * Saves the user's chosen interests ("gustos y preferencias") with a PUT. The URL uses the portal
 * code held by UERegistroManager, not a task argument. The constructor receives the collection.
 * Each Tipologia value is split on commas, and the non-empty pieces go into one flat JSON array
 * sent with the login token. The background step stores any token in the reply and releases the
 * stream and connection in finally. On "OK" the back stack is popped. "NOK" shows the server
 * message, with logout after a 401. Any other result shows a generic error dialog.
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

public class TareaDatosUsuarioPersonalesGustosPreferencias extends AbstractTareaComunicacion{

    private Collection<Tipologia> gustosPreferencias;

    /**
     * The collection is kept by reference and only read later, in doInBackground.
     */
    public TareaDatosUsuarioPersonalesGustosPreferencias(RegistroActivity activity, Collection<Tipologia> gustosPreferencias) {
        super(activity);
        this.gustosPreferencias = gustosPreferencias;
    }

    @Override
    protected UEResponse doInBackground(String... datos) {
        UEResponse ueRespuestaRegistro = null;
        HttpURLConnection connection = null;
        DataOutputStream mOutputStream = null;
        try {
            URL urlLogin = new URL(UtilUERegistro.obtenerDominioPortal() + activity.getString(R.string.url_put_datos_gustos_preferencias, UERegistroManager.getInstance().getCodPortal()));
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(urlLogin.openConnection());
            connection.setRequestMethod("PUT");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.connect();

            JSONObject parametros = new JSONObject();
            parametros.put("token", UERegistroManager.getInstance().getTokenLogin(activity));
            JSONArray preferencias = new JSONArray();
            // A null collection still sends the token with an empty "gustosYPreferencias" array.
            if (gustosPreferencias != null) {
                for (Tipologia preferencia : gustosPreferencias) {
                    // Each value may hold several comma-separated ids. For example, ",1,,2" splits
                    // into "", "1", "", "2", and only "1" and "2" are added. Duplicates across
                    // Tipologia entries are kept.
                    String[] array = preferencia.getValor().split(",");
                    for (String pref: array) {
                        if (!TextUtils.isEmpty(pref)) {
                            preferencias.put(pref);
                        }
                    }
                }
            }
            parametros.put("gustosYPreferencias", preferencias);

            mOutputStream = new DataOutputStream(connection.getOutputStream());
            mOutputStream.write(parametros.toString().getBytes());
            mOutputStream.flush();

            // An HTTP error status makes getInputStream throw; the catch leaves the response null.
            ueRespuestaRegistro = UtilParser.getUeRegistroRespuesta(connection.getInputStream());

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
            // Closing the stream before disconnecting; a close failure is only logged.
            if (mOutputStream != null) {
                try {
                    mOutputStream.close();
                } catch (IOException e) {
                    Log.e("UERegistro",e.getMessage() + "\n" + e.getLocalizedMessage());
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return getRespuestaIfNotExists(ueRespuestaRegistro);
    }

    @Override
    protected void onPostExecute(UEResponse ueResponse) {
        super.onPostExecute(ueResponse);
        if (ueResponse != null && "OK".equals(ueResponse.getStatus())) {
            // Success only returns to the previous fragment; no data is cleaned or stored here.
            activity.getSupportFragmentManager().popBackStack();
        } else if ((ueResponse != null && "NOK".equals(ueResponse.getStatus()))) {
            UEDialogModal uedg = new UEDialogModal(activity);
            uedg.setTextTitle("Aviso de error");
            String mensajeError;
            int codigoError;
            try {
                mensajeError = ueResponse.getData().getString("descripcion");
                codigoError = ueResponse.getData().getInt("codigo");
                // 401 (unauthorized) attaches a dismiss listener that logs out, sets
                // RESULT_CANCELED and finishes the activity.
                if (codigoError == 401) {
                    uedg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            UERegistroManager.getInstance().logoutUsuario(activity);
                            activity.setResult(RegistroActivity.RESULT_CANCELED);
                            activity.finish();
                        }
                    });
                } else {
                    // For codes other than 401, an empty description is replaced by the fixed
                    // fallback text.
                    mensajeError = TextUtils.isEmpty(mensajeError) ? "Ha surgido un error desconocido, por favor, int\u00e9ntalo mas tarde." : mensajeError;
                }
                uedg.setText(mensajeError);
            } catch (Exception e) {
                // On a parse failure the dialog below is still shown, with only its title.
                Log.e("UERegistro", "Error al parsear la respuesta de la edici\u00f3n de la password");
            }
            uedg.show();
        }else{
            UEDialogModal uedg = new UEDialogModal(activity);
            uedg.setTextTitle(activity.getResources().getString(R.string.mensaje_titulo_error_generico));
            uedg.setText(activity.getResources().getString(R.string.mensaje_error_generico));
            uedg.show();
        }
    }

}
