package com.ue.projects.radiomarca.menu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uemenu.UEMenuManager;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;
import com.ue.projects.framework.uemenu.parser.MenuParser;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * J32: the submenu screen, opened with the submenu item of the menu JSON and put into the screen's container as
 * the host does, lists the item's children by name.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuNivel2FragmentTest {

    @Test
    public void listsTheChildrenOfTheSubmenuItem() throws Exception {
        StandIn.start();
        String json;
        try (InputStream in = new URL(StandIn.get().getBaseUrl() + "/apps-cdn.example/radio/menu/menu-android.json")
                .openStream()) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        UEMenuManager.Companion.getInstance().setMenuConfiguration(MenuParser.getMenuFromJSON(json,
                new ArrayList<>(Arrays.asList("submenu", "web", "conoce-apps")), null, null));
        MenuItem submenu = UEMenuManager.Companion.getInstance().getMenuFromContentType("submenu");

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, MenuNivel2Fragment.newInstance(submenu)).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.menu_sub_listview);
        assertEquals(2, list.getChildCount());
        assertEquals("La radio en la web",
                ((TextView) list.getChildAt(0).findViewById(R.id.menu_nivel2_text_item)).getText().toString());
        assertEquals("Nuestras apps",
                ((TextView) list.getChildAt(1).findViewById(R.id.menu_nivel2_text_item)).getText().toString());
    }
}
