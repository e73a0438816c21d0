/*
 * Asks the portal whether a password-recovery token is still valid and routes the user according
 * to the answer. doInBackground takes the token and a flag string. The flag "true" selects the URL
 * template for old tokens, and any other value selects the current template. The token is
 * formatted into the chosen template and fetched with GET. onPostExecute opens the
 * set-new-password screen on "OK", shows a generic error on "ERR", and otherwise offers to send a
 * new recovery link; after every outcome it blanks the activity intent's action.
 */
package com.ue.projects.framework.ueregistro.conectividad;

import android.content.DialogInterface;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ue.projects.framework.library.R;
import com.ue.projects.framework.uecomponents.component.UEDialogModal;
import com.ue.projects.framework.ueregistro.activity.RegistroActivity;
import com.ue.projects.framework.ueregistro.model.UEResponse;
import com.ue.projects.framework.ueregistro.utils.UtilParser;
import com.ue.projects.framework.ueregistro.utils.UtilUERegistro;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;

/**
 * Tarea en segundo plano que lanza una peticion http contra el portal para comprobar la validez del token de recuperacion de contraseña.
 */
public class TareaRecuperarPasswordCheck extends AbstractTareaComunicacion {

    public TareaRecuperarPasswordCheck(RegistroActivity activity) {
        super(activity);
    }

    @Override
    protected void onPostExecute(UEResponse respuesta) {

        super.onPostExecute(respuesta);

        if (respuesta != null && "OK".equals(respuesta.getStatus())) {

            // Passes the whole response to the activity, which opens the new-password screen.
            activity.irEstablecerNuevaPassword(respuesta);

        } else if (respuesta != null && "ERR".equals(respuesta.getStatus())) {

            // "ERR" gets the generic error title and text rather than the expired-code prompt.
            UEDialogModal dialog = new UEDialogModal(activity);
            dialog.setTextTitle(activity.getResources().getString(R.string.mensaje_titulo_error_generico));
            dialog.setText(activity.getResources().getString(R.string.mensaje_error_generico));
            dialog.show();

        } else {

            // Reached for a null response and for any status other than "OK" or "ERR"; all of
            // these are presented as an expired code.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

            // se configura el diálogo de código caducado
            alertDialogBuilder.setCancelable(true);
            alertDialogBuilder.setTitle("El código está caducado");
            alertDialogBuilder.setMessage("Datos incorrectos. ¿Quieres que te enviemos un nuevo enlace para recuperar tu contraseña?.");

            // The positive button sends the user to the recovery-request screen so a new link can
            // be requested.
            alertDialogBuilder.setPositiveButton("ENVIAR NUEVO ENLACE", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    activity.irRecuperarPassword();
                }
            });

            alertDialogBuilder.setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });

            alertDialogBuilder.show();
        }

        // This runs after every branch, so a later read of the same intent finds an empty action
        // instead of the original one.
        if(activity.getIntent() != null) {

            activity.getIntent().setAction("");
        }
    }

    @Override
    protected UEResponse doInBackground(String... params) {

        UEResponse respuestaUeRegistro = null;

        // Any parameter count other than two yields the parameter-error response without a
        // request.
        if (params.length == 2) {

            String token = params[0];
            String tipoToken = params[1];

            HttpURLConnection connection = null;

            try {

                URL url;

                // Only the exact string "true" selects the old-token endpoint; null or any other
                // value uses the current one.
                if("true".equals(tipoToken)) {

                    // The token fills the resource string's format argument, and the result is
                    // appended to the portal domain.
                    url = new URL(UtilUERegistro.obtenerDominioPortal() + activity.getString(R.string.url_get_recuperar_password_validez_token_antigua, token));

                } else {

                    url = new URL(UtilUERegistro.obtenerDominioPortal() + activity.getString(R.string.url_get_recuperar_password_validez_token, token));
                }

                connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                connection.setRequestMethod("GET");

                // HTTP error statuses make getInputStream throw, so they are logged here and the
                // response stays null.
                InputStream is = connection.getInputStream();
                respuestaUeRegistro = UtilParser.getUeRegistroRespuesta(is);

            } catch (JSONException | IOException e) {

                Log.e("UERegistro", e.getMessage() + "\n" + e.getLocalizedMessage());

            } finally {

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
