/*
 * Fetches one of three blocks of the logged-in user's account data with a JSON POST that carries
 * the login token. It can then open the matching account screen. doInBackground takes the portal
 * and a selector, keeps the selector in a field, and saves any refreshed token and the claveCreada
 * flag to UERegistroPreferences before returning the parsed reply. onPostExecute passes an OK
 * reply to UtilParser.parserDatosPersonalesUsuario and, when navigation is on, swaps in the
 * fragment for that selector. A NOK reply logs the user out behind a dialog, other results show a
 * generic error, and the optional listener is told when handling ends.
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
import com.ue.projects.framework.ueregistro.fragments.FragmentMiCuentaDatosAcceso;
import com.ue.projects.framework.ueregistro.fragments.FragmentMiCuentaDatosPerfil;
import com.ue.projects.framework.ueregistro.fragments.FragmentMiCuentaDatosPersonales;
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

public class TareaDatosUsuarioPersonalesObtener extends AbstractTareaComunicacion {

    /**
     * Optional completion callback; it stays null with the one-argument constructor, and then no
     * notice is sent.
     */
    private OnDataListener mOnDataListener;
    /**
     * Written by doInBackground from params[1] and read by onPostExecute to pick the fragment; it
     * is also the second format argument of the request URL.
     */
    private String datosSolicitados; // "1" acceso, "2" perfil, "3" personales
    /**
     * When false, an OK reply is still parsed, but no fragment transaction is made.
     */
    private boolean mNavigateToFragment;


    public TareaDatosUsuarioPersonalesObtener(RegistroActivity origen) {
        super(origen);
        // The short constructor always navigates and has no listener.
        this.mNavigateToFragment = true;
    }

    public TareaDatosUsuarioPersonalesObtener(RegistroActivity origen, boolean navigateToFragment, OnDataListener onDataListener) {
        super(origen);
        this.mOnDataListener = onDataListener;
        this.mNavigateToFragment = navigateToFragment;
    }

    @Override
    protected void onPostExecute(UEResponse ueRegistroResponse) {
        super.onPostExecute(ueRegistroResponse);

        if (ueRegistroResponse != null && "OK".equals(ueRegistroResponse.getStatus())) {

            // The reply is parsed before any navigation, and this happens whether or not
            // navigation is on.
            UtilParser.parserDatosPersonalesUsuario(this.activity, ueRegistroResponse);

            // Ir a la nueva pantalla de "Mi cuenta"
            if (mNavigateToFragment) {
                // Each case puts the fragment's getInstance result into frameLayoutUERegistro,
                // tags the fragment and its back-stack entry with the fragment's class name, and
                // uses commitAllowingStateLoss so the commit does not throw if the activity state
                // was already saved. A selector other than "1", "2" or "3" matches no case, and
                // the screen stays as it is.
                switch (datosSolicitados) {
                    case "1":
                        this.activity.getSupportFragmentManager()
                                .beginTransaction()
                                .setCustomAnimations(R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out,
                                        android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                                .replace(R.id.frameLayoutUERegistro, FragmentMiCuentaDatosAcceso.getInstance(), "FragmentMiCuentaDatosAcceso")
                                .addToBackStack("FragmentMiCuentaDatosAcceso")
                                .commitAllowingStateLoss();
                        break;
                    case "2":
                        this.activity.getSupportFragmentManager()
                                .beginTransaction()
                                .setCustomAnimations(R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out,
                                        android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                                .replace(R.id.frameLayoutUERegistro, FragmentMiCuentaDatosPerfil.getInstance(), "FragmentMiCuentaDatosPerfil")
                                .addToBackStack("FragmentMiCuentaDatosPerfil")
                                .commitAllowingStateLoss();
                        break;
                    case "3":
                        this.activity.getSupportFragmentManager()
                                .beginTransaction()
                                .setCustomAnimations(R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out,
                                        android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                                .replace(R.id.frameLayoutUERegistro, FragmentMiCuentaDatosPersonales.getInstance(), "FragmentMiCuentaDatosPersonales")
                                .addToBackStack("FragmentMiCuentaDatosPersonales")
                                .commitAllowingStateLoss();
                        break;
                }
            }

        } else if (ueRegistroResponse != null && "NOK".equals(ueRegistroResponse.getStatus())) {
            // A NOK status is treated as an unidentified user: the session is cleared before the
            // dialog appears, and dismissing the dialog calls logoutUsuario again, returns
            // RESULT_CANCELED and finishes the activity.
            UERegistroManager.getInstance().logoutUsuario(this.activity);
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

            // Covers a null response and any status other than OK or NOK.
            UEDialogModal dialog = new UEDialogModal(this.activity);
            dialog.setTextTitle(this.activity.getResources().getString(R.string.mensaje_titulo_error_generico));
            dialog.setText(this.activity.getResources().getString(R.string.mensaje_error_generico));
            dialog.show();

        }

        // Runs after every branch, including the error dialogs, so the listener hears of
        // completion even when nothing loaded; it fires right after the dialog is shown, not when
        // it is dismissed.
        if (mOnDataListener != null) {
            mOnDataListener.onFinish();
        }

    }

    @Override
    protected UEResponse doInBackground(String... params) {

        UEResponse respuesta = null;

        // Exactly two parameters are expected, portal then selector; any other count uses
        // getRespuestaErrorParametros and sends no request.
        if (params.length == 2) {

            String portal = params[0];
            datosSolicitados = params[1];

            // Cliente para utilizar el API REST
            HttpURLConnection urlConnection = null;
            DataOutputStream oos = null;

            try {
                // The URL resource is formatted with the portal and the selector, so the selector
                // travels in the URL while the body carries only the token.
                URL url = new URL(UtilUERegistro.obtenerDominioPortal() + this.activity.getString(R.string.url_post_obtener_datos_personales, portal, datosSolicitados));
                // The connection is instrumented through Firebase Performance and set up as a POST
                // that sends a JSON body and reads the reply.
                urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true);
                urlConnection.connect();

                JSONObject jsonRequest = new JSONObject();
                jsonRequest.put("token", UERegistroManager.getInstance().getTokenLogin(this.activity));
                OutputStream os = urlConnection.getOutputStream();
                oos = new DataOutputStream(os);
                oos.write(jsonRequest.toString().getBytes());
                oos.flush();

                // An HTTP status of 400 or above makes getInputStream throw IOException, which is
                // caught below and leaves respuesta null.
                respuesta = UtilParser.getUeRegistroRespuesta(urlConnection.getInputStream());

                // A returned token overwrites "pref_registro_token"; when none comes back, this is
                // only logged and the stored token is left as it was.
                if (respuesta.getToken() != null) { // Si ha conseguido el loggin...
                    SharedPreferences prefs = this.activity.getSharedPreferences("UERegistroPreferences", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editorPref = prefs.edit();
                    editorPref.putString("pref_registro_token", respuesta.getToken());
                    editorPref.apply();

                    Log.v("UERegistro", "Token recibido");
                } else {
                    Log.e("UERegistro", "No se ha recibido ningun token para estar logado...");
                }

                JSONObject datos = respuesta.getDatosAdicionales();
                // The flag is saved only when "datosPersonalesUsuario" is present and is a JSON
                // object.
                if (datos != null && datos.has("datosPersonalesUsuario")) {
                    JSONObject datosPersonalesUsuario = datos.optJSONObject("datosPersonalesUsuario");
                    if (datosPersonalesUsuario != null) {
                        // claveCreada defaults to true when the field is absent or can't be read
                        // as a boolean, so only an explicit false marks the key as not created.
                        boolean claveCreada = datosPersonalesUsuario.optBoolean("claveCreada", true);
                        SharedPreferences prefs = this.activity.getSharedPreferences("UERegistroPreferences", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editorPref = prefs.edit();
                        editorPref.putBoolean("pref_clave_creada", claveCreada);
                        editorPref.apply();
                    }
                }

            } catch (JSONException | IOException e) {
                // Only JSON and IO failures are caught here; whatever respuesta holds at that
                // point is passed on at the end.
                Log.e("UERegistro", e.getMessage() + "\n" + e.getLocalizedMessage());
            } finally {
                //Cerrar recursos...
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

        // A null respuesta goes to getRespuestaIfNotExists, so onPostExecute receives whatever the
        // superclass returns for it.
        return getRespuestaIfNotExists(respuesta);
    }

    /**
     * A no-argument completion callback, called at the end of onPostExecute for every outcome.
     */
    public interface OnDataListener {
        void onFinish();
    }

}
