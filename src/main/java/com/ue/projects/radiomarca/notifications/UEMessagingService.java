/*
 * Handles Firebase Cloud Messaging callbacks. For a new token, it registers or updates that token
 * through FCMServer. For each data message, it builds a DatosAdjuntosNotification, records its id
 * in NotificacionesCache and shows it with NewLocalNotification. Notification ids come from the
 * payload when that value is all digits, and otherwise from a process-wide counter.
 */
package com.ue.projects.radiomarca.notifications;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.utils.Utils;

import java.util.concurrent.atomic.AtomicInteger;

public class UEMessagingService extends FirebaseMessagingService {

    private static final String TAG = "UE";
    /**
     * Starts at 0 and increments before use, so the first generated id is 1. Because it is static,
     * the count restarts with the process.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(0);

    public static final String NOTIFICATION_ID = "idNotificacionPush";
    public static final String NOTIFICATION_MESSAGE = "mensaje";

    public static final String NOTIFICATION_URL = "u";
    public static final String NOTIFICATION_IMAGE = "i";

    public static int getID() {
        return idCounter.incrementAndGet();
    }

    @Override

    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.i("NEW_TOKEN",s);

        // Token handling runs only when Utils.isGmsAvailable is true. An empty id stored in
        // PrivateServer leads to a fresh fcmRegister; otherwise the stored id goes to fcmUpdate
        // together with the new token.
        if (Utils.isGmsAvailable(getApplicationContext())) {
            String registrationId = PrivateServer.getRegistrationId(getApplicationContext());
            Log.i(TAG, "GMS disponible - Registrando en servidor Privado para Google ...");
            if (TextUtils.isEmpty(registrationId))
                FCMServer.fcmRegister(getApplicationContext(), s);
            else
                FCMServer.fcmUpdate(getApplicationContext(), s, registrationId);
        }
    }

    @Override
    public void onSendError(String s,Exception e) {
        super.onSendError(s,e);
        Log.d(TAG, "Notification Huawei Messaging error: " + s);
    }

    /**
     * Builds and shows a local notification from the data payload of a received message.
     *
     * @param message the received message
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        if (message.getData().size() > 0) {
            Log.d(TAG,"Message data payload: " + message.getData());
            String id = String.valueOf(getID());

            // to customize the notification ID
            String idFromData = message.getData().get(NOTIFICATION_ID);
            // Only an all-digit idNotificacionPush replaces the counter value: "1234" is used,
            // while "a12" keeps the generated id.
            if(idFromData != null && !TextUtils.isEmpty(idFromData) && TextUtils.isDigitsOnly(idFromData))
                id = idFromData;

            // The text falls back from the data mensaje to the notification body, then to the app
            // name.
            String messageText = "";
            if (!TextUtils.isEmpty(message.getData().get(NOTIFICATION_MESSAGE)))
                messageText = message.getData().get(NOTIFICATION_MESSAGE);
            else if (message.getNotification() != null)
                messageText = message.getNotification().getBody();
            else
                messageText = getString(R.string.app_name);

            String url = message.getData().get(NOTIFICATION_URL);
            String image = message.getData().get(NOTIFICATION_IMAGE);

            if (url != null && !TextUtils.isEmpty(url)) {
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "http://" + url;
                }
            }

            DatosAdjuntosNotification datos = new DatosAdjuntosNotification(id, messageText, url,image);
            NotificacionesCache.getInstance().putIdNotification(getApplicationContext(), id);
            NewLocalNotification.notify(getApplicationContext(),datos);
        }

        // Logged for any message with a notification part, including one with no data, for which
        // nothing is shown here.
        if (message.getNotification() != null) {
            Log.d(TAG,"Message Notification Body: " + message.getNotification().getBody());
        }
    }

}
