package com.ue.projects.radiomarca.notifications;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

/**
 * Static helpers that store the registration id and sync it with the private notification server.
 */
public class FCMServer {

    private static final String TAG = "FCMServer";
    /**
     * SharedPreferences donde se guardan el id de registro asignado por el servidor FCM
     */
    private static final String SHARED_PREFERENCES_FCM_NAME = "radiomarcaPreferencesFCM";
    /**
     * Propiedad del id de registro
     */
    private static final String PROPERTY_REG_ID = "registration_id";

    /**
     * Obtien el SharedPreferences de FCM
     *
     * @param context Context
     * @return el SharedPreferences de FCM
     */
    private static SharedPreferences getFCMPreferences(Context context) {
        return context.getSharedPreferences(SHARED_PREFERENCES_FCM_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Obtiene el id de regisro que nos ha asignado el servidor FCM
     *
     * @param context Context
     */
    public static String getRegistrationId(Context context) {
        SharedPreferences sharedPreferences = getFCMPreferences(context);
        String registerId = sharedPreferences.getString(PROPERTY_REG_ID, "");
        // Never returns null. A missing or empty stored id comes back as "".
        if (TextUtils.isEmpty(registerId)) {
            return "";
        }
        return registerId;
    }

    /**
     * Registers without a caller callback. The stored id and the news subscription are still set
     * on success.
     */
    public static void fcmRegister(final Context context, final String registerId) {
        fcmRegister(context, registerId, null);
    }

    /**
     * Se registra en el servidor privado
     *
     * @param context        Context
     * @param registerId     Id de registro obtenido del servidor registration_id
     * @param privateCallBak Callback
     */
    public static void fcmRegister(final Context context, final String registerId, final PrivateServer.PrivateServerCallBack privateCallBak) {
        // On success the registration id is stored and the news subscription is switched on before
        // the caller is told. On error nothing is stored.
        PrivateServer.register(context, registerId, new PrivateServer.PrivateServerCallBack() {

            @Override
            public void onSuccess() {
                Log.d("UE", "Registrado en servidor Privado...");
                PrivateServer.setRegistrationId(context, registerId);
                PrivateServer.addNoticiasSuscription(context, true);
                if (privateCallBak != null) {
                    privateCallBak.onSuccess();
                }
            }

            @Override
            public void onError() {
                if (privateCallBak != null) {
                    privateCallBak.onError();
                }
            }
        });
    }

    /**
     * Actualiza los datos del registerId
     *
     * @param context    Context
     * @param registerId registerId obtenido del FCM
     * @param serverToken token de registro obtenido por el FCM
     */
    public static void fcmUpdate(final Context context, final String registerId, String serverToken) {
        // update takes the token before the id, the reverse of this method's parameters.
        int resultado = PrivateServer.update(context, serverToken, registerId);
        // Only 0 and -3 are handled. Any other result leaves the stored id unchanged and is not
        // retried. The -3 re-registration passes no callback.
        if (resultado == 0) { //Actualizado, Guardamos el nuevo registerId
            PrivateServer.setRegistrationId(context, registerId);
        } else if (resultado == -3) { //No existe, tenemos que volver a registrarlo
            FCMServer.fcmRegister(context, registerId);
        }
    }
}
