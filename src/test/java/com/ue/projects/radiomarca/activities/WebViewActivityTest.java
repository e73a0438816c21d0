/*
 * Opens the privacy policy link from the settings hub and checks that the app's own web screen is
 * asked to load that page.
 */
package com.ue.projects.radiomarca.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.ue.projects.radiomarca.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The privacy policy the settings hub links to opens inside the app, in its web page screen. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsPageOfLink() throws Exception {
        MainActivity main = AppRun.start(AppRun.appWithMaster());
        AppRun.open(main, "configuracion").requireView().findViewById(R.id.ajustes_politica).performClick();
        WebViewActivity activity = AppRun.startedScreen(WebViewActivity.class);
        // Robolectric's WebView loads nothing, but its shadow records the last requested URL,
        // which is what the assertion compares.
        WebView web = activity.findViewById(R.id.ue_webview_content);
        assertEquals("https://www.sportsradio.example/corporativo/proteccion-datos.html",
                shadowOf(web).getLastLoadedUrl());
    }
}
