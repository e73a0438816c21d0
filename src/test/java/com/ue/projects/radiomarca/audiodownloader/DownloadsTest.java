package com.ue.projects.radiomarca.audiodownloader;

import static com.ue.projects.radiomarca.activities.AppRun.find;
import static com.ue.projects.radiomarca.activities.AppRun.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.radiomarca.R;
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

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The download button of a podcast on the programme page starts the download service (init, then start), which
 * stores the file and marks it completed; its notification opens the downloads screen, where a tap on the row plays
 * the file with no network.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    /** The downloads' manager and database live in statics: each test (and the ones after) runs as a new process does. */
    @Before
    @After
    public void newProcess() throws Exception {
        // Each INSTANCE is cleared so the next getInstance builds it against the current test's
        // application. Clearing after the test as well keeps later tests from inheriting it.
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
        // Podcasts come from the network, hence the long 30 s wait.
        assertTrue("the podcasts are shown", runUntil(() -> find(page, R.id.podcast_item_download) != null, 30_000));

        // Earlier service starts are dropped so the loop sees only those caused by the download
        // click.
        shadowOf(app).clearStartedServices();
        find(page, R.id.podcast_item_download).performClick();
        // Started services do not run on their own here. This one instance receives each queued
        // command by hand, in order.
        DownloadsService service = Robolectric.buildService(DownloadsService.class).create().get();
        List<String> actions = new ArrayList<>();
        Notification shown = null;
        for (Intent command; (command = shadowOf(app).getNextStartedService()) != null; ) {
            // Starts of other services are skipped.
            if (command.getComponent() != null
                    && DownloadsService.class.getName().equals(command.getComponent().getClassName())) {
                actions.add(command.getAction());
                // startIds count up from 1, matching the order the commands arrived in.
                service.onStartCommand(command, 0, actions.size());
                // the notification is there while the podcast downloads (the end of the download takes it away)
                shown = shadowOf(service).getLastForegroundNotification();
            }
        }
        // The service must first be initialised and only then asked to start the download.
        assertEquals(List.of(DownloadsUtils.ACTION.INIT_DOWNLOADER, DownloadsUtils.ACTION.START_DOWNLOAD), actions);
        // The service tells of the finished download with its status broadcast (the database is busy till then).
        // (read from a copy: the download's thread adds to the list meanwhile)
        assertTrue(runUntil(() -> new ArrayList<>(shadowOf(app).getBroadcastIntents()).stream()
                .anyMatch(sent -> sent != null && "com.ue.projects.radiomarca.action.updatestatus".equals(sent.getAction())), 5_000));
        // "201" is the podcast's id, the same one in its audio address.
        assertEquals("completed", DownloadDB.getInstance(app).getDownload("201").getEstado());
        // The file name is built from the programme title and the podcast's date and time.
        File file = new File(DownloadsUtils.folder, "Primer Toque_2024-06-03_07-00-00.mp3");
        // The full 4128 bytes must be stored, not a partial download.
        assertEquals(4128, file.length());

        // The download notification opens the downloads screen, where a tap on the row plays the file.
        Intent opened = shadowOf(shown.contentIntent).getSavedIntent();
        MainActivity downloads = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        // A one-element array lets the polling lambda hand the list out.
        RecyclerView[] list = {null};
        assertTrue(runUntil(() -> {
            Fragment screen = downloads.getSupportFragmentManager().findFragmentById(R.id.container);
            list[0] = screen instanceof DownloadFragment && screen.getView() != null
                    ? screen.getView().findViewById(R.id.descargas_list_container) : null;
            return list[0] != null && list[0].getChildCount() > 0;
        }, 20_000));
        // With no active network, playback must come from the stored file.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        list[0].getChildAt(0).findViewById(R.id.podcast_descarga_item).performClick();
        Intent start = AppRun.startedService(started -> "com.ue.projects.radiomarca.action.startforeground"
                .equals(started.getAction()), 5_000);
        assertNotNull(start);
        // The player gets the local path as its URL, not the remote address.
        assertEquals(file.getPath(), start.getStringExtra(app.getString(R.string.player_url)));
        assertEquals("Primer Toque", start.getStringExtra(app.getString(R.string.player_title)));
        // The second text line joins the date and the start time without seconds.
        assertEquals("2024-06-03 - 07:00", start.getStringExtra(app.getString(R.string.player_text_2)));
        Robolectric.buildService(AudioExoPlayerService.class, start).create().startCommand(0, 1);
        assertTrue(runUntil(() -> AudioManagerRM.instance.getCurrentState() == AudioState.PLAYING, 6_000));
    }
}
