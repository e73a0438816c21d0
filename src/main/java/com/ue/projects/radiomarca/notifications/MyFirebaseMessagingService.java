/*
 * Receives Firebase Cloud Messaging tokens and messages. A new token is sent to the private server
 * only when Utils.isGmsAvailable reports true, either as an update of the stored registration id
 * or as a new registration. A data message is turned into a DatosAdjuntosNotification with an id,
 * text, url and image. Its id is recorded in NotificacionesCache and it is shown through
 * NewLocalNotification.notify.
 */
package com.ue.projects.radiomarca.notifications;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.utils.Utils;

import java.util.concurrent.atomic.AtomicInteger;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "UE";

    public final static String NOTIFICATION_MESSAGE = "mensaje";
    public final static String NOTIFICATION_URL     = "u";
    public final static String NOTIFICATION_ID      = "idNotificacionPush";
    public final static String NOTIFICATION_IMAGE   = "i";

    /**
     * Fallback notification ids 1, 2, 3… for this process. The atomic counter keeps concurrent
     * deliveries from getting the same number.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(0);
    public static int getID() {
        return idCounter.incrementAndGet();
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.i("NEW_TOKEN",s);
        //Solo obtengo el token cuando GMS está disponible
        if(Utils.isGmsAvailable(getApplicationContext())) {
            String regid = PrivateServer.getRegistrationId(getApplicationContext());
            Log.i(TAG, "GMS disponible - Registrando en servidor Privado para Google ...");
            // With no stored registration id the token is registered; with one, the existing
            // registration is updated with the new token.
            if (TextUtils.isEmpty(regid)) {
                FCMServer.fcmRegister(getApplicationContext(), s);
            } else {
                FCMServer.fcmUpdate(getApplicationContext(), s, regid);
            }
        }
    }

    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
        Log.d(TAG, "Notification Huawei Messaging error: " + s);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        // Messages without data entries create no local notification.
        if (message.getData().size() > 0) {

            Log.d(TAG, "Message data payload: " + message.getData());

            String id = String.valueOf(getID());
            String idpush = message.getData().get(NOTIFICATION_ID);
            // A numeric pushed id such as "42" replaces the counter value; "abc" or an empty value
            // does not.
            if(idpush != null && !TextUtils.isEmpty(idpush) && TextUtils.isDigitsOnly(idpush)){
                id = idpush;
            }

            // The text falls back from a non-empty "mensaje" entry, to the notification body, to
            // the app name.
            String notificationMessage = !TextUtils.isEmpty(message.getData().get(NOTIFICATION_MESSAGE)) ?
                    message.getData().get(NOTIFICATION_MESSAGE) :
                    message.getNotification() != null ? message.getNotification().getBody() : getString(R.string.app_name);

            String url              = message.getData().get(NOTIFICATION_URL);
            String img              = message.getData().get(NOTIFICATION_IMAGE);

            if(!TextUtils.isEmpty(url) && !url.startsWith("http://") && !url.startsWith("https://")){
                url = "http://" + url;
            }

            DatosAdjuntosNotification notification = new DatosAdjuntosNotification(id, notificationMessage, url, img);

            NotificacionesCache.getInstance().putIdNotification(getApplicationContext(), id);

            NewLocalNotification.notify(getApplicationContext(), notification);
        }

        // This logging runs whether or not a data payload was present.
        if (message.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + message.getNotification().getBody());
        }

    }
}
