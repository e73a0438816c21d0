/** Stand-in for Huawei Mobile Services (com.huawei.hms:push, not on Maven Central): the service that HMS
 * push hands new tokens and messages to. HMS Core is not available here, so nothing arrives by itself. */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onSendError(String msgId, Exception exception) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
