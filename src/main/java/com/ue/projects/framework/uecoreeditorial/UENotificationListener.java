package com.ue.projects.framework.uecoreeditorial;

import android.view.ViewGroup;

/**
 * Interface to generate the notification alert when a push its arrive
 */

public interface UENotificationListener {


    /**
     * The second argument holds the notification URL when called from the broadcast receiver, and
     * any value other than the title may be null.
     */
    void showNotification(String title, String text, String imageurl, String id, String notificationType, String idApi);

    /**
     * Supplies the view group the notification alert is shown in.
     */
    ViewGroup getNotificationContainer();

    /**
     * onNotificationClicked
     * @param title String with the title of the notification
     * @param id String with the id of the notification
     * @param idApi String with the idApi of the notification
     * @param notificationType String with the type of the notification
     */
    void onNotificationClicked(String id, String title, String idApi, String notificationType);
}
