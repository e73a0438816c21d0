/*
 * Checks the default station from the settings hub. After tapping the hub's station row, the test
 * takes the activity that tap started and waits for its list to bind. It reads the visible rows by
 * the name each shows and compares the checked box against ChannelList's default station. It taps
 * another row, idles the main looper, and reads the rows again.
 */
package com.ue.projects.radiomarca.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.activities.ConfiguracionEmisoraActivity;
import com.ue.projects.radiomarca.activities.MainActivity;
import com.ue.projects.radiomarca.activities.AppRun;
import com.ue.projects.radiomarca.datatypes.emisoras.ChannelList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The station settings screen, opened from its row of the settings hub, lists the stations of the feed and the
 * one tapped becomes the default.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfiguracionEmisoraTest {

    @Test
    public void tappedStationBecomesTheDefault() throws Exception {
        MainActivity main = AppRun.start(AppRun.appWithMaster());
        AppRun.open(main, "configuracion").requireView().findViewById(R.id.ajustes_emisora).performClick();
        // startedScreen brings up the activity that the hub's tap started, so the test works on
        // that screen rather than on one built separately.
        ConfiguracionEmisoraActivity activity = AppRun.startedScreen(ConfiguracionEmisoraActivity.class);
        RecyclerView list = activity.findViewById(R.id.configuracion_content);

        // Polls for up to 5 000 ms until at least two named rows are bound.
        assertTrue(AppRun.runUntil(() -> rows(list).size() >= 2, 5_000));
        Map<String, View> rows = rows(list);
        // The map keeps child order, so the key list reads the stations top to bottom.
        assertEquals("[Nacional, Madrid]", rows.keySet().toString());
        assertEquals("Nacional", ChannelList.getInstance().getDefaultRadioStation(activity).getName());
        assertTrue(((CheckBox) rows.get("Nacional").findViewById(R.id.emisora_item_checkbox)).isChecked());

        rows.get("Madrid").performClick();
        // Idling the main looper lets the click's handling and any list rebinding finish before
        // the default is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Madrid", ChannelList.getInstance().getDefaultRadioStation(activity).getName());
        // The rows are collected again after the tap instead of reusing the earlier map.
        rows = rows(list);
        assertTrue(((CheckBox) rows.get("Madrid").findViewById(R.id.emisora_item_checkbox)).isChecked());
        assertFalse(((CheckBox) rows.get("Nacional").findViewById(R.id.emisora_item_checkbox)).isChecked());
    }

    /** The station rows on screen, by the name they show. */
    private static Map<String, View> rows(RecyclerView list) {
        // Insertion order follows the children; a repeated name keeps the later row.
        Map<String, View> rows = new LinkedHashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.emisora_item_nombre);
            // Children without a name view are skipped.
            if (name != null) rows.put(name.getText().toString(), list.getChildAt(i));
        }
        return rows;
    }
}
