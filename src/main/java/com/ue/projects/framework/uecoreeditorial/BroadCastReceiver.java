/*
 * Receives broadcasts and passes their notification extras to the listener given at construction,
 * doing nothing when that listener is null.
 */
package com.ue.projects.framework.uecoreeditorial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BroadCastReceiver extends BroadcastReceiver {

    private final UENotificationListener mListener;

    public BroadCastReceiver(UENotificationListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if(mListener == null){
            return;
        }
        // Both the title and url extras must be present; the id, type, image and API id extras are
        // read anyway and are null when missing.
        if (intent.hasExtra("notification_title") && intent.hasExtra("notification_url")) {
            String title = intent.getStringExtra("notification_title");
            String url = intent.getStringExtra("notification_url");
            String notificationId = intent.getStringExtra("notification_id");
            final String notificationType = intent.getStringExtra("notification_type");
            String img = intent.getStringExtra("notification_img");
            final String idApi = intent.getStringExtra("notification_id_api");
            // The url fills the listener's text parameter, and the image comes before the id in
            // the argument order.
            mListener.showNotification(title, url, img, notificationId, notificationType, idApi);
        }
    }
}
