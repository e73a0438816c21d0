/** Stand-in for com.google.firebase:firebase-messaging (not on Maven Central): the service that FCM hands
 * new tokens and messages to. No FCM connection exists here, so nothing arrives by itself; an intent that
 * starts the service is handled as FCM delivers it: a NEW_TOKEN action hands its "token" extra to
 * onNewToken, any other its extras, as a message, to onMessageReceived, on a background thread. */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseMessagingService extends Service {

    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    /**
     * Never called here, since nothing is ever sent upstream.
     */
    public void onSendError(String msgId, Exception exception) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        executor.execute(() -> {
            if (intent != null) handle(intent.getAction(), intent.getExtras() != null ? intent.getExtras() : new Bundle());
            stopSelf(startId);
        });
        return START_NOT_STICKY;
    }

    /** HmsMessageService's stand-in overrides this with its own action and message. */
    protected void handle(String action, Bundle extras) {
        if (ACTION_NEW_TOKEN.equals(action)) onNewToken(extras.getString("token"));
        else onMessageReceived(new RemoteMessage(extras));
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
