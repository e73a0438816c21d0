/** Stand-in for Huawei Mobile Services (com.huawei.hms:push, not on Maven Central): the service that HMS
 * push hands new tokens and messages to. HMS Core is not available here, so nothing arrives by itself; an
 * intent that starts the service is handled as HMS delivers it: a NEW_TOKEN action hands its "token" extra to
 * onNewToken, any other its extras, as a message, to onMessageReceived, on a background thread. */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HmsMessageService extends Service {

    public static final String ACTION_NEW_TOKEN = "com.huawei.push.action.NEW_TOKEN";

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onSendError(String msgId, Exception exception) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        executor.execute(() -> {
            if (intent != null && ACTION_NEW_TOKEN.equals(intent.getAction())) {
                onNewToken(intent.getStringExtra("token"));
            } else if (intent != null) {
                onMessageReceived(new RemoteMessage(intent.getExtras() != null ? intent.getExtras() : new Bundle()));
            }
            stopSelf(startId);
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
