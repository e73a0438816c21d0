package com.ue.projects.radiomarca.fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.ue.projects.radiomarca.RadioMarcaApplication;
import com.ue.projects.radiomarca.activities.MainActivity;
import com.ue.projects.radiomarca.activities.SettingsRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J28: the drawer's "valorar" row asks Play for the in-app review without leaving the app, and once that flow
 * has run the app keeps that the user was asked.
 */
@RunWith(RobolectricTestRunner.class)
public class RateAppDialogFragmentTest {

    @Test
    public void drawerRowRunsTheInAppReview() throws Exception {
        RadioMarcaApplication app = SettingsRun.appWithMaster();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        MainActivity main = SettingsRun.start(app);
        assertFalse(prefs.getBoolean("_valorar_app_key", false));

        SettingsRun.tapDrawerRow(main, "valorar");
        assertTrue(SettingsRun.runUntil(() -> prefs.getBoolean("_valorar_app_key", false)));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
