package com.ue.projects.radiomarca.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.audiodownloader.DownloadsService;
import com.ue.projects.radiomarca.database.Database;
import com.ue.projects.radiomarca.datatypes.programacion.Programa;
import com.ue.projects.radiomarca.parser.ProgramasParser;
import com.ue.projects.radiomarca.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;

/**
 * J15: the programme detail, started as the list starts it (a programme of the list in arg_programa), loads the
 * programme's podcasts by date, keeps it as a favourite, plays a podcast, downloads it and shows one day's podcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramDetailActivityTest {

    @Test
    public void showsProgrammeWithPodcastsFavouriteAndPlay() throws Exception {
        Application app = (Application) SettingsRun.appWithMaster();
        Programa fromList = ProgramasParser.parseProgramasList(new String(Files.readAllBytes(
                Paths.get("sample-data/apps.example/station/programas.json")), StandardCharsets.UTF_8))
                .getProgramas().get(1);
        Intent intent = new Intent(app, ProgramDetailActivity.class).putExtra(ProgramDetailActivity.ARG_PROGRAM, fromList);
        ProgramDetailActivity activity = Robolectric.buildActivity(ProgramDetailActivity.class, intent).setup().get();

        ViewGroup list = activity.findViewById(R.id.programa_detail_container);
        assertTrue("the podcasts are shown", SettingsRun.runUntil(() -> find(list, R.id.podcast_item_continuar) != null, 30_000));
        assertEquals("Primer Toque", ((TextView) find(list, R.id.programa_detail_titulo)).getText().toString());
        assertEquals(Utils.formatDate("2024-06-03"), ((TextView) find(list, R.id.section_tv)).getText().toString());

        find(list, R.id.programa_detail_favorito).performClick();
        Database db = new Database(app);
        db.open();
        assertTrue(db.isFavorito(fromList));
        db.close();

        find(list, R.id.podcast_item_continuar).performClick();
        String urlExtra = app.getString(R.string.player_url);
        assertTrue("the first podcast plays", SettingsRun.startedService(started -> started.hasExtra(urlExtra)
                && started.getStringExtra(urlExtra).endsWith("/cdn.example/audio/podcasts/primer-toque-201.mp3"), 10_000));

        find(list, R.id.podcast_item_download).performClick();
        assertTrue("the first podcast downloads", SettingsRun.startedService(started -> started.getComponent() != null
                && DownloadsService.class.getName().equals(started.getComponent().getClassName())
                && "201".equals(started.getStringExtra("id")), 10_000));

        find(list, R.id.calendar_iv).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, Calendar.MAY, 31);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SettingsRun.runUntil(() -> false, 200);
        assertEquals(Utils.formatDate("2024-05-31"), ((TextView) find(list, R.id.section_tv)).getText().toString());
        assertEquals(View.VISIBLE, find(list, R.id.filter_episodes_tv).getVisibility());
    }

    private static View find(ViewGroup list, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
