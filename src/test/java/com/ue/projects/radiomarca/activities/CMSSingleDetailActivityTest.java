package com.ue.projects.radiomarca.activities;

import static com.ue.projects.radiomarca.activities.SettingsRun.findText;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.ue.projects.radiomarca.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J6: an article opened by its URL (a link in an article or a widget, a push) loads from its JSON and shows. */
@RunWith(RobolectricTestRunner.class)
public class CMSSingleDetailActivityTest {

    private static final String BODY = "Perdía de catorce puntos";

    @Test
    public void opensArticleByUrl() throws Exception {
        Application app = SettingsRun.appWithMaster();
        Intent intent = new Intent(app, CMSSingleDetailActivity.class);
        intent.putExtra("arg_url_cms_item", "https://www.marca.com/radio/2024/06/02/remontada-playoff.html");
        CMSSingleDetailActivity activity = Robolectric.buildActivity(CMSSingleDetailActivity.class, intent).setup().get();
        View root = activity.findViewById(R.id.noticias_detail_activity_content);
        assertTrue("article text", SettingsRun.runUntil(() -> findText(root, BODY) != null));
        assertNotNull(findText(root, "El equipo de casa remonta y fuerza el quinto partido"));
    }
}
