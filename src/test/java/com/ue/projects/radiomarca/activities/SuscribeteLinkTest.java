package com.ue.projects.radiomarca.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.ue.projects.radiomarca.RadioMarcaApplication;
import com.ue.projects.radiomarca.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The drawer's "Suscríbete" row opens the subscription page in a browser tab, with the app's id for the
 * device added to the address as the app does for its own sites.
 */
@RunWith(RobolectricTestRunner.class)
public class SuscribeteLinkTest {

    @Test
    public void drawerRowOpensTheSubscriptionPage() throws Exception {
        RadioMarcaApplication app = AppRun.appWithMaster();
        MainActivity main = AppRun.start(app);
        // Earlier starts are dropped so the next started activity is the browser tab.
        shadowOf(main).clearNextStartedActivities();

        AppRun.tapDrawerRow(main, "mSuscribete");
        Intent tab = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        Uri page = tab.getData();
        // The query is removed before the comparison, because only the _appid parameter is
        // checked, on its own.
        assertEquals("https://www.marca.com/radio/suscripcion.html", page.buildUpon().clearQuery().build().toString());
        // The parameter carries the md5 of the app's unique UUID, not the UUID itself.
        assertEquals(Utils.md5(app.getUniqueUUID()), page.getQueryParameter("_appid"));
    }
}
