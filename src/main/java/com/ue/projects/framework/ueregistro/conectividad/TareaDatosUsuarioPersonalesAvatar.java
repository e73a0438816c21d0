package com.ue.projects.framework.ueregistro.conectividad;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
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
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Tarea asincrona que se encarga de actualizar el 'avatar' del usuario desde la zona privada, mediante una petición PUT
 * multipart/form-data.
 * En caso de que se produzca algún error, se mostrará un modal con dicho error.
 * Si la actualización es correcta se vuelve a la pantalla anterior.
 */
public class TareaDatosUsuarioPersonalesAvatar extends AbstractTareaComunicacion{

    /**
     * Definicion de los atributos.
     */
    private static final String MULTIPART_LIMITE = "gc0p4Jq0M2Yt08jU534c0p";
    /**
     * The body writes "--" plus this boundary before each part and "--" plus the boundary plus
     * "--" once at the end; the same boundary must appear in the Content-Type header or the server
     * cannot split the parts.
     */
    private static final String MULTIPART_DOS_GUIONES = "--";
    /**
     * Multipart framing requires CRLF line ends; a bare "\n" would leave header lines and part
     * bodies unseparated.
     */
    private static final String MULTIPART_TERMINACION = "\r\n";
    private static final String MULTIPAR_NAME_FILE = "avatar";

    public TareaDatosUsuarioPersonalesAvatar(RegistroActivity activity){

        super(activity);
    }

    /**
     * Realiza la comunicación contra el servicio de actualizar imagen de usuario. A tener en cuenta que utilizaremos un protocolo
     * PUT con una codificación multipart/form-data.
     * @param parametros identificador del usuario y uri de la imagen (o "N" si no hay imagen).
     * @return respuesta con los datos devueltos desde el servicio
     */
    @Override
    protected UEResponse doInBackground(String... parametros) {

        UEResponse ueRegistroRespuesta = null;
        // Exactly two parameters are required, user number then avatar value; any other count
        // skips the request and returns the parameter error response.
        if(parametros.length == 2){

            /**
             * Recuperamos del vector de parametros, los datos identificadores.
             */
            String numeroUsuario = parametros[0];
            String avatar = parametros[1];

            /**
             * Declaramos las variables necesaria para poder establecer la comunicación en formato PUT.
             */
            HttpURLConnection urlConnection = null;
            DataOutputStream dataOutputStream = null;

            try {

                /**
                 * Definimos la URL de acceso al servicio de actualización de la imagen de usuario.
                 */
                Object[] objectsUrl = new Object[1];
                objectsUrl[0] = numeroUsuario;
                String urlEndpoint = UtilUERegistro.obtenerDominioPortal() + activity.getString(R.string.url_put_datos_registro_editar_avatar,objectsUrl);

                /**
                 * Definimos la conexion con el servicio utilizando un PUT.
                 */
                urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(urlEndpoint).openConnection());
                urlConnection.setRequestMethod("PUT");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                urlConnection.setUseCaches(false);
                // Both timeouts are 120000 ms, two minutes, so an upload on a slow link is not cut
                // off during connect or while waiting for the reply.
                urlConnection.setReadTimeout(120000);
                urlConnection.setConnectTimeout(120000);
                urlConnection.setRequestProperty("Connection", "Keep-Alive");
                urlConnection.setRequestProperty("ENCTYPE", "multipart/form-data");
                urlConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + MULTIPART_LIMITE);
                urlConnection.setRequestProperty("Accept-Language", Locale.getDefault().getLanguage());
                // Opening the output stream starts the request, so every header and request
                // property must be set before this line.
                dataOutputStream = new DataOutputStream(urlConnection.getOutputStream());
                // The body must open with a boundary line before the first Content-Disposition
                // header.
                dataOutputStream.writeBytes(MULTIPART_DOS_GUIONES + MULTIPART_LIMITE + MULTIPART_TERMINACION);

                /**
                 * Adjuntamos el token para la comunicacion.
                 */
                Map<String, String> parametrosPost = new HashMap<>();
                parametrosPost.put("token", UERegistroManager.getInstance().getTokenLogin(activity));
                // Each entry becomes its own part: a header line, an empty line, the value, then a
                // closing boundary line that also opens the next part.
                for (Iterator iterator = parametrosPost.keySet().iterator(); iterator.hasNext();) {
                    String key = (String) iterator.next();
                    String value = parametrosPost.get(key);

                    // A null key or value is written as an empty string, so the part is still well
                    // formed and writeBytes gets no null.
                    if (key == null) {
                        key = "";
                    }
                    if (value == null) {
                        value = "";
                    }
                    // writeBytes keeps only the low byte of each char, so keys and values must be
                    // single-byte text to reach the server unchanged.
                    dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"" + MULTIPART_TERMINACION);
                    dataOutputStream.writeBytes(MULTIPART_TERMINACION);
                    dataOutputStream.writeBytes(value);
                    dataOutputStream.writeBytes(MULTIPART_TERMINACION);
                    dataOutputStream.writeBytes(MULTIPART_DOS_GUIONES + MULTIPART_LIMITE + MULTIPART_TERMINACION);
                }

