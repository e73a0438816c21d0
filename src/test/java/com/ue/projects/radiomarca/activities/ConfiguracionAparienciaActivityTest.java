package com.ue.projects.radiomarca.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.RadioMarcaApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J22: the appearance screen, opened from its row of the settings hub, lists automatic, dark and light;
 * tapping dark switches the app to night mode, keeps the choice and moves the check mark to that row.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfiguracionAparienciaActivityTest {

    @Test
    public void darkThemeChosenFromTheList() throws Exception {
        RadioMarcaApplication app = SettingsRun.appWithMaster();
        SettingsRun.open(SettingsRun.start(app), "configuracion").requireView().findViewById(R.id.ajustes_apariencia)
                .performClick();
        ConfiguracionAparienciaActivity activity = SettingsRun.startedScreen(ConfiguracionAparienciaActivity.class);
        SettingsRun.idle();

        ViewGroup list = activity.findViewById(R.id.apariencia_container);
        assertEquals(3, list.getChildCount());
        assertEquals(app.getString(R.string.apariencia_oscuro),
                ((TextView) list.getChildAt(1).findViewById(R.id.apariencia_nombre)).getText().toString());

        list.getChildAt(1).performClick();
        SettingsRun.idle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(1, com.ue.projects.framework.uecoreeditorial.utils.Utils.getAppTheme(app));
        assertTrue(com.ue.projects.framework.uecoreeditorial.utils.Utils.isDarkTheme(app));
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.apariencia_switch).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(2).findViewById(R.id.apariencia_switch).getVisibility());
    }
}
