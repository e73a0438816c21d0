/*
 * One test builds MyFirebaseMessagingService with Robolectric, creates it once and feeds it two
 * intents made by AppRun.push plus extras, then polls the shadow NotificationManager until two
 * notifications are posted. The test tells the notifications apart by their text, since it assumes
 * no posting order. It reads each content intent back from the PendingIntent's shadow.
 */
package com.ue.projects.radiomarca.notifications;

import static com.ue.projects.radiomarca.activities.AppRun.push;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.ue.projects.radiomarca.StandIn;
import com.ue.projects.radiomarca.activities.CMSSingleDetailActivity;
import com.ue.projects.radiomarca.activities.MainActivity;
import com.ue.projects.radiomarca.activities.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

/**
 * Pushes handed to the app's FCM service as the platform hands them are shown as notifications: one with
 * a link and a picture opens the article, one with only a text opens the app.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void pushesBecomeNotificationsThatOpenTheirTarget() throws Exception {
        StandIn.start();
        StandIn.pointAppAt(RuntimeEnvironment.getApplication());
        Application app = RuntimeEnvironment.getApplication();
        // one service, as the platform keeps it while messages come in
        ServiceController<MyFirebaseMessagingService> fcm = Robolectric.buildService(MyFirebaseMessagingService.class,
                push(app).putExtra("idNotificacionPush", "9001").putExtra("mensaje", "Gol en el derbi")
                        .putExtra("u", "www.marca.com/radio/2024/06/03/previa-derbi.html")
                        .putExtra("i", "http://static.example/img/avatar.png")).create().startCommand(0, 1);
        // withIntent on the same controller, with start id 2, keeps the one created service for
        // the second push.
        fcm.withIntent(push(app).putExtra("mensaje", "Hoy, tertulia especial")).startCommand(0, 2);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // collected while the picture loads, as the platform may do at any time
        AppRun.runUntil(() -> { System.gc(); return shadowOf(manager).getAllNotifications().size() >= 2; }, 20_000);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(2, shown.size());

        // contentEquals compares the CharSequence text; whichever notification carries the first
        // push's mensaje is the article.
        Notification article = "Gol en el derbi".contentEquals(shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT))
                ? shown.get(0) : shown.get(1);
        assertNotNull("the picture is in the notification", article.extras.get(Notification.EXTRA_PICTURE));
        Intent open = shadowOf(article.contentIntent).getSavedIntent();
        assertEquals(CMSSingleDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://www.marca.com/radio/2024/06/03/previa-derbi.html", open.getStringExtra("arg_url_cms_item"));
        assertEquals("notificaciones", open.getStringExtra("arg_from"));
        // The idNotificacionPush extra 9001 must have been stored in NotificacionesCache.
        assertTrue(NotificacionesCache.getInstance().containIdNotificacion(app, "9001"));

        // The text-only push is whichever of the two is not the article.
        Notification text = shown.get(shown.indexOf(article) == 0 ? 1 : 0);
        assertEquals("Hoy, tertulia especial", text.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(text.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
