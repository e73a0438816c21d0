/*
 * Both tests start the app through AppRun. The first taps the drawer row with action submenu and
 * reads the rows of R.id.menu_sub_listview. The second writes the configuration held by the
 * UEMenuManager singleton to a Parcel and reads it back through MenuConfiguration.CREATOR.
 */
package com.ue.projects.radiomarca.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uemenu.UEMenuManager;
import com.ue.projects.framework.uemenu.datatypes.MenuConfiguration;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.activities.MainActivity;
import com.ue.projects.radiomarca.activities.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The submenu row of the drawer opens the submenu screen with the item's children; a child opens as its own
 * menu item does (here a web page).
 */
@RunWith(RobolectricTestRunner.class)
public class MenuNivel2FragmentTest {

    @Test
    public void listsTheChildrenAndOpensTheOneTapped() throws Exception {
        MainActivity activity = AppRun.start(AppRun.appWithMaster());
        AppRun.tapDrawerRow(activity, "submenu");

        RecyclerView list = activity.findViewById(R.id.menu_sub_listview);
        // The RecyclerView in use keeps one child view per item, so the child count is the number
        // of entries in the submenu.
        assertEquals(2, list.getChildCount());
        TextView first = list.getChildAt(0).findViewById(R.id.menu_nivel2_text_item);
        assertEquals("La radio en la web", first.getText().toString());
        assertEquals("Nuestras apps",
                ((TextView) list.getChildAt(1).findViewById(R.id.menu_nivel2_text_item)).getText().toString());

        // Cleared first so that getNextStartedActivity returns the intent from this tap.
        shadowOf(activity).clearNextStartedActivities();
        first.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertTrue(String.valueOf(web), web.getDataString().startsWith("https://www.marca.com/radio.html"));
    }

    /** The loaded menu, handed on through a Parcel, keeps its settings. */
    @Test
    public void menuKeepsItsSettingsThroughAParcel() throws Exception {
        // Only the start's effect on UEMenuManager is used; the activity is not kept.
        AppRun.start(AppRun.appWithMaster());
        Parcel parcel = Parcel.obtain();
        UEMenuManager.Companion.getInstance().getMenuConfiguration().writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts at the first written value.
        parcel.setDataPosition(0);

        MenuConfiguration menu = MenuConfiguration.CREATOR.createFromParcel(parcel);
        assertEquals("utm_source=app", menu.getConf().get("parametros_url_web"));
    }
}
