package com.ue.projects.radiomarca.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.RadioMarcaApplication;
import com.ue.projects.radiomarca.activities.ConfiguracionNotificacionesActivity;
import com.ue.projects.radiomarca.activities.MainActivity;
import com.ue.projects.radiomarca.activities.SettingsRun;
import com.ue.projects.radiomarca.activities.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J21: the settings hub, opened from the drawer's "configuracion" row, opens the notification settings, asks the
 * contact address and offers it to the mail apps, and shows the privacy policy in the app's web page screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigFragmentTest {

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        RadioMarcaApplication app = SettingsRun.appWithMaster();
        MainActivity main = SettingsRun.start(app);
        ConfigFragment hub = openHub(main);

        hub.requireView().findViewById(R.id.ajustes_notificaciones).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ConfiguracionNotificacionesActivity.class.getName(), started.getComponent().getClassName());

        hub.requireView().findViewById(R.id.ajustes_contacta).performClick();
        assertTrue(SettingsRun.runUntil(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("oyentes@sportsradio.example", mail.getData().getSchemeSpecificPart());
        assertEquals("Contacto desde la app (Android)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Información técnica"));

        hub.requireView().findViewById(R.id.ajustes_politica).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("arg_url").endsWith("/corporativo/proteccion-datos.html"));
    }

    /** The settings hub as the drawer's "configuracion" row opens it. */
    static ConfigFragment openHub(MainActivity main) throws InterruptedException {
        SettingsRun.tapDrawerRow(main, "configuracion");
        ConfigFragment hub = (ConfigFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertNotNull(hub);
        return hub;
    }
}
