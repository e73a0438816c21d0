/** Stand-in for Huawei Mobile Services (com.huawei.hms:push, not on Maven Central): a push message and the
 * data it carries. The bundle given holds the data as string extras; a notification part, if any, under
 * NOTIFICATION_BODY. */
package com.huawei.hms.push;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    public static final String NOTIFICATION_BODY = "notification.body";

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Map<String, String> getDataOfMap() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !NOTIFICATION_BODY.equals(key)) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    /** The data as a JSON object string. */
    public String getData() {
        return new JSONObject(getDataOfMap()).toString();
    }

    public Notification getNotification() {
        return bundle.containsKey(NOTIFICATION_BODY) ? new Notification(bundle.getString(NOTIFICATION_BODY)) : null;
    }

    public static class Notification {

        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
