package com.ue.projects.radiomarca.fragments;

import static com.ue.projects.radiomarca.activities.AppRun.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.activities.AppRun;
import com.ue.projects.radiomarca.activities.MainActivity;
import com.ue.projects.radiomarca.activities.ProgramDetailActivity;
import com.ue.projects.radiomarca.database.Database;
import com.ue.projects.radiomarca.datatypes.alarms.Alerta;
import com.ue.projects.radiomarca.datatypes.programacion.Parrilla;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The week's schedule, opened from the drawer, shows a tab per day with its programmes under the parts of the
 * day, the one on air marked live; a programme opens its detail; the bell of a programme sets a reminder that
 * notifies when the programme starts, and then the next reminder is set again.
 */
@RunWith(RobolectricTestRunner.class)
public class ParrillaFragmentTest {

    @Test
    public void showsScheduleAndRemindsOfAProgramme() throws Exception {
        MainActivity activity = AppRun.start(AppRun.appWithMaster());
        Fragment screen = AppRun.open(activity, "parrilla");
        assertTrue(screen instanceof ParrillaFragment);
        View root = screen.getView();
        // A bell appears only on a bound programme row, so it marks the schedule as loaded. The
        // wait is up to 30 seconds.
        assertTrue("the day's programmes are shown",
                AppRun.runUntil(() -> find(root, R.id.parrilla_item_ic_alerta) != null, 30_000));
        // a header over each part of the day, at the top and where the part changes: the afternoon's two share one
        ViewGroup day = (ViewGroup) find(root, R.id.parrilla_dia_container);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < day.getChildCount(); i++) {
            TextView part = day.getChildAt(i).findViewById(R.id.title_tv);
            TextView title = day.getChildAt(i).findViewById(R.id.parrilla_item_titulo);
            // Headers are recorded as "# name", programmes by their title and other rows as empty,
            // e.g. "# Tarde,Área Grande".
            rows.add(part != null ? "# " + part.getText() : title != null ? title.getText().toString() : "");
        }
        String parts = String.join(",", rows);
        assertTrue(parts, parts.startsWith("# Madrugada,Noche de Tertulia,# Mañana,")
                && parts.contains(",# Tarde,Área Grande,La Prórroga"));

        // Today's programme on air (after the day's last one, the next one: the first of the day again) shows the
        // live title over its data on the live ground; the others show neither.
        String live = Parrilla.getInstance().getProgrammingNow().get(0).getPrograma().getTitulo();
        // Each programme row goes into exactly one set, by whether it shows the live title.
        Set<String> marked = new HashSet<>();
        Set<String> plain = new HashSet<>();
        for (int i = 0; i < day.getChildCount(); i++) {
            View row = day.getChildAt(i);
            TextView title = row.findViewById(R.id.parrilla_item_titulo);
            if (title != null) {
                View liveTitle = row.findViewById(R.id.parrilla_item_title);
                // A visible live title with blank text does not count as live.
                boolean shown = liveTitle.isShown() && !AppRun.text(liveTitle).trim().isEmpty();
                Drawable ground = row.findViewById(R.id.parrilla_item_data).getBackground();
                // The live ground must be a plain colour equal to the live background colour.
                boolean liveGround = ground instanceof ColorDrawable
                        && ((ColorDrawable) ground).getColor() == activity.getColor(R.color.parrilla_live_emision_bg);
                assertEquals(title.getText() + ": live title and live ground together", shown, liveGround);
                (shown ? marked : plain).add(title.getText().toString());
            }
        }
        // Only the programme on air is marked, and at least one other row shows as plain.
        assertEquals(Set.of(live), marked);
        assertFalse(plain.isEmpty());

        TabLayout tabs = root.findViewById(R.id.tab_layout);
        // There is one tab per weekday.
        assertEquals(7, tabs.getTabCount());
        // The next day wraps from the last tab to the first, e.g. 6 becomes 0.
        int otherDay = (tabs.getSelectedTabPosition() + 1) % 7;
        tabs.getTabAt(otherDay).select();
        AppRun.idle();
        assertEquals(otherDay, ((ViewPager) root.findViewById(R.id.viewpager)).getCurrentItem());

        View bell = find(root, R.id.parrilla_item_ic_alerta);
        // A tap on the row holding the bell opens the detail, while the bell itself sets the
        // reminder.
        shadowOf(activity).clearNextStartedActivities();
        ((View) bell.getParent()).performClick();
        assertEquals(ProgramDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // One tap on the bell stores exactly one reminder.
        bell.performClick();
        Database db = new Database(activity);
        db.open();
        List<Alerta> alertas = db.getAlertas();
        db.close();
        assertEquals(1, alertas.size());
        Alerta alerta = alertas.get(0);
        // calculateAlarm fills in the time the loop below waits for.
        alerta.calculateAlarm();

        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Two rounds: the first notification, then the one from the reminder set again after it.
        for (int time = 1; time <= 2; time++) {
            // A reminder that went off sets the next one (the reminders' clock has not moved: the same one again).
            long delay = alerta.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
            // The main looper's clock moves to one second past the reminder time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delay + 1000));
            List<Notification> shown = shadowOf(notifications).getAllNotifications();
            assertEquals("reminder " + time, 1, shown.size());
            assertEquals(alerta.getTitulo(), String.valueOf(shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
            // The notification's tap intent asks for the radio to start playing.
            assertTrue(shadowOf(shown.get(0).contentIntent).getSavedIntent().getBooleanExtra("auto_play_radio", false));
            // Clearing the notifications leaves the next round counting only its own.
            notifications.cancelAll();
        }
    }
}
