/*
 * Fetches the user's newsletters from the backend and shows them in FragmentMiCuentaNewsletters.
 * doInBackground POSTs the login token to an endpoint built from the user argument, parses the
 * reply and stores any returned token. onPostExecute turns an OK reply into a list of Newsletter
 * objects with UtilParser and swaps in the fragment. The mIsFromMenu flag, set through isFromMenu
 * before the task completes, decides whether that swap is added to the back stack. A NOK reply
 * logs the user out and ends the activity once its dialog is dismissed; any other result shows a
 * generic error.
 */
package com.ue.projects.framework.ueregistro.conectividad;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ue.projects.framework.library.R;
import com.ue.projects.framework.uecomponents.component.UEDialogModal;
import com.ue.projects.framework.ueregistro.UERegistroManager;
import com.ue.projects.framework.ueregistro.activity.RegistroActivity;
import com.ue.projects.framework.ueregistro.fragments.FragmentMiCuentaNewsletters;
import com.ue.projects.framework.ueregistro.model.Newsletter;
import com.ue.projects.framework.ueregistro.model.UEResponse;
import com.ue.projects.framework.ueregistro.utils.UtilParser;
import com.ue.projects.framework.ueregistro.utils.UtilUERegistro;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clase que lleva la comunicación con el backend para la recuperación de los newsletters del usuario de las disponibles para el servicio.
 *
 */
public class TareaDatosUsuarioPersonalesNewslettersObtener extends AbstractTareaComunicacion{
    /**
     * Defaults to false, so unless isFromMenu(true) is called the new fragment is pushed onto the
     * back stack.
     */
    private boolean mIsFromMenu = false;

    public TareaDatosUsuarioPersonalesNewslettersObtener(RegistroActivity activity){
        super(activity);
    }

    /**
     * Despite its name, this is a setter. It only takes effect if called before onPostExecute
     * reads the flag.
     */
    public void isFromMenu(boolean isFromMenu){
        mIsFromMenu = isFromMenu;
    }
    @Override
    protected void onPostExecute(UEResponse result) {
        super.onPostExecute(result);
        if (result != null && "OK".equals(result.getStatus())){
            // The parsed list is passed to the fragment factory in both branches below.
            ArrayList<Newsletter> newsletters = UtilParser.parserDatosPersonalesNewsletters(result);
            // When opened from the menu, the fragment replaces the current one with no back-stack
            // entry, so back does not return to it. Otherwise, back returns to the replaced
            // screen.
            if (mIsFromMenu){
                this.activity.getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                        .replace(R.id.frameLayoutUERegistro, FragmentMiCuentaNewsletters.getInstance(newsletters), "FragmentMiCuentaNewsletters")
                        .commitAllowingStateLoss();
            } else {
                this.activity.getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                        .replace(R.id.frameLayoutUERegistro, FragmentMiCuentaNewsletters.getInstance(newsletters), "FragmentMiCuentaNewsletters")
                        .addToBackStack("FragmentMiCuentaNewsletters")
                        .commitAllowingStateLoss();
            }
        } else if (result != null && "NOK".equals(result.getStatus())){
            // Every NOK is treated as an invalid user, whatever its code. The session is cleared
            // right away and again on dismiss, and then the activity finishes with
            // RESULT_CANCELED.
            UERegistroManager.getInstance().logoutUsuario(activity);
            UEDialogModal dialog = new UEDialogModal(this.activity);
            dialog.setTextTitle("Usuario no válido");
            dialog.setText("No se ha podido identificar al usuario, por favor, vuelve a hacer login en la aplicación.");
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    UERegistroManager.getInstance().logoutUsuario(activity);
                    activity.setResult(Activity.RESULT_CANCELED);
                    activity.finish();
                }
            });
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

        // Exactly one parameter, the user, is accepted; any other count skips the request.
        if (params.length == 1){
            String user = params[0];

            DataOutputStream wr = null;
            HttpURLConnection urlConnection = null;

            try {
                // The user is substituted into the url_post_datos_newsletters format string, and
                // the result is appended to the portal domain.
                String url = UtilUERegistro.obtenerDominioPortal() + this.activity.getString(R.string.url_post_datos_newsletters, user);
                URL urlObj = new URL(url);

                // The connection is wrapped by Firebase Performance Monitoring. Output is enabled
                // for the JSON body and input for the reply.
                urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(urlObj.openConnection());
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true);
                urlConnection.connect();

                //Codigo para cargar los atributos en el cuerpo json
                JSONObject jsonParams = new JSONObject();
                // The only body field is the stored login token.
                jsonParams.put("token", UERegistroManager.getInstance().getTokenLogin(activity));

                //Escribiento en el urlconnection los datos a enviar al servidor
                OutputStream outStream = urlConnection.getOutputStream();
                wr = new DataOutputStream(outStream);
                wr.write(jsonParams.toString().getBytes());
                wr.flush();

                //Leer la response que devuelve el ws
                InputStream in = urlConnection.getInputStream();

                // getInputStream throws IOException on HTTP error statuses, which skips the parse.
                // A returned token overwrites pref_registro_token through apply.
                respuesta = UtilParser.getUeRegistroRespuesta(in);
                if(respuesta.getToken() != null) {
                    SharedPreferences.Editor edit = activity.getSharedPreferences("UERegistroPreferences", Context.MODE_PRIVATE).edit();
                    edit.putString("pref_registro_token", respuesta.getToken());
                    edit.apply();
                    Log.v("UERegistro", "Token recibido");
                } else Log.e("UERegistro", "No se ha recibido ningun token para estar logado...");


            } catch (JSONException | IOException e) {
                // Failures are only logged; respuesta keeps its prior value, possibly null.
                Log.e("UERegistro", e.getMessage()+"\n"+e.getLocalizedMessage());
            } finally {
                // The stream close has its own try, so a close failure is logged without skipping
                // the disconnect.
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

        // The response, possibly null, goes through getRespuestaIfNotExists before onPostExecute.
        return getRespuestaIfNotExists(respuesta);
    }
}
