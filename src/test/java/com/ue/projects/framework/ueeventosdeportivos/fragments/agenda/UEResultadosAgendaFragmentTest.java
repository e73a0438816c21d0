/*
 * Drives the sports agenda fragment under Robolectric. hostAgenda starts StandIn, points the app
 * at it, initialises UEDeportivosManager with an events address template, and commits the fragment
 * for a fixed day. The two screen tests then poll the list with AppRun.runUntil for up to 20 s
 * until a known team appears. The other two tests use no screen: one parses a match and maps it to
 * a display time under a forced default time zone, and the other parses a lineup document and
 * reads each player's injury flag.
 */
package com.ue.projects.framework.ueeventosdeportivos.fragments.agenda;

import static com.ue.projects.radiomarca.activities.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ue.projects.framework.ueeventosdeportivos.R;
import com.ue.projects.framework.ueeventosdeportivos.UEDeportivosManager;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.alineacion.TeamLineup;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.Encuentro;
import com.ue.projects.framework.ueeventosdeportivos.mapper.ResultadosMapper;
import com.ue.projects.framework.ueeventosdeportivos.parser.alineaciones.AlineacionesParser;
import com.ue.projects.framework.ueeventosdeportivos.parser.parser_utils.ParserUtils;
import com.ue.projects.radiomarca.StandIn;
import com.ue.projects.radiomarca.activities.AppRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The sports agenda module, with the connection the app's Application gives it, loads the tournaments and
 * then the day's events from the content stand-in and lists the matches.
 */
@RunWith(RobolectricTestRunner.class)
public class UEResultadosAgendaFragmentTest {

    /**
     * The tournaments list and the events template both hang off this base, so the server that
     * answers must serve paths beneath it.
     */
    private static final String API = "https://api.media-group.example/sports/v1/agenda/";

    @Test
    public void listsTheMatchesOfTheDay() throws Exception {
        FragmentActivity activity = hostAgenda();

        RecyclerView list = activity.findViewById(R.id.eventos_list);
        // Loading is asynchronous; the result is not asserted here, but the assertions below print
        // the shown text if nothing arrived.
        AppRun.runUntil(() -> text(list).contains("Real Valle"), 20_000);
        String shown = text(list);
        assertTrue(shown, shown.contains("Atlético Ribera") && shown.contains("Deportivo Sierra")
                && shown.contains("Unión Costa") && shown.contains("Real Valle"));
        // The order in the list text is part of the check: the Deportivo Sierra match comes before
        // the Unión Costa one.
        assertTrue(shown, shown.indexOf("Deportivo Sierra") < shown.indexOf("Unión Costa"));
        assertTrue(list.getVisibility() == View.VISIBLE);
    }

