package com.ue.projects.radiomarca.fragments.marcadores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uemenu.datatypes.MenuItem;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.StandIn;
import com.ue.projects.radiomarca.activities.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * J29, J30: the results and the league table, opened from the drawer of the started app, load through the app's
 * services from the content stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MarcadoresTest {

    /** Before the app's start: Retrofit takes its platform from the stand-in's settings then. */
    @BeforeClass
    public static void standIn() throws IOException {
        StandIn.start();
    }

    @Test
    public void resultsShowTheCurrentMatchDayAndStepToTheNext() throws Exception {
        MainActivity activity = openFromMenu("resultadosFutbol");
        RecyclerView list = activity.findViewById(R.id.fragment_classification__rw);
        TextView header = activity.findViewById(R.id.resultado_header_jornada_nombre);
        runUntil(() -> text(list).contains("Deportivo Sierra"));
        assertEquals("Jornada 37", header.getText().toString());
        assertTrue(text(list), text(list).contains("Atlético Ribera") && text(list).contains("Real Valle"));

        // a tap on a match opens its page, which the sports API names
        View match = null;
        for (int i = 0; match == null; i++) {
            match = text(list.getChildAt(i)).contains("Atlético Ribera") ? list.getChildAt(i) : null;
        }
        match.performClick();
        runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString()
                .startsWith("https://www.marca.com/radio/2024/06/03/previa-derbi.html"));

        activity.findViewById(R.id.resultado_header_jornada_siguiente).performClick();
        runUntil(() -> "Jornada 38".equals(header.getText().toString()) && text(list).contains("Unión Costa"));
        // the last match day has no next one
        assertEquals(View.GONE, activity.findViewById(R.id.resultado_header_jornada_siguiente).getVisibility());
    }

    @Test
    public void tableListsTheTeamsInOrder() throws Exception {
        MainActivity activity = openFromMenu("clasificacionFutbol");
        RecyclerView list = activity.findViewById(R.id.fragment_classification__rw);
        runUntil(() -> text(list).contains("Real Valle"));
        String table = text(list);
        assertTrue(table, table.indexOf("Atlético Ribera") < table.indexOf("Deportivo Sierra"));
        assertTrue(table, table.contains("78") && table.contains("75"));
    }

    /** Starts the app as the launcher does and taps the drawer row with that action once the menu is there. */
    private static MainActivity openFromMenu(String action) throws Exception {
        StandIn.pointAppAt(RuntimeEnvironment.getApplication());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        AdapterView<?> menu = activity.findViewById(R.id.menu_listview);
        runUntil(() -> menu.getAdapter() != null && menu.getAdapter().getCount() > 0);
        int row = 0;
        while (!(menu.getAdapter().getItem(row) instanceof MenuItem)
                || !action.equals(((MenuItem) menu.getAdapter().getItem(row)).getActionType())) {
            row++;
        }
        menu.performItemClick(menu.getChildAt(row - menu.getFirstVisiblePosition()), row, menu.getItemIdAtPosition(row));
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // what the start itself opened
        }
        runUntil(() -> activity.findViewById(R.id.fragment_classification__rw) != null);
        return activity;
    }

    private static void runUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("not shown in time", condition.getAsBoolean());
    }

    /** The texts of the views on screen, one after another. */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
