package com.ue.projects.radiomarca.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.RadioMarcaApplication;
import com.ue.projects.radiomarca.activities.MainActivity;
import com.ue.projects.radiomarca.activities.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The settings hub, opened from the drawer's "configuracion" row, asks the contact address and offers it to the
 * mail apps (its rows to the notification, station and appearance settings and to the privacy policy: the tests of
 * those screens).
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigFragmentTest {

    @Test
    public void contactRowOffersTheAddressToTheMailApps() throws Exception {
        RadioMarcaApplication app = AppRun.appWithMaster();
        MainActivity main = AppRun.start(app);
        ConfigFragment hub = (ConfigFragment) AppRun.open(main, "configuracion");

        hub.requireView().findViewById(R.id.ajustes_contacta).performClick();
        // The started activity is only looked for once it is there, as it may come after the click
        // returns.
        assertTrue(AppRun.runUntil(() -> shadowOf(main).peekNextStartedActivity() != null));
        // The started intent is a chooser, and the mail intent sits inside it as EXTRA_INTENT.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // With ACTION_SENDTO the data is a mailto URI, and its scheme-specific part is the bare
        // address.
        assertEquals("oyentes@sportsradio.example", mail.getData().getSchemeSpecificPart());
        assertEquals("Contacto desde la app (Android)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Información técnica"));
    }
}
