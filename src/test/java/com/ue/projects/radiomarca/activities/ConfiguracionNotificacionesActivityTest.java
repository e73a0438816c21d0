package com.ue.projects.radiomarca.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.RadioMarcaApplication;
import com.ue.projects.radiomarca.StandIn;
import com.ue.projects.radiomarca.notifications.FCMServer;
import com.ue.projects.radiomarca.notifications.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The notification settings, opened from their row of the settings hub on a device whose push token is
 * registered, list the push services under their section with the device's subscriptions, and a switch
 * subscribes to one (or unsubscribes) at the push server.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfiguracionNotificacionesActivityTest {

    @Test
    public void listsServicesAndSubscribesToOne() throws Exception {
        RadioMarcaApplication app = AppRun.appWithMaster();
        // The push token the messaging SDK hands the app's service registers the device (no token comes here).
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-de-prueba");
        // The token is stored asynchronously, so the test waits for the registration id before
        // opening the settings; the screen is only covered for a registered device.
        assertTrue(AppRun.runUntil(() -> !TextUtils.isEmpty(FCMServer.getRegistrationId(app))));

        View hub = AppRun.open(AppRun.start(app), "configuracion").requireView();
        hub.findViewById(R.id.ajustes_notificaciones).performClick();
        ConfiguracionNotificacionesActivity activity =
                AppRun.startedScreen(ConfiguracionNotificacionesActivity.class);

        ViewGroup list = activity.findViewById(R.id.servicios_notificaciones_container);
        // The list fills asynchronously. The first service is child 1, so the count of 4 includes
        // the row before it.
        assertTrue(AppRun.runUntil(() -> list.isShown() && list.getChildCount() == 4));
        // Once the services are listed, the progress indicator must be gone, not merely hidden
        // behind the list.
        assertEquals(View.GONE, activity.findViewById(R.id.servicios_notificaciones_progres).getVisibility());
        TextView first = list.getChildAt(1).findViewById(R.id.servicio_notificacion_nombre);
        // breaking news ("73") heads the list
        assertEquals("Última hora", first.getText().toString());

        SwitchCompat service = list.getChildAt(1).findViewById(R.id.servicio_notificacion_switch);
        // The starting state comes from the device's subscriptions, so it is read rather than
        // assumed; it decides which request the click must send.
        boolean wasOn = service.isChecked();
        service.performClick();
        // A click on a subscribed service must post to "/baja_servicio", otherwise to
        // "/alta_servicio", and the body must carry the service's id.
        assertTrue(AppRun.runUntil(() -> StandIn.get().getPosts().stream()
                .anyMatch(p -> p.path.endsWith(wasOn ? "/baja_servicio" : "/alta_servicio") && p.body.contains("73"))));
        // Pending main-thread work runs first, so the switch shows its state after the server has
        // answered.
        AppRun.idle();
        assertEquals(!wasOn, service.isChecked());
        // The switch is enabled again afterwards.
        assertTrue(service.isEnabled());
    }
}
