/*
 * Asks the backend for the user's tastes and preferences and opens a screen that shows them.
 * doInBackground takes one argument, the user, and builds the endpoint from the portal domain plus
 * a formatted string resource. It POSTs a JSON body holding the login token, parses the reply with
 * UtilParser and stores any returned token in the UERegistroPreferences shared preferences.
 * onPostExecute then branches on the reply's status: OK swaps in
 * FragmentMiCuentaGustosPreferencias built from the datosAdicionales object, NOK shows the
 * server's description, and anything else shows a generic error dialog. Both steps use the
 * activity given to the constructor for resources, preferences, dialogs and fragment transactions.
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
import com.ue.projects.framework.ueregistro.fragments.FragmentMiCuentaGustosPreferencias;
import com.ue.projects.framework.ueregistro.model.UEResponse;
import com.ue.projects.framework.ueregistro.utils.UtilParser;
import com.ue.projects.framework.ueregistro.utils.UtilUERegistro;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clase que lleva la comunicación con el backend para la recuperación de los gustos y preferencias del usuario de las dispoibles para el servicio.
 *
 */
public class TareaDatosUsuarioPersonalesGustosPreferenciasObtener extends AbstractTareaComunicacion{
    /**
     * Hands the hosting RegistroActivity to the base class; it later serves as context for the URL
     * resource, the shared preferences, the dialogs and the fragment manager.
     */
    public TareaDatosUsuarioPersonalesGustosPreferenciasObtener(RegistroActivity activity){
        super(activity);
    }

    @Override
    protected void onPostExecute(UEResponse result) {
        // The base class handling runs first, before any UI is built from the result.
        super.onPostExecute(result);
        if (result != null && "OK".equals(result.getStatus())){
            try{
                // The fragment receives datosAdicionales as a JSON string. If data lacks that key,
                // getJSONObject throws and the catch below shows the generic error dialog instead
                // of navigating. addToBackStack lets back return to the previous screen, and
                // commitAllowingStateLoss lets the commit go through even after the activity has
                // saved its state.
                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                        .replace(R.id.frameLayoutUERegistro, FragmentMiCuentaGustosPreferencias.getInstance(result.getData().getJSONObject("datosAdicionales").toString()), "FragmentMiCuentaGustosPreferencias")
                        .addToBackStack("FragmentMiCuentaGustosPreferencias")
                        .commitAllowingStateLoss();
            } catch (Exception e) {
                Log.e("UERegistro","ERROR: Recuperando los gusts y preferencias " + e.getMessage());
                // Uses the same generic title and text as the final branch, which handles a null
                // or unrecognised result.
                UEDialogModal dialog = new UEDialogModal(this.activity);
                dialog.setTextTitle(activity.getResources().getString(R.string.mensaje_titulo_error_generico));
                dialog.setText(activity.getResources().getString(R.string.mensaje_error_generico));
                dialog.show();
            }
        } else if (result != null && "NOK".equals(result.getStatus())){
            final UEDialogModal dialog = new UEDialogModal(this.activity);
            dialog.setTextTitle("Aviso de error");
            try {
                // Both fields are read before setText. If descripcion or codigo is missing,
                // control jumps to the catch and the dialog is shown with only its title.
                String texto = result.getData().getString("descripcion");
                int codigoError = result.getData().getInt("codigo");
                // HTTP 401 (unauthorized): dismissing the dialog logs the user out and finishes
                // the activity with RESULT_CANCELED. In this case the description is shown as
                // sent, even if it is empty.
                if (codigoError == 401){
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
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

        // Exactly one parameter, the user, is accepted. Any other count skips the network call
        // entirely.
        if (params.length == 1){
            String user = params[0];

            HttpURLConnection urlConnection = null;

            try {
                // The user is substituted into the url_post_datos_gustos_preferencias format
                // string, and the result is appended to the portal domain.
                String url = UtilUERegistro.obtenerDominioPortal() + this.activity.getString(R.string.url_post_datos_gustos_preferencias, user);
                URL urlObj = new URL(url);

                // The connection is wrapped by Firebase Performance Monitoring so the request is
                // measured. Output and input are both enabled because a JSON body is sent and a
                // reply is read.
                urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(urlObj.openConnection());
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true);
                urlConnection.connect();

                //Codigo para cargar los atributos en el cuerpo json
                JSONObject jsonParams = new JSONObject();
                // The only body field is the stored login token; the user travels in the URL.
                jsonParams.put("token", UERegistroManager.getInstance().getTokenLogin(activity));

                //Escribiento en el urlconnection los datos a enviar al servidor
                OutputStream outStream = urlConnection.getOutputStream();
                DataOutputStream wr = new DataOutputStream(outStream);
                // getBytes without a charset uses the platform default, which on Android is UTF-8.
                wr.write(jsonParams.toString().getBytes());
                wr.flush();

                //Leer la response que devuelve el ws
                InputStream in = urlConnection.getInputStream();

                // getInputStream throws IOException on HTTP error statuses. That lands in the
                // catch and leaves respuesta null.
                respuesta = UtilParser.getUeRegistroRespuesta(in);
                // A returned token replaces the stored pref_registro_token. apply writes to disk
                // asynchronously, so this step does not wait for the write.
                if(respuesta.getToken() != null) {
                    SharedPreferences.Editor edit = activity.getSharedPreferences("UERegistroPreferences", Context.MODE_PRIVATE).edit();
                    edit.putString("pref_registro_token", respuesta.getToken());
                    edit.apply();
                    Log.v("UERegistro", "Token recibido");
                }  else Log.e("UERegistro", "No se ha recibido ningun token para estar logado...");


            } catch (JSONException | IOException e) {
                // JSON and I/O failures are only logged, and respuesta keeps whatever value it
                // had, possibly null.
                Log.e("UERegistro", e.getMessage()+"\n"+e.getLocalizedMessage());
            } finally {
                // Running in finally means the connection is released on both success and failure.
                if(urlConnection!=null)
                    urlConnection.disconnect();
            }
        } else
            respuesta = getRespuestaErrorParametros();

        // The response, possibly null, is passed through getRespuestaIfNotExists before it reaches
        // onPostExecute.
        return getRespuestaIfNotExists(respuesta);
    }

}
