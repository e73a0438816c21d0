package com.ue.projects.radiomarca.fragments.marcadores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.ue.projects.framework.uemenu.UEMenuManager;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;
import com.ue.projects.framework.uemenu.parser.MenuParser;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.StandIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * J29, J30: the results and the league table, opened with the menu item the menu JSON gives and put into the
 * screen's container as the host does, load through the app's services from the content stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MarcadoresTest {

    @BeforeClass
    public static void standIn() throws IOException {
        StandIn.start();
    }

    @Before
    public void installImageLoader() {
        // the platform installs the manifest's providers, Picasso's among them; Robolectric leaves that to the test
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Test
    public void resultsShowTheCurrentMatchDayAndStepToTheNext() throws Exception {
        FragmentActivity activity = host(ResultsFootballFragment.newInstance(menuItem("resultadosFutbol"), true));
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
        FragmentActivity activity = host(ClassificationFootballFragment.newInstance(menuItem("clasificacionFutbol"), true));
        RecyclerView list = activity.findViewById(R.id.fragment_classification__rw);
        runUntil(() -> text(list).contains("Real Valle"));
        String table = text(list);
        assertTrue(table, table.indexOf("Atlético Ribera") < table.indexOf("Deportivo Sierra"));
        assertTrue(table, table.contains("78") && table.contains("75"));
    }

    /** The menu item of that action, from the menu JSON the app loads, found as the host finds it. */
    private static MenuItem menuItem(String action) throws IOException {
        String json;
        try (InputStream in = new URL(StandIn.get().getBaseUrl() + "/apps-cdn.example/radio/menu/menu-android.json")
                .openStream()) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        UEMenuManager.Companion.getInstance().setMenuConfiguration(MenuParser.getMenuFromJSON(json,
                new ArrayList<>(Arrays.asList("resultadosFutbol", "clasificacionFutbol", "tabs_android")), null, null));
        return UEMenuManager.Companion.getInstance().getMenuFromContentType(action);
    }

    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        return activity;
    }

    private static void runUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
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
