/*
 * Two tests go through openFromMenu, which starts the app, taps the drawer row with the given
 * action, empties the record of started activities and waits for the list
 * R.id.fragment_classification__rw. They then poll AppRun.text of that list until the expected
 * names show. The third test needs no running app: it writes a Narracion to a Parcel and reads it
 * back through its CREATOR.
 */
package com.ue.projects.radiomarca.fragments.marcadores;

import static com.ue.projects.radiomarca.activities.AppRun.runUntil;
import static com.ue.projects.radiomarca.activities.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.Narracion;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.activities.MainActivity;
import com.ue.projects.radiomarca.activities.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The results and the league table, opened from the drawer of the started app, load through the app's
 * services from the content stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MarcadoresTest {

    @Test
    public void resultsShowTheCurrentMatchDayAndStepToTheNext() throws Exception {
        MainActivity activity = openFromMenu("resultadosFutbol");
        RecyclerView list = activity.findViewById(R.id.fragment_classification__rw);
        TextView header = activity.findViewById(R.id.resultado_header_jornada_nombre);
        // The header is checked only after the list shows data, since the results are not there at
        // once.
        assertTrue(runUntil(() -> text(list).contains("Deportivo Sierra")));
        assertEquals("Jornada 37", header.getText().toString());
        assertTrue(text(list), text(list).contains("Atlético Ribera") && text(list).contains("Real Valle"));

        // a tap on a match opens its page, which the sports API names
        View match = null;
        // Takes the first row whose text names the team; the loop ends as soon as one matches.
        for (int i = 0; match == null; i++) {
            match = text(list.getChildAt(i)).contains("Atlético Ribera") ? list.getChildAt(i) : null;
        }
        match.performClick();
        // peekNextStartedActivity only looks; getNextStartedActivity on the next line then takes
        // the same intent.
        assertTrue(runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString()
                .startsWith("https://www.marca.com/radio/2024/06/03/previa-derbi.html"));

        // The next button moves from match day 37 to 38; the wait covers both the new header and
        // the new rows.
        activity.findViewById(R.id.resultado_header_jornada_siguiente).performClick();
        assertTrue(runUntil(() -> "Jornada 38".equals(header.getText().toString()) && text(list).contains("Unión Costa")));
        // the last match day has no next one
        assertEquals(View.GONE, activity.findViewById(R.id.resultado_header_jornada_siguiente).getVisibility());
    }

    @Test
    public void tableListsTheTeamsInOrder() throws Exception {
        MainActivity activity = openFromMenu("clasificacionFutbol");
        RecyclerView list = activity.findViewById(R.id.fragment_classification__rw);
        assertTrue(runUntil(() -> text(list).contains("Real Valle")));
        String table = text(list);
        // The order is checked on the list's joined text: the team found earlier in it is the one
        // placed higher.
        assertTrue(table, table.indexOf("Atlético Ribera") < table.indexOf("Deportivo Sierra"));
        assertTrue(table, table.contains("78") && table.contains("75"));
    }

    /** A match's narration comes back from a Parcel with its writer and comments. */
    @Test
    public void narrationComesBackFromAParcel() {
        Narracion narracion = new Narracion();
        narracion.setNombreRedactor("Ana Ruiz");
        narracion.setComentarios(new ArrayList<>(Arrays.asList("Gol de Atlético Ribera", "Final")));
        Parcel parcel = Parcel.obtain();
        narracion.writeToParcel(parcel, 0);
        // The position is set back to 0 so reading starts at the first written value; the check
        // relies on Narracion's equals.
        parcel.setDataPosition(0);
        assertEquals(narracion, Narracion.CREATOR.createFromParcel(parcel));
    }

    /** Starts the app as the launcher does and taps the drawer row with that action. */
    private static MainActivity openFromMenu(String action) throws Exception {
        MainActivity activity = AppRun.start(AppRun.appWithMaster());
        AppRun.tapDrawerRow(activity, action);
        // Activities started while the app comes up or the row is tapped are cleared, so a later
        // getNextStartedActivity sees only what the test's own tap starts.
        shadowOf(activity).clearNextStartedActivities();
        assertTrue(runUntil(() -> activity.findViewById(R.id.fragment_classification__rw) != null));
        return activity;
    }
}
