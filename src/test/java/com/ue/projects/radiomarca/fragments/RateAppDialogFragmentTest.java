package com.ue.projects.radiomarca.fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.RadioMarcaApplication;
import com.ue.projects.radiomarca.activities.CMSDetailActivity;
import com.ue.projects.radiomarca.activities.MainActivity;
import com.ue.projects.radiomarca.activities.AppRun;
import com.ue.projects.radiomarca.configurations.RateAppCodes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The drawer's "valorar" row asks Play for the in-app review without leaving the app, and once that flow
 * has run the app keeps that the user was asked.
 */
@RunWith(RobolectricTestRunner.class)
public class RateAppDialogFragmentTest {

    @Test
    public void drawerRowRunsTheInAppReview() throws Exception {
        RadioMarcaApplication app = AppRun.appWithMaster();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        MainActivity main = AppRun.start(app);
        // A fresh install has not asked the user yet.
        assertFalse(prefs.getBoolean("_valorar_app_key", false));

        AppRun.tapDrawerRow(main, "valorar");
        // The flag is written only once the review flow has run, after the tap returns, so the
        // test waits for it.
        assertTrue(AppRun.runUntil(() -> prefs.getBoolean("_valorar_app_key", false)));
        // No activity is started, because the review runs inside the app rather than through a
        // store link.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * The article read at the count the rate prompt waits for opens the rate dialog; its rate button closes it
     * also on a device with no app for the store link.
     */
    @Test
    public void rateButtonClosesTheDialogWithoutAStoreApp() throws Exception {
        RadioMarcaApplication app = AppRun.appWithMaster();
        // The counter starts one short of the count the prompt waits for, so reading a single
        // article reaches it.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt(RateAppCodes.CONTADOR_NOTICIAS, RateAppDialogFragment.NUMERO_NOTICIAS - 1).apply();
        MainActivity main = AppRun.start(app);
        View home = main.findViewById(R.id.container);
        assertTrue(AppRun.runUntil(() -> AppRun.findText(home, "La previa del derbi") != null));
        AppRun.acceptConsent(main);
        AppRun.newsRow(home, "La previa del derbi").performClick();
        CMSDetailActivity article = AppRun.startedScreen(CMSDetailActivity.class);
        // The dialog is ready once its fragment is found by tag and its Dialog exists. Both can
        // come after the article opens.
        assertTrue(AppRun.runUntil(() -> rateDialog(article) != null && rateDialog(article).getDialog() != null));

        // With checkActivities(true), a start that no installed app resolves throws, as on a
        // device without a store app.
        shadowOf(app).checkActivities(true);
        rateDialog(article).getDialog().findViewById(R.id.valorar_si).performClick();
        AppRun.idle();
        // The fragment is gone from the manager, so the dialog closed despite the failed start.
        assertNull(rateDialog(article));
    }

    /**
     * This returns null while the dialog has not been shown or after it has closed.
     */
    private static RateAppDialogFragment rateDialog(CMSDetailActivity article) {
        return (RateAppDialogFragment) article.getSupportFragmentManager().findFragmentByTag(RateAppDialogFragment.TAG);
    }
}
