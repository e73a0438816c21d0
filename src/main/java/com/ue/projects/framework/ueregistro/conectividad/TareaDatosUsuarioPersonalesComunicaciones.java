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
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tarea asincrona que se encarga de realizar la edición de las preferencias de comunicaciones comerciales del usuario
 * dentro de la zona privada, mediante una petición PUT con un cuerpo json.
 * En caso de que se produzca algún error, se mostrará un modal con dicho error.
 * Si la edición es correcta se vuelve a la pantalla anterior.
 */
public class TareaDatosUsuarioPersonalesComunicaciones extends AbstractTareaComunicacion{


    public TareaDatosUsuarioPersonalesComunicaciones(RegistroActivity activity){

        super(activity);
    }

    /**
     * Realiza la comunicación contra el servicio de preferencias comerciales del usuario. A tener en cuenta que utilizaremos un protocolo
     * PUT con un cuerpo en formato json.
     * @param parametros portal al que se asocian las preferencias.
     * @return respuesta con los datos devueltos desde el servicio
     */
    @Override
    protected UEResponse doInBackground(String... parametros) {

        UEResponse ueRegistroRespuesta = null;
        // Exactly one parameter is required; it is sent as the "portal" field, and any other count
        // returns the parameter error.
        if(parametros.length == 1){

            /**
             * Portal que se envía junto a las preferencias
             */
            String numeroUsuario = parametros[0];


            /**
             * Declaramos las variables necesarias para realizar la comunicación
             */
            HttpURLConnection urlConnection = null;
            DataOutputStream printout = null;
            try {

                /**
                 * Definimos la URL de acceso al servicio que edicion que estamos utilizando.
                 */
                String urlEndpoint = UtilUERegistro.obtenerDominioPortal()
                        + activity.getString(R.string.url_put_datos_preferencias_comerciales);

                /**
                 * Definimos la conexión con el servicio de identificacion
                 */
                urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(urlEndpoint).openConnection());
                urlConnection.setRequestMethod("PUT");
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true);
                // The connection opens here, so the method and headers must be set before this
                // line.
                urlConnection.connect();

                /**
                 * Creamos un vector json con las diferentes peticiones de comunicaciones comerciales.
                 */
                JSONArray jsonArrayComunicaciones = new JSONArray();
                ArrayList<String> comunicaciones = UERegistroManager.getInstance().getPreferenciasPublicidadUsuario();
                // A null or empty list still sends an empty array, which the server reads as no
                // commercial communications chosen.
                if(comunicaciones != null && !comunicaciones.isEmpty()){

                    for(String comunicacion : comunicaciones){

                        jsonArrayComunicaciones.put(comunicacion);
                    }
                }

                /**
                 * Creamos el objeto json que contendrá todos los parámetros necesarios para realizar la actualización.
                 */
                JSONObject json = new JSONObject();
                // The session token goes in the JSON body itself, not in a header.
                json.put("token", UERegistroManager.getInstance().getTokenLogin(activity));
                json.put("portal",numeroUsuario);
                json.put("comunicacionesComerciales",jsonArrayComunicaciones);
                printout = new DataOutputStream(urlConnection.getOutputStream());
                // getBytes() uses the platform default charset, which is UTF-8 on Android, so
                // non-ASCII text in the values is sent as UTF-8.
                printout.write(json.toString().getBytes());
                printout.flush();

                /**
                 * Parseamos toda la respuesta del servidor
                 */
                ueRegistroRespuesta = UtilParser.getUeRegistroRespuesta(urlConnection.getInputStream());
                // A token in the reply replaces the stored one so the next request uses the newest
                // session.
                if (ueRegistroRespuesta.getToken() != null) {
                    SharedPreferences settings = activity.getSharedPreferences("UERegistroPreferences", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("pref_registro_token", ueRegistroRespuesta.getToken());
                    editor.apply();
                    Log.v("UERegistro","Token recibido");
                }
                else{

                    Log.e("UERegistro","No se ha recibido ningun token para estar logado...");
                }

            } catch (JSONException | IOException e) {

                Log.e("UERegistro",e.getMessage() + "\n" + e.getLocalizedMessage());
            } finally {

                // The stream is closed in finally so it is released even when writing or parsing
                // fails, and a close error is only logged.
                try {
                    if (printout != null)
                        printout.close();
                } catch (IOException e) {

                    Log.e("UERegistro",e.getMessage() + "\n" + e.getLocalizedMessage());
                }
                if (urlConnection != null)
                    urlConnection.disconnect();
            }
        }
        else{

            /**
             * Los parámetros no son correctos, retornamos la respuesta de error
             */
            ueRegistroRespuesta = getRespuestaErrorParametros();
        }
        return getRespuestaIfNotExists(ueRegistroRespuesta);
    }

    /**
     * Cuando termina la petición se obtiene el servicio con los datos de respuesta, en este caso
     * si el estado es 'OK' se vuelve a la pantalla anterior.
     * Si el estado NO es 'OK' se deberá mostrar el error al usuario en un diálogo modal emergente.
     * @param ueRegistroRespuesta datos de respuesta recibidos desde el servicio de identificación.
     */
    @Override
    protected void onPostExecute(final UEResponse ueRegistroRespuesta) {
        super.onPostExecute(ueRegistroRespuesta);

        // Only "OK" goes back to the previous screen; "NOK" shows the server's text, and any other
        // status or a null response shows the generic error.
        if(ueRegistroRespuesta != null && "OK".equals(ueRegistroRespuesta.getStatus())) {

            /**
             * La edición se ha realizado correctamente, volvemos a la pantalla anterior.
             */
            activity.getSupportFragmentManager().popBackStack();
        } else if(ueRegistroRespuesta != null && "NOK".equals(ueRegistroRespuesta.getStatus())) {

            /**
             * Se ha producido un error durante la edición de los datos, por lo que se desea mostrar un mensaje en un
             * diálogo modal al usuario.
             */
            UEDialogModal error = new UEDialogModal(activity);
            error.setTextTitle("Aviso de error");
            // A missing "descripcion" or "codigo" skips setText, so the dialog shows only its
            // title.
            try{

                String description = ueRegistroRespuesta.getData().getString("descripcion");
                int codigoError = ueRegistroRespuesta.getData().getInt("codigo");
                switch(codigoError){

                    // 401 means the session has expired: after the dialog is dismissed, the user
                    // is logged out and the activity closes with RESULT_CANCELED.
                    case 401:
                        error.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                                UERegistroManager.getInstance().logoutUsuario(activity);
                                activity.setResult(RegistroActivity.RESULT_CANCELED);
                                activity.finish();
                            }
                        });
                        break;

                    default:
                        // An empty description gets a fixed message so the dialog is never blank.
                        if(TextUtils.isEmpty(description))
                            description = "Ha surgido un error desconocido, por favor, inténtalo mas tarde.";
                        break;
                }
                error.setText(description);

            } catch (Exception ex){

                Log.e("UERegistro","Error al parsear la respuesta de la edición de la password");
            }
            error.show();
        }
        else{

            /**
             * Se ha producido un error durante la edición de los datos del usuario, por lo que se desea mostrar un mensaje de error
             * genérico en un diálogo modal al usuario.
             */
            UEDialogModal error = new UEDialogModal(activity);
            error.setTextTitle(activity.getResources().getString(R.string.mensaje_titulo_error_generico));
            error.setText(activity.getResources().getString(R.string.mensaje_error_generico));
            error.show();
        }
    }
}
