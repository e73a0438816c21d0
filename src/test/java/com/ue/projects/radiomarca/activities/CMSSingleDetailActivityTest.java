/*
 * Follows a tapped push notification through to the article screen it starts, and waits there
 * until the article has loaded and its text shows.
 */
package com.ue.projects.radiomarca.activities;

import static com.ue.projects.radiomarca.activities.AppRun.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ue.projects.radiomarca.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An article opened by its URL, from the notification of a push with its link, loads from its JSON and shows. */
@RunWith(RobolectricTestRunner.class)
public class CMSSingleDetailActivityTest {

    /**
     * The text the screen shows only once the article has loaded, so it serves as the sign that
     * loading has finished.
     */
    private static final String BODY = "Perdía de catorce puntos";

    @Test
    public void opensArticleOfAPush() throws Exception {
        AppRun.appWithMaster();
        AppRun.tapPush("Remontada en el playoff", "www.marca.com/radio/2024/06/02/remontada-playoff.html");
        CMSSingleDetailActivity activity = AppRun.startedScreen(CMSSingleDetailActivity.class);
        // The screen is told that it was opened from notifications.
        assertEquals("notificaciones", activity.getIntent().getStringExtra(CMSSingleDetailActivity.ARG_FROM));
        View root = activity.findViewById(R.id.noticias_detail_activity_content);
        // The article arrives after the screen starts, so this polls until the body text appears.
        // The check below only runs once the content is in place.
        assertTrue("article text", AppRun.runUntil(() -> findText(root, BODY) != null));
        assertNotNull(findText(root, "El equipo de casa remonta y fuerza el quinto partido"));
    }
}
