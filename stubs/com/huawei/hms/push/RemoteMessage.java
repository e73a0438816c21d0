/** Stand-in for Huawei Mobile Services (com.huawei.hms:push, not on Maven Central): a push message and the
 * data it carries. It hands on to the FCM message's stand-in, which reads the data and the notification part
 * from the bundle given. */
package com.huawei.hms.push;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.Map;

public class RemoteMessage {

    private final com.google.firebase.messaging.RemoteMessage message;

    public RemoteMessage(Bundle bundle) {
        message = new com.google.firebase.messaging.RemoteMessage(bundle);
    }

    public Map<String, String> getDataOfMap() {
        return message.getData();
    }

    /** The data as a JSON object string. */
    public String getData() {
        return new JSONObject(getDataOfMap()).toString();
    }

    public com.google.firebase.messaging.RemoteMessage.Notification getNotification() {
        return message.getNotification();
    }
}
