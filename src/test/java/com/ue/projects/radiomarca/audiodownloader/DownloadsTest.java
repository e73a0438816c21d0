package com.ue.projects.radiomarca.audiodownloader;

import static com.ue.projects.radiomarca.activities.AppRun.find;
import static com.ue.projects.radiomarca.activities.AppRun.findText;
import static com.ue.projects.radiomarca.activities.AppRun.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.RadioMarcaApplication;
import com.ue.projects.radiomarca.activities.MainActivity;
import com.ue.projects.radiomarca.activities.ProgramDetailActivity;
import com.ue.projects.radiomarca.activities.ProgramDetailActivityTest;
import com.ue.projects.radiomarca.activities.AppRun;
import com.ue.projects.radiomarca.audiodownloader.db.DownloadDB;
import com.ue.projects.radiomarca.audioplayer.AudioExoPlayerService;
import com.ue.projects.radiomarca.audioplayer.AudioManagerRM;
import com.ue.projects.radiomarca.audioplayer.AudioState;
import com.ue.projects.radiomarca.fragments.DownloadFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The download button of a podcast on the programme page starts the download service (init, then start), which
 * stores the file and marks it completed; its notification opens the downloads screen, where a tap on the row plays
 * the file with no network. Rows whose delete was still pending when the app stopped stay hidden on the next opening;
 * downloads left unfinished are offered for resuming there, and the answer is taken at once.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    /** The downloads' manager and database live in statics: each test (and the ones after) runs as a new process does. */
    @Before
    @After
    public void newProcess() throws Exception {
        for (Class<?> type : new Class<?>[]{DownloadDB.class, DownloadsManager.class}) {
            Field instance = type.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @Test
    public void podcastDownloadsAndPlaysOffline() throws Exception {
        ProgramDetailActivity programme = ProgramDetailActivityTest.open();
        Application app = programme.getApplication();
        View page = programme.findViewById(R.id.programa_detail_container);
        assertTrue("the podcasts are shown", runUntil(() -> find(page, R.id.podcast_item_download) != null, 30_000));

        shadowOf(app).clearStartedServices();
        find(page, R.id.podcast_item_download).performClick();
        DownloadsService service = Robolectric.buildService(DownloadsService.class).create().get();
        List<String> actions = new ArrayList<>();
        Notification shown = null;
        for (Intent command; (command = shadowOf(app).getNextStartedService()) != null; ) {
            if (command.getComponent() != null
                    && DownloadsService.class.getName().equals(command.getComponent().getClassName())) {
                actions.add(command.getAction());
                service.onStartCommand(command, 0, actions.size());
                // the notification is there while the podcast downloads (the end of the download takes it away)
                shown = shadowOf(service).getLastForegroundNotification();
            }
        }
        assertEquals(List.of(DownloadsUtils.ACTION.INIT_DOWNLOADER, DownloadsUtils.ACTION.START_DOWNLOAD), actions);
        // The service tells of the finished download with its status broadcast (the database is busy till then).
        // (read from a copy: the download's thread adds to the list meanwhile)
        assertTrue(runUntil(() -> new ArrayList<>(shadowOf(app).getBroadcastIntents()).stream()
                .anyMatch(sent -> sent != null && "com.ue.projects.radiomarca.action.updatestatus".equals(sent.getAction())), 5_000));
        assertEquals("completed", DownloadDB.getInstance(app).getDownload("201").getEstado());
        File file = new File(DownloadsUtils.folder, "Primer Toque_2024-06-03_07-00-00.mp3");
        assertEquals(4128, file.length());

        // The download notification opens the downloads screen, where a tap on the row plays the file.
        Intent opened = shadowOf(shown.contentIntent).getSavedIntent();
        MainActivity downloads = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        RecyclerView[] list = {null};
        assertTrue(runUntil(() -> {
            Fragment screen = downloads.getSupportFragmentManager().findFragmentById(R.id.container);
            list[0] = screen instanceof DownloadFragment && screen.getView() != null
                    ? screen.getView().findViewById(R.id.descargas_list_container) : null;
            return list[0] != null && list[0].getChildCount() > 0;
        }, 20_000));
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        list[0].getChildAt(0).findViewById(R.id.podcast_descarga_item).performClick();
        Intent start = AppRun.startedService(started -> "com.ue.projects.radiomarca.action.startforeground"
                .equals(started.getAction()), 5_000);
        assertNotNull(start);
        assertEquals(file.getPath(), start.getStringExtra(app.getString(R.string.player_url)));
        assertEquals("Primer Toque", start.getStringExtra(app.getString(R.string.player_title)));
        assertEquals("2024-06-03 - 07:00", start.getStringExtra(app.getString(R.string.player_text_2)));
        Robolectric.buildService(AudioExoPlayerService.class, start).create().startCommand(0, 1);
        assertTrue(runUntil(() -> AudioManagerRM.instance.getCurrentState() == AudioState.PLAYING, 6_000));
    }

    /** The rows whose delete was pending when the app stopped (their ids kept for that) stay hidden, the first too. */
    @Test
    public void rowsPendingDeleteStayHiddenOnNextOpening() throws Exception {
        RadioMarcaApplication app = AppRun.appWithMaster();
        for (String id : new String[]{"12", "17", "22"}) {
            DownloadDB.getInstance(app).insertDownload(id, "Programa " + id, "http://x/" + id + ".mp3", null, null, null, "10");
            DownloadDB.getInstance(app).updateDownload(id, "", "", "completed", 100);
        }
        PreferenceManager.getDefaultSharedPreferences(app).edit().putStringSet("values", Set.of("12", "22")).apply();

        View list = AppRun.open(AppRun.start(app), "descargas").requireView().findViewById(R.id.descargas_list_container);
        assertTrue(runUntil(() -> findText(list, "Programa 17") != null));
        assertNull(findText(list, "Programa 12"));
        assertNull(findText(list, "Programa 22"));
    }

    /** Unfinished downloads: the prompt on opening takes "SÍ" (each starts again) and "NO" (all dropped) at once. */
    @Test
    public void resumePromptAnswersAtOnce() throws Exception {
        RadioMarcaApplication app = AppRun.appWithMaster();
        for (String id : new String[]{"31", "32", "33"}) {
            DownloadDB.getInstance(app).insertDownload(id, "Programa " + id, "http://x/" + id + ".mp3", null, null, null, "10");
            DownloadDB.getInstance(app).updateDownload(id, "", "", "paused", 0);
        }
        AppRun.open(AppRun.start(app), "descargas");
        assertTrue(runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(app).clearStartedServices();
        assertTrue("resumed at once", tap(first, DialogInterface.BUTTON_POSITIVE) < 3_000);
        List<String> started = new ArrayList<>();
        for (Intent command; (command = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(command.getAction() + " " + command.getStringExtra("id"));
        }
        String start = DownloadsUtils.ACTION.START_DOWNLOAD;
        assertEquals(List.of(start + " 31", start + " 32", start + " 33"), started);

        // opened again from the download notification, the downloads still unfinished
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                .setAction(DownloadsUtils.ACTION.MAIN_DOWNLOADER)).setup();
        assertTrue(runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != first));
        assertTrue("dropped at once", tap(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE) < 3_000);
        assertTrue(DownloadDB.getInstance(app).getDownloaded().isEmpty());
    }

    /** Taps this button of the dialog and gives the milliseconds until the app has handled it. */
    private static long tap(AlertDialog dialog, int button) {
        long start = System.currentTimeMillis();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return System.currentTimeMillis() - start;
    }
}
