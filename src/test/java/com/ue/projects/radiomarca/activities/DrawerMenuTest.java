package com.ue.projects.radiomarca.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ue.projects.framework.uecoreeditorial.UEMainActivity;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.RadioMarcaApplication;
import com.ue.projects.radiomarca.fragments.ConfigFragment;
import com.ue.projects.radiomarca.fragments.FavoritosFragment;
import com.ue.projects.radiomarca.fragments.PortadillaListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The drawer lists the menu's sections under the login header; a row opens its screen in the
 * container, and the footer shortcuts open favourites, settings and the notification settings (the
 * login header opens the login screen: RegistroActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerMenuTest {

    @Test
    public void rowsAndFooterOpenTheirScreens() throws Exception {
        RadioMarcaApplication app = AppRun.appWithMaster();
        MainActivity main = AppRun.start(app);

        AppRun.tapDrawerRow(main, "noticias");
        assertTrue(screen(main) instanceof PortadillaListFragment);
        ListView menu = main.findViewById(R.id.menu_listview);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView text = menu.getChildAt(i).findViewById(R.id.menu_item_text);
            if (text != null) {
                rows.add(text.getText().toString());
            }
        }
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Inicio", "Noticias", "Secciones")));

        main.findViewById(R.id.menu_favoritos).performClick();
        AppRun.idle();
        assertTrue(screen(main) instanceof FavoritosFragment);
        main.findViewById(R.id.menu_configuracion).performClick();
        AppRun.idle();
        assertTrue(screen(main) instanceof ConfigFragment);
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.menu_suscribete).performClick();
        assertEquals(ConfiguracionNotificacionesActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Once the menu has loaded, the drawer's footer with its shortcuts shows. */
    @Test
    public void footerShowsOnceTheMenuHasLoaded() throws Exception {
        MainActivity main = AppRun.start(AppRun.appWithMaster());
        AppRun.tapDrawerRow(main, "noticias");
        assertEquals(View.VISIBLE, main.findViewById(R.id.menu_bottom_bar).getVisibility());
    }

    private static Fragment screen(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** On the core module's main screen, back with a level on the back stack pops it and keeps the screen open. */
    @Test
    public void coreMainScreenBackPopsOneLevel() {
        CoreMain main = Robolectric.buildActivity(CoreMain.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(new Fragment(), "nivel").addToBackStack(null).commit();
        main.getSupportFragmentManager().executePendingTransactions();

        main.onBackPressed();

        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(main.isFinishing());
    }

    /** The core module's main screen as an app that builds on it has it; the app's own main screen does not. */
    public static class CoreMain extends UEMainActivity {
    }
}