                /**
                 * Cargamos el nombre del archivo para ser procesado como multipart/form-data.
                 */
                if(avatar != null && !avatar.equals("N")) {
                    Log.v("PP_CORE", "Enviando tu nueva imagen de perfil...");
                    dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + MULTIPAR_NAME_FILE + "\";filename=\"" + MULTIPAR_NAME_FILE+".jpeg" + "\"" + MULTIPART_TERMINACION);
                    dataOutputStream.writeBytes("Content-Type: image/jpeg"+MULTIPART_TERMINACION);
                    dataOutputStream.writeBytes(MULTIPART_TERMINACION);

                    /**
                     * Convertimos la imagen a bits array y establecemos el flujo jpeg.
                     */
                    Uri uriImagen = Uri.parse(avatar);
                    Bitmap bitmapImagen = preparaImagenAvatar(activity, uriImagen);
                    // If the image cannot be decoded, the file part is still sent with its headers
                    // but no bytes, so the body stays well formed.
                    if(bitmapImagen != null)
                        bitmapImagen.compress(Bitmap.CompressFormat.JPEG, 75, dataOutputStream);
                    dataOutputStream.writeBytes(MULTIPART_TERMINACION);
                }
                else{

                    // With no image the part carries the raw avatar value, "N" or null, as the
                    // filename and an empty body.
                    dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + MULTIPAR_NAME_FILE + "\";filename=\"" + avatar + "\"" + MULTIPART_TERMINACION);
                    dataOutputStream.writeBytes(MULTIPART_TERMINACION);
                    dataOutputStream.writeBytes(MULTIPART_TERMINACION);
                }
                // The closing boundary ends in "--" to mark the last part; the server waits for it
                // before reading the body as complete.
                dataOutputStream.writeBytes(MULTIPART_DOS_GUIONES + MULTIPART_LIMITE + MULTIPART_DOS_GUIONES);
                dataOutputStream.flush();
                dataOutputStream.close();
                // A non-2xx status makes getInputStream throw; the catch block logs it, and
                // getRespuestaIfNotExists then supplies the response.
                ueRegistroRespuesta = UtilParser.getUeRegistroRespuesta(urlConnection.getInputStream());
                // A token in the reply replaces the stored session token, so later calls send the
                // value the server issued last.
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
            } catch (Exception e) {

                // Any failure, including a failed image read, leaves the response null, and the
                // fallback below turns it into a response.
                Log.e("UERegistro",e.getMessage() + "\n" + e.getLocalizedMessage());
            } finally {

                if (urlConnection != null)
                    urlConnection.disconnect();
            }
        }
        else{

            ueRegistroRespuesta = getRespuestaErrorParametros();
        }
        return getRespuestaIfNotExists(ueRegistroRespuesta);
    }

    /**
     * Cuando termina la petición se obtiene el servicio con los datos de respuesta, en este caso
     * si el estado NO es 'OK' se deberá mostrar el error al usuario en un diálogo modal emergente.
     * @param ueRegistroRespuesta datos de respuesta recibidos desde el servicio de identificación.
     */
    @Override
    protected void onPostExecute(final UEResponse ueRegistroRespuesta) {
        super.onPostExecute(ueRegistroRespuesta);

        // Only "OK" refreshes the user data and goes back; "NOK" shows the server's message, and
        // any other status shows the generic error.
        if(ueRegistroRespuesta != null && "OK".equals(ueRegistroRespuesta.getStatus())) {

            /**
             * Parseamos todo el resultado que contiene los datos identificativos de los datos personales del usuario.
             */
            UtilParser.parserDatosPersonalesUsuario(activity, ueRegistroRespuesta);

            /**
             * La actualización se ha realizado correctamente, por lo que volvemos a la pantalla anterior.
             */
            activity.getSupportFragmentManager().popBackStack();
        } else if(ueRegistroRespuesta != null && "NOK".equals(ueRegistroRespuesta.getStatus())) {

            /**
             * Se ha producido un error durante la actualización de los datos, por lo que se desea mostrar un mensaje en un
             * diálogo modal al usuario.
             */
            UEDialogModal error = new UEDialogModal(activity);
            error.setTextTitle("Aviso de error");
            // If "descripcion" or "codigo" is missing, the exception skips setText, and the dialog
            // shows only its title.
            try{

                String description = ueRegistroRespuesta.getData().getString("descripcion");
                int codigoError = ueRegistroRespuesta.getData().getInt("codigo");
                switch(codigoError){

                    // 401 means the session is no longer valid: once the user dismisses the
                    // dialog, the user is logged out and the activity closes as cancelled.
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
                        // An empty description is replaced so the dialog never shows a blank
                        // message.
                        if(TextUtils.isEmpty(description))
                            description = "Ha surgido un error desconocido, por favor, inténtalo mas tarde.";
                        break;
                }
                error.setText(description);

            } catch (Exception ex){

                Log.e("UERegistro","Error al parsear la respuesta de la edición de la password");
            }
            error.show();
        } else{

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

    /**
     * Método que redimensiona la imagen del dispositivo a un tamaño estandar para poder ser enviado.
     * @param context contexto de la applicación
     * @param uriImagen ruta de la imagen del dispositivo.
     * @return bitmap con formato listo para ser mandado.
     * @throws Exception en caso de alguna excepción.
     */
    private Bitmap preparaImagenAvatar(Context context, Uri uriImagen) throws Exception{

        /**
         * Recuperamos el bitmap completo de la imagen que hemos seleccionado para saber sus medidas y las reducimos.
         */
        Bitmap bitmap = null;
        int anchoImagen = 0;
        int altoImagen = 0;
        InputStream is = context.getContentResolver().openInputStream(uriImagen);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // This first decode loads the image at full size only to learn its dimensions.
        bitmap = BitmapFactory.decodeStream(is, null, options);
        // openInputStream may return null; decodeStream then returns null and the method returns
        // null.
        if (is!=null) {

            is.close();
        }

        if(bitmap != null){

            /**
             * Si ambas dimensiones superan 1024, volvemos a decodificar la imagen reduciéndola con una potencia de 2.
             */
            anchoImagen = bitmap.getWidth();
            altoImagen = bitmap.getHeight();
            // Only images with both sides over 1024 are downscaled; 3000x800 keeps its size and is
            // only cropped to 800x800.
            if (anchoImagen > 1024 && altoImagen > 1024) {

                // Picks the smallest power of two that brings the longer side to 1024 or less,
                // since inSampleSize works in powers of two. Example: longer side 3000 gives
                // log2(3000/1024) ≈ 1.55, rounded up to 2, so the sample size is 4 and the side
                // becomes 750.
                int sampleSize = (int) Math.pow(2, (int) Math.ceil(Math.log(1024 / (double) Math.max(altoImagen, anchoImagen)) / Math.log(0.5)));
                is = context.getContentResolver().openInputStream(uriImagen);
                BitmapFactory.Options options2 = new BitmapFactory.Options();
                options2.inSampleSize = sampleSize;
                // The stream was used up by the first decode, so a new one is opened for the
                // sampled decode.
                bitmap = BitmapFactory.decodeStream(is, null, options2);
                if (is!=null) {

                    is.close();
                }
                anchoImagen = bitmap.getWidth();
                altoImagen = bitmap.getHeight();
            }

            /**
             * Ajustamos la imagen a una box 1x1 para estar dentro de los parametros estipulados.
             * Si la anchura es mayor, colocamos la imagen como un cuadrado a la altura maxima y alineamos el eje horizontal debido a que
             * la anchura es mayor.
             * Diferentes alturas es equivalente al contrario.
             */
            int xCoordinate = 0;
            int yCoordinate = 0;
            // The square's side is the shorter dimension, and the excess of the longer one is
            // split evenly. Example: 1200x900 gives x = 150 and a 900x900 square.
            if(anchoImagen > altoImagen){

                int nuevaAnchura = anchoImagen - altoImagen;
                xCoordinate = nuevaAnchura / 2 ;
                anchoImagen = altoImagen;
            }
            else{

                int nuevaAlturaImagen = altoImagen - anchoImagen;
                yCoordinate = nuevaAlturaImagen / 2 ;
            }

            /**
             * Retornamos el objeto bitmap.
             */
            return Bitmap.createBitmap(bitmap,xCoordinate,yCoordinate,anchoImagen,anchoImagen);
        }
        else{

            return null;
        }
    }
}
