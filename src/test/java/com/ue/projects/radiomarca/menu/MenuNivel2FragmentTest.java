package com.ue.projects.radiomarca.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uemenu.datatypes.MenuItem;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.StandIn;
import com.ue.projects.radiomarca.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * J32: the submenu row of the drawer opens the submenu screen with the item's children; a child opens as its own
 * menu item does (here a web page).
 */
@RunWith(RobolectricTestRunner.class)
public class MenuNivel2FragmentTest {

    @Test
    public void listsTheChildrenAndOpensTheOneTapped() throws Exception {
        StandIn.start();
        StandIn.pointAppAt(RuntimeEnvironment.getApplication());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        AdapterView<?> menu = activity.findViewById(R.id.menu_listview);
        long end = System.currentTimeMillis() + 30_000;
        while ((menu.getAdapter() == null || menu.getAdapter().getCount() == 0) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        int row = 0;
        while (!(menu.getAdapter().getItem(row) instanceof MenuItem)
                || !"submenu".equals(((MenuItem) menu.getAdapter().getItem(row)).getActionType())) {
            row++;
        }
        menu.performItemClick(menu.getChildAt(row - menu.getFirstVisiblePosition()), row, menu.getItemIdAtPosition(row));
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.menu_sub_listview);
        assertEquals(2, list.getChildCount());
        TextView first = list.getChildAt(0).findViewById(R.id.menu_nivel2_text_item);
        assertEquals("La radio en la web", first.getText().toString());
        assertEquals("Nuestras apps",
                ((TextView) list.getChildAt(1).findViewById(R.id.menu_nivel2_text_item)).getText().toString());

        while (shadowOf(activity).getNextStartedActivity() != null) {
            // what the start itself opened
        }
        first.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertTrue(String.valueOf(web), web.getDataString().startsWith("https://www.marca.com/radio.html"));
    }
}