    /** Pulled down with no parent screen around it, the day's matches load again. */
    @Test
    public void pullToRefreshReloadsTheMatches() throws Exception {
        FragmentActivity activity = hostAgenda();
        RecyclerView list = activity.findViewById(R.id.eventos_list);
        assertTrue(AppRun.runUntil(() -> text(list).contains("Real Valle"), 20_000));

        SwipeRefreshLayout swipe = activity.findViewById(R.id.agenda_refresh_container);
        // the pull starts on a match row, as a finger does
        View row = null;
        // Scans the attached rows from index 0 until one whose text mentions Real Valle, which the
        // wait above has made sure is shown.
        for (int i = 0; row == null; i++) {
            row = text(list.getChildAt(i)).contains("Real Valle") ? list.getChildAt(i) : null;
        }
        // Five pixels below the row's top, so the press lands inside the row and not on its edge.
        int top = row.getTop() + 5;
        // Down, a move 100 px lower, then up 380 px below the start, all at x = 100; the assertion
        // below needs this drag length to start a refresh.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, top}, {MotionEvent.ACTION_MOVE, top + 100}, {MotionEvent.ACTION_UP, top + 380}}) {
            // Arguments are downTime, eventTime, action, x, y and metaState, with times of zero
            // for every step.
            swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], 100, step[1], 0));
        }
        assertTrue(swipe.isRefreshing());
        // Waits for the spinner to stop and for the reloaded list to show the team again.
        assertTrue(AppRun.runUntil(() -> !swipe.isRefreshing() && text(list).contains("Real Valle"), 20_000));
        assertTrue(text(list), text(list).contains("Atlético Ribera") && text(list).contains("Unión Costa"));
    }

    /** A UTC start in the hour Madrid's clock skips shows at its own Madrid time, as the agenda shows it. */
    @Test
    public void utcStartShowsAtLocalTime() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is JVM-wide, so the saved zone is put back in finally even when the
        // assertion fails.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Madrid"));
        try {
            // On 2024-03-31 Madrid moves to UTC+2 at 01:00 UTC, so 02:30Z is 04:30 local; a fixed
            // +1 offset would give 03:30.
            Encuentro match = (Encuentro) ParserUtils.getEventoDeportivo("02", new JSONObject(
                    "{\"startDate\": \"2024-03-31T02:30:00.000Z\", \"tournament\": {\"id\": \"02_1\"},"
                            + " \"sportEvent\": {\"id\": \"e1\", \"status\": {\"id\": 0},"
                            + " \"competitors\": {\"homeTeam\": {\"id\": \"t1\"}, \"awayTeam\": {\"id\": \"t2\"}}}}"));
            // "UTC" is passed in, yet the expected hour is the default zone's local time.
            assertEquals("04:30", ResultadosMapper.encuentroToEncuentroVista(Locale.getDefault(), match, "UTC").getHora());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** Of a match's lineup, a starter is not injured and an injured player is. */
    @Test
    public void lineupTellsInjuredFromStarters() throws Exception {
        // The same team serves as home and away; p1 has no lesionado key, so its flag must come
        // out false, while p2's is true.
        String team = "{\"teamInfo\": {\"id\": \"t1\"}, \"substitutesActualLineup\": [], \"actualLineup\": [],"
                + " \"substitutesInicialLineup\": [], \"inicialLineup\": [{\"id\": \"p1\", \"titular\": true},"
                + " {\"id\": \"p2\", \"titular\": true, \"lesionado\": true}]}";
        // The envelope reads status "success", then data.lineup.lineups with homeTeam and
        // awayTeam.
        TeamLineup home = new AlineacionesParser().parseAlineaciones("{\"status\": \"success\", \"data\": {\"lineup\":"
                + " {\"lineups\": {\"homeTeam\": " + team + ", \"awayTeam\": " + team + "}}}}").getEquipoLocal();
        assertFalse(home.getInitialLineUp().get(0).isLesionado());
        assertTrue(home.getInitialLineUp().get(1).isLesionado());
    }

    /** The agenda of 2 June 2024 in a bare activity, with the content stand-in behind it. */
    private static FragmentActivity hostAgenda() throws Exception {
        StandIn.start();
        // The app is pointed at StandIn before initManager, so the manager's requests go to it.
        StandIn.pointAppAt(RuntimeEnvironment.getApplication());
        // what a host sets up: the site and the events address with the module's placeholders
        UEDeportivosManager.Companion.getInstance().initManager("2",
                API + "{site}/{date}.json?tournaments={eventsIds}&preset={idPreset}&tz={timezoneoffset}", "", false);
        Calendar day = Calendar.getInstance();
        // Only year through minute are set, to noon on 2 June; seconds and milliseconds keep the
        // current time's values.
        day.set(2024, Calendar.JUNE, 2, 12, 0);

        // setup() takes the activity through create, start and resume, so it can host the
        // fragment.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment and its views before returning, so callers can find
        // eventos_list and agenda_refresh_container right away.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, UEResultadosAgendaFragment.newInstance(day, "", null,
                        API + "tournaments.json", true))
                .commitNow();
        return activity;
    }
}
