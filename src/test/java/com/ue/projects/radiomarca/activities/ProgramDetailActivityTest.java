/*
 * Reaches the programme detail through the drawer's programme list and tests the screen on that
 * programme's podcasts. The test marks the programme as a favourite in the database, starts the
 * first podcast and then picks an earlier day in the calendar. The shared opener also serves the
 * download test, so both begin on the same page.
 */
package com.ue.projects.radiomarca.activities;

import static com.ue.projects.radiomarca.activities.AppRun.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.database.Database;
import com.ue.projects.radiomarca.datatypes.programacion.Programa;
import com.ue.projects.radiomarca.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/**
 * The programme detail, opened from the programme list, loads the programme's podcasts by date, keeps it as a
 * favourite, plays a podcast and shows one day's podcasts (its download button: DownloadsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramDetailActivityTest {

    @Test
    public void showsProgrammeWithPodcastsFavouriteAndPlay() throws Exception {
        // The same opener the download test uses, so both tests start from an identical screen.
        ProgramDetailActivity activity = open();
        Application app = activity.getApplication();
        // The programme the list handed over in the intent is the one whose favourite state is
        // checked in the database below.
        Programa fromList = activity.getIntent().getParcelableExtra(ProgramDetailActivity.ARG_PROGRAM);

        ViewGroup list = activity.findViewById(R.id.programa_detail_container);
        // Podcasts load after the screen opens, so this waits up to 30 seconds for a podcast row.
        // The title and date header are read only after it appears.
        assertTrue("the podcasts are shown", AppRun.runUntil(() -> find(list, R.id.podcast_item_continuar) != null, 30_000));
        assertEquals("Primer Toque", ((TextView) find(list, R.id.programa_detail_titulo)).getText().toString());
        // The expected header goes through the app's own date formatter rather than a fixed
        // string, so only the date itself is tested.
        assertEquals(Utils.formatDate("2024-06-03"), ((TextView) find(list, R.id.section_tv)).getText().toString());

        find(list, R.id.programa_detail_favorito).performClick();
        // A separate database handle, opened and closed just for this read, shows that the tap was
        // stored and not only shown on screen.
        Database db = new Database(app);
        db.open();
        assertTrue(db.isFavorito(fromList));
        db.close();

        find(list, R.id.podcast_item_continuar).performClick();
        // The extra's key is a string resource, so the test looks for the same key the app sets.
        String urlExtra = app.getString(R.string.player_url);
        // Polls the started services for up to 10 seconds for one that carries a player URL ending
        // in the first podcast's file.
        assertNotNull("the first podcast plays", AppRun.startedService(started -> started.hasExtra(urlExtra)
                && started.getStringExtra(urlExtra).endsWith("/cdn.example/audio/podcasts/primer-toque-201.mp3"), 10_000));

        find(list, R.id.calendar_iv).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months start at zero, so this sets 31 May 2024. Confirming the dialog makes the
        // header switch to that day.
        picker.updateDate(2024, Calendar.MAY, 31);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        assertEquals(Utils.formatDate("2024-05-31"), ((TextView) find(list, R.id.section_tv)).getText().toString());
        assertNotNull("the day's filter shows", find(list, R.id.filter_episodes_tv));
    }

    /**
     * The app started as its launcher starts it; a tap on "Primer Toque" in the drawer's programme list, and the page
     * the app asks for then.
     */
    public static ProgramDetailActivity open() throws Exception {
        // Starts the app with its menu loaded, then opens the "programas" entry.
        MainActivity main = AppRun.start(AppRun.appWithMaster());
        RecyclerView rows = AppRun.open(main, "programas").requireView().findViewById(R.id.programas_list_container);
        // The list fills after the screen opens, so this waits up to 30 seconds for the row before
        // tapping it.
        assertTrue("the programmes are listed", AppRun.runUntil(() -> AppRun.findText(rows, "Primer Toque") != null, 30_000));
        AppRun.rowOf(AppRun.findText(rows, "Primer Toque")).performClick();
        return AppRun.startedScreen(ProgramDetailActivity.class);
    }
}
