/*
 * Sends the user's edited personal data for a portal with a PUT and reacts to the server's answer.
 * The caller sets the JSON payload with setDatosPersonales before running the task. The payload
 * goes under "datosPersonalesUsuario", next to the login token and the portal code. The background
 * step stores any token in the reply, then closes the output stream and disconnects in finally.
 * "OK" cleans the manager's static additional data and pops the back stack. "NOK" shows the server
 * message (logging out on 401) or, for code 185, hands the response to the activity. Other results
 * show a generic dialog.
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
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class TareaDatosUsuarioPersonalesDireccion extends AbstractTareaComunicacion{

    /**
     * Set only through setDatosPersonales; if it is still null, JSONObject.put drops the
     * "datosPersonalesUsuario" key instead of sending a null.
     */
    private JSONObject datosPersonales;

    public TareaDatosUsuarioPersonalesDireccion(RegistroActivity activity) {
        super(activity);
    }


    @Override
    protected UEResponse doInBackground(String... datos) {
        UEResponse ueRespuestaRegistro = null;
        // Exactly one argument, the portal code, is required; otherwise the parameter-error
        // response is used and no request is made.
        if (datos.length == 1) {
            String codPortal = datos[0];
            HttpURLConnection connection = null;
            DataOutputStream mOutputStream = null;
            try {
                // This URL resource takes no format argument; the portal code travels in the JSON
                // body instead.
                URL urlLogin = new URL(UtilUERegistro.obtenerDominioPortal() + activity.getString(R.string.url_put_datos_direccion));
                connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(urlLogin.openConnection());
                connection.setRequestMethod("PUT");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.connect();

                JSONObject parametros = new JSONObject();
                parametros.put("token", UERegistroManager.getInstance().getTokenLogin(activity));
                parametros.put("portal", codPortal);
                parametros.put("datosPersonalesUsuario", datosPersonales);

                mOutputStream = new DataOutputStream(connection.getOutputStream());
                mOutputStream.write(parametros.toString().getBytes());
                mOutputStream.flush();

                // An HTTP error status makes getInputStream throw; the catch turns that into a
                // null response.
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
                // A failure while closing the stream is only logged, so it cannot replace the
                // response already computed; disconnect still runs afterwards.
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
        } else {
           ueRespuestaRegistro = getRespuestaErrorParametros();
        }
        return getRespuestaIfNotExists(ueRespuestaRegistro);
    }

    @Override
    protected void onPostExecute(UEResponse ueResponse) {
        super.onPostExecute(ueResponse);
        if (ueResponse != null && "OK".equals(ueResponse.getStatus())) {
            // The static additional data is cleaned only after the server accepts the update,
            // before going back to the previous fragment.
            UERegistroManager.getInstance().cleanStaticAdditionalData();
            activity.getSupportFragmentManager().popBackStack();
        } else if ((ueResponse != null && "NOK".equals(ueResponse.getStatus()))) {
            UEDialogModal uedg = new UEDialogModal(activity);
            uedg.setTextTitle("Aviso de error");
            String mensajeError;
            int codigoError;
            try {
                mensajeError = ueResponse.getData().getString("descripcion");
                codigoError = ueResponse.getData().getInt("codigo");

                // Here setText and show are called inside each branch, so no dialog appears for
                // code 185.
                if(codigoError==401){
                    uedg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            UERegistroManager.getInstance().logoutUsuario(activity);
                            activity.setResult(RegistroActivity.RESULT_CANCELED);
                            activity.finish();
                        }
                    });
                    // For 401 the raw description is shown even if empty; the logout runs when the
                    // dialog is dismissed.
                    uedg.setText(mensajeError);
                    uedg.show();
                }else {
                    if(codigoError==185){
                        // Code 185 hands the whole response to the activity's personal-data error
                        // handling instead of showing a dialog.
                        activity.irMiCuentaDatosPersonalesErrores(ueResponse);
                    }else {
                        mensajeError = TextUtils.isEmpty(mensajeError) ? "Ha surgido un error desconocido, por favor, int\u00e9ntalo mas tarde." : mensajeError;
                        uedg.setText(mensajeError);
                        uedg.show();
                    }
                }
            } catch (Exception e) {
                // If "descripcion" or "codigo" is missing, no dialog is shown at all in this task,
                // because every show call is inside the try block.
                Log.e("UERegistro", "Error al parsear la respuesta de la edici\u00f3n de la password");
            }
        }else{
            UEDialogModal uedg = new UEDialogModal(activity);
            uedg.setTextTitle(activity.getResources().getString(R.string.mensaje_titulo_error_generico));
            uedg.setText(activity.getResources().getString(R.string.mensaje_error_generico));
            uedg.show();
        }
    }

    /**
     * Must be called before the task runs; doInBackground reads the field when it builds the
     * request body.
     */
    public void setDatosPersonales(JSONObject datosPersonales){
        this.datosPersonales = datosPersonales;
    }
}
