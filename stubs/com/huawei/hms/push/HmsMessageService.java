/** Stand-in for Huawei Mobile Services (com.huawei.hms:push, not on Maven Central): the service that HMS
 * push hands new tokens and messages to. HMS Core is not available here, so nothing arrives by itself; an
 * intent that starts the service is handled as by the FCM service's stand-in, which it extends, with HMS's
 * NEW_TOKEN action and message. */
package com.huawei.hms.push;

import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;

public class HmsMessageService extends FirebaseMessagingService {

    public static final String ACTION_NEW_TOKEN = "com.huawei.push.action.NEW_TOKEN";

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    protected void handle(String action, Bundle extras) {
        if (ACTION_NEW_TOKEN.equals(action)) onNewToken(extras.getString("token"));
        else onMessageReceived(new RemoteMessage(extras));
    }
}
