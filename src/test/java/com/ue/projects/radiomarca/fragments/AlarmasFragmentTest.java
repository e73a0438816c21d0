/*
 * Checks one alarm end to end. It is added through the time picker two minutes ahead and read back
 * from Database to find its trigger time. The main looper then runs past that time, and the test
 * expects a service start carrying a live stream URL. Afterwards the stored alarm is disabled, and
 * a Monday repeat set from the expanded row is both stored and shown.
 */
package com.ue.projects.radiomarca.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.activities.AppRun;
import com.ue.projects.radiomarca.activities.MainActivity;
import com.ue.projects.radiomarca.database.Database;
import com.ue.projects.radiomarca.datatypes.alarms.Alarma;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

/**
 * An alarm added on the alarms screen (opened from the drawer) goes off at its time, is turned off and starts
 * the default station; a tap on its row opens its days, and a tap on L repeats it on Mondays.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmasFragmentTest {

    @Test
    public void alarmGoesOffAndStartsTheRadio() throws Exception {
        MainActivity activity = AppRun.start(AppRun.appWithMaster());
        Application app = activity.getApplication();
        Fragment screen = AppRun.open(activity, "alarmas");
        assertTrue(screen instanceof AlarmasFragment);

        // Two minutes ahead keeps the time in the future; Calendar rolls hours and days, so 23:59
        // gives 00:01 of the next day.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, 2);
        screen.getView().findViewById(R.id.alarmas_add_button).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();

        RecyclerView list = screen.getView().findViewById(R.id.alarmas_content);
        assertEquals(1, list.getChildCount());
        // The row shows zero-padded hours and minutes, e.g. 9:05 as "09:05".
        assertEquals(String.format(Locale.getDefault(), "%02d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)),
                ((TextView) list.getChildAt(0).findViewById(R.id.alarm_item_hora)).getText().toString());

        Database db = new Database(app);
        db.open();
        Alarma alarma = db.getAlarmas().get(0);
        db.close();
        // calculateAlarm runs before getTimeInMillis is read for the delay.
        alarma.calculateAlarm();
        // Earlier service starts are cleared so the search below only matches starts caused by the
        // alarm.
        shadowOf(app).clearStartedServices();
        // Runs the main looper for the time left plus a 1 000 ms margin, e.g. an alarm 120 000 ms
        // away gives 121 000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(
                Duration.ofMillis(alarma.getTimeInMillis() - Calendar.getInstance().getTimeInMillis() + 1000));

        String urlExtra = app.getString(R.string.player_url);
        // Any queued start whose player URL extra contains "/audio/directo/" counts, searched for
        // up to 15 000 ms.
        assertNotNull("the default station plays", AppRun.startedService(started -> started.hasExtra(urlExtra)
                && started.getStringExtra(urlExtra).contains("/audio/directo/"), 15_000));
        db.open();
        assertFalse("the alarm went off once", db.getAlarmas().get(0).isEnabled());
        db.close();

        // Tapping the row opens it, which exposes the delete button and the day toggles used next.
        list.getChildAt(0).performClick();
        AppRun.idle();
        assertNotNull("the open row shows the delete", AppRun.find(list, R.id.alarm_item_delete));
        AppRun.find(list, R.id.alarm_item_lu).performClick();
        AppRun.idle();
        db.open();
        // Day index 0 is Monday, the "L" toggle that was tapped.
        assertTrue("the alarm repeats on Mondays", db.getAlarmas().get(0).getDaysOfWeek().isSet(0));
        db.close();
        assertEquals("L", AppRun.text(AppRun.find(list, R.id.alarm_item_days_text)).trim());
    }
}
