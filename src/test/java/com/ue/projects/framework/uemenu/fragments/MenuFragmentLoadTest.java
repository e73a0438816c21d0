package com.ue.projects.framework.uemenu.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ue.projects.framework.uemenu.R;
import com.ue.projects.framework.uemenu.UEMenuManager;
import com.ue.projects.framework.uemenu.conectivity.ConnectionDataInterface;
import com.ue.projects.framework.uemenu.conectivity.ConnectionsInterface;
import com.ue.projects.framework.uemenu.datatypes.MenuConfiguration;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A menu JSON fetched through the menu manager's connection by MenuFragment.loadMenuConfiguration
 * fills the drawer rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MenuFragmentLoadTest {

    public static class HostActivity extends AppCompatActivity implements MenuFragment.MenuCallbacks {
        MenuItem selected;

        @Override
        public void onMenuItemSelected(MenuItem menu) {
            selected = menu;
        }

        @Override
        public void onMenuLoaded(MenuConfiguration menuConfiguration) {
            UEMenuManager.Companion.getInstance().setMenuConfiguration(menuConfiguration);
        }

        @Override
        public void onMenuOpened() {
        }

        @Override
        public void onMenuClosed() {
        }

        @Override
        public void loadNavBarItems() {
        }

        @Override
        public void getMenuInformation() {
        }
    }

    @Test
    public void loadMenuConfigurationFillsDrawerRows() {
        UEMenuManager.Companion.getInstance().addConnectionDataInterface(new ConnectionDataInterface() {
            @Override
            public void getStringRequest(String url, boolean utf8Encoding, ConnectionsInterface connectionsInterface) {
                try (InputStream in = getClass().getResourceAsStream(url)) {
                    connectionsInterface.onSuccess(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                } catch (Exception e) {
                    connectionsInterface.onError(e.toString());
                }
            }

            @Override
            public String getConfig(Context context, String key) {
                return "";
            }
        });
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        UEMenuSampleFragment fragment = new UEMenuSampleFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.loadMenuConfiguration("/uemenu/menu.json", new ArrayList<>(Arrays.asList("portada", "programas", "parrilla", "alarmas")));
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = fragment.getView().findViewById(R.id.menu_listview);
        // the hidden item is left out, the separator stays
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(4, list.getChildCount());
        assertEquals("Portada", ((TextView) list.getChildAt(0).findViewById(R.id.menu_item_text)).getText().toString());
        assertEquals("Parrilla", ((TextView) list.getChildAt(2).findViewById(R.id.menu_item_text)).getText().toString());
        // the first clickable row is selected, and the manager keeps the menu
        assertEquals("portada", activity.selected.getId());
        assertEquals("portada", UEMenuManager.Companion.getInstance().getMenuHome().getId());
        assertNotNull(UEMenuManager.Companion.getInstance().getMenuFromContentType("parrilla"));
    }
}
