package com.ue.projects.radiomarca.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.RadioMarcaApplication;
import com.ue.projects.radiomarca.fragments.ConfigFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The appearance screen, opened from its row of the settings hub, lists automatic, dark and light;
 * tapping dark switches the app to night mode, keeps the choice and the screen turns dark with the check mark on that
 * row, and the drawer of the main screen behind reads on its now dark ground; tapping light turns it light again,
 * and back on the main screen the settings hub still shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfiguracionAparienciaActivityTest {

    @Test
    public void darkThemeChosenFromTheList() throws Exception {
        RadioMarcaApplication app = AppRun.appWithMaster();
        MainActivity main = AppRun.start(app);
        // The shadow's "controller" field is read because controller.get() returns the instance
        // current after a recreation, while main stays the old one.
        ActivityController<?> home = ReflectionHelpers.getField(shadowOf(main), "controller");
        AppRun.open(main, "configuracion").requireView().findViewById(R.id.ajustes_apariencia)
                .performClick();
        ConfiguracionAparienciaActivity activity = AppRun.startedScreen(ConfiguracionAparienciaActivity.class);
        // the screen on show, also once recreated
        ActivityController<?> screen = ReflectionHelpers.getField(shadowOf(activity), "controller");
        AppRun.idle();

        ViewGroup list = activity.findViewById(R.id.apariencia_container);
        // Three rows in order: automatic, dark, light. Index 1 is dark and index 2 is light.
        assertEquals(3, list.getChildCount());
        assertEquals(app.getString(R.string.apariencia_oscuro),
                ((TextView) list.getChildAt(1).findViewById(R.id.apariencia_nombre)).getText().toString());

        list.getChildAt(1).performClick();
        AppRun.idle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The kept choice reads 1 for dark.
        assertEquals(1, com.ue.projects.framework.uecoreeditorial.utils.Utils.getAppTheme(app));
        assertTrue(com.ue.projects.framework.uecoreeditorial.utils.Utils.isDarkTheme(app));
        // the screen is recreated in the night theme, with the mark on dark
        list = screen.get().findViewById(R.id.apariencia_container);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.apariencia_switch).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(2).findViewById(R.id.apariencia_switch).getVisibility());
        // Luminance runs from 0 (black) to 1 (white). Below 0.2 counts as a dark ground, above 0.8
        // as a light one.
        assertTrue(ground(screen) < 0.2);
        // the main screen behind, recreated dark too: its drawer's rows read on the drawer's ground
        TextView row = home.get().findViewById(R.id.menu_listview).findViewById(R.id.menu_item_text);
        // The drawer text must reach at least 3:1 against its ground.
        assertTrue(contrast(row.getCurrentTextColor(), groundOf(row)) >= 3);

        list.getChildAt(2).performClick();
        AppRun.idle();
        assertTrue(ground(screen) > 0.8);

        // back on the main screen, recreated as well, the settings hub shows again
        screen.get().onBackPressed();
        // The hub fragment must survive the recreation of the main screen.
        assertTrue(((MainActivity) home.get()).getSupportFragmentManager().findFragmentById(R.id.container) instanceof ConfigFragment);
    }

    /** The colour of the nearest plain ground that the view is drawn on. */
    private static int groundOf(View view) {
        // Climbs from the view itself to the first ancestor with a plain colour background.
        while (!(view.getBackground() instanceof ColorDrawable)) {
            view = (View) view.getParent();
        }
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** The contrast ratio of a text colour, drawn with its alpha, and the opaque ground it is drawn on. */
    private static double contrast(int text, int ground) {
        // The text is blended over its ground by its alpha. For example, alpha 0x80 gives 128/255
        // ≈ 0.502, so white over black draws each channel as round(255 × 0.502) = 128.
        float alpha = Color.alpha(text) / 255f;
        double drawn = Color.luminance(Color.rgb(Math.round(Color.red(text) * alpha + Color.red(ground) * (1 - alpha)),
                Math.round(Color.green(text) * alpha + Color.green(ground) * (1 - alpha)),
                Math.round(Color.blue(text) * alpha + Color.blue(ground) * (1 - alpha))));
        double under = Color.luminance(ground);
        // The ratio runs from 1 for equal colours to 21 for black on white: (1 + 0.05) / (0 +
        // 0.05) = 21.
        return (Math.max(drawn, under) + 0.05) / (Math.min(drawn, under) + 0.05);
    }

    /** The luminance of the screen's ground. */
    private static double ground(ActivityController<?> screen) {
        // The decor view's background has to be a ColorDrawable for this cast to hold.
        return Color.luminance(((ColorDrawable) screen.get().getWindow().getDecorView().getBackground()).getColor());
    }
}
