package com.ue.projects.radiomarca.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.RadioMarcaApplication;
import com.ue.projects.radiomarca.activities.ConfiguracionDebugModeActivity;
import com.ue.projects.radiomarca.activities.MainActivity;
import com.ue.projects.radiomarca.activities.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * On the settings hub, five taps on the logo in a row (slow taps start over) show the debug row and keep
 * debug mode on; its screen stores the master URL the app then loads.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugModeFragmentTest {

    @Test
    public void logoTapsUnlockTheMasterUrlSetting() throws Exception {
        RadioMarcaApplication app = AppRun.appWithMaster();
        // a user's device: debug mode off (the release master is served by the stand-in too)
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        MainActivity main = AppRun.start(app);
        View hub = ((ConfigFragment) AppRun.open(main, "configuracion")).requireView();
        View debugRow = hub.findViewById(R.id.ajustes_debug);
        assertEquals(View.GONE, debugRow.getVisibility());

        View logo = hub.findViewById(R.id.radiomarca_logo);
        // Four quick taps, then a 1.3 s pause. The fifth tap comes too slowly, so the count starts
        // over and the row stays hidden.
        for (int i = 0; i < 4; i++) logo.performClick();
        Thread.sleep(1300);
        logo.performClick();
        AppRun.idle();
        // The late tap counts as the first of a new run.
        assertEquals(View.GONE, debugRow.getVisibility());
        // Four more quick taps make five in a row with the late one.
        for (int i = 0; i < 4; i++) logo.performClick();
        AppRun.idle();
        assertEquals(View.VISIBLE, debugRow.getVisibility());
        // Debug mode is kept in the default shared preferences, which this test cleared at its
        // start.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("DEBUG_MODE_ENABLED", false));

        debugRow.performClick();
        ConfiguracionDebugModeActivity debug = AppRun.startedScreen(ConfiguracionDebugModeActivity.class);
        AppRun.idle();
        String url = "http://127.0.0.1:1/master/pruebas.json";
        ((EditText) debug.findViewById(R.id.master_debug_edittext)).setText(url);
        debug.findViewById(R.id.master_debug_button).performClick();
        // The button stores the typed URL at once, and the application returns it as the master
        // URL.
        assertEquals(url, app.getUrlMaster());
    }
}
