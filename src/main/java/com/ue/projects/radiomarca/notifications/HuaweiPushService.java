/*
 * Receives tokens and messages from the Huawei push service. A new token is sent to the private
 * server only when Utils.isGmsAvailable reports false. If a stored registration id exists, the
 * token is sent as an update; otherwise it is sent as a new registration. For each message with a
 * non-empty data map, it builds a notification id, a text, a url and an image. It records that id
 * in NotificacionesCache and then passes everything to NewLocalNotification.notify.
 */
package com.ue.projects.radiomarca.notifications;

import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.utils.Utils;

import java.util.concurrent.atomic.AtomicInteger;

public class HuaweiPushService extends HmsMessageService {

    private static final String TAG = "HuaweiPushService";

    public final static String NOTIFICATION_MESSAGE = "mensaje";
    public final static String NOTIFICATION_URL     = "u";
    public final static String NOTIFICATION_ID      = "idNotificacionPush";
    public final static String NOTIFICATION_IMAGE   = "i";

    /**
     * Process-wide fallback ids that start at 0. incrementAndGet hands out 1, 2, 3… and stays
     * distinct across threads, but the count restarts with the process.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(0);
    public static int getID() {
        return idCounter.incrementAndGet();
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.i(TAG, s);
        //Solo obtengo el token cuando GMS no está disponible
        if(!Utils.isGmsAvailable(getApplicationContext())) {
            // An empty stored registration id means the device was never registered, so the token
            // is registered from scratch; otherwise the stored id is updated with the new token.
            String regid = PrivateServer.getRegistrationId(getApplicationContext());
            Log.i(TAG, "GMS no disponible - Registrando en servidor Privado para HUAWEI ...");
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
        Log.d(TAG, "Message data payload: " + message.getData());
        Log.d(TAG, "Message datamap payload: " + message.getDataOfMap());

        // Only data messages produce a local notification; a message carrying only a notification
        // part is just logged below.
        if(message.getDataOfMap().size() > 0){
            String id = String.valueOf(getID());
            String idpush = message.getDataOfMap().get(NOTIFICATION_ID);
            // The pushed id wins only if it is all digits, e.g. "1234"; a value such as "12a" or
            // an empty one keeps the counter value.
            if(idpush != null && !TextUtils.isEmpty(idpush) && TextUtils.isDigitsOnly(idpush)){
                id = idpush;
            }

            // The text comes from the first usable source: a non-empty "mensaje" entry, then the
            // notification body, then the app name.
            String notificationMessage = !TextUtils.isEmpty(message.getDataOfMap().get(NOTIFICATION_MESSAGE)) ?
                    message.getDataOfMap().get(NOTIFICATION_MESSAGE) :
                    message.getNotification() != null ? message.getNotification().getBody() : getString(R.string.app_name);

            String url              = message.getDataOfMap().get(NOTIFICATION_URL);
            String img              = message.getDataOfMap().get(NOTIFICATION_IMAGE);

            if(url != null && !TextUtils.isEmpty(url) && !url.startsWith("http://") && !url.startsWith("https://")){
                url = "http://" + url;
            }

            DatosAdjuntosNotification notification = new DatosAdjuntosNotification(id, notificationMessage, url, img);

            // The id is stored in the cache before the local notification is posted.
            NotificacionesCache.getInstance().putIdNotification(getApplicationContext(), id);

            NewLocalNotification.notify(getApplicationContext(), notification);
        }

        if (message.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + message.getNotification().getBody());
        }
    }
}
