package com.ue.projects.radiomarca.audiodownloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.StandIn;
import com.ue.projects.radiomarca.activities.MainActivity;
import com.ue.projects.radiomarca.audiodownloader.db.DownloadDB;
import com.ue.projects.radiomarca.audioplayer.AudioExoPlayerService;
import com.ue.projects.radiomarca.audioplayer.AudioManagerRM;
import com.ue.projects.radiomarca.audioplayer.AudioState;
import com.ue.projects.radiomarca.datatypes.programacion.Downloadable;
import com.ue.projects.radiomarca.datatypes.programacion.Podcast;
import com.ue.projects.radiomarca.fragments.DownloadFragment;
import com.ue.projects.radiomarca.parser.ProgramasParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * J18: a podcast of a programme goes through DownloadsManager to the download service, which stores
 * its file and marks it completed; its notification opens the downloads screen, where a tap on the row
 * plays the file with no network.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    /** DownloadDB keeps its database in a static: each test (and the ones after) runs as a new process does. */
    @Before
    @After
    public void newProcess() throws Exception {
        Field instance = DownloadDB.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void podcastDownloadsAndPlaysOffline() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandIn.start();
        StandIn.pointAppAt(app);
        Podcast podcast = ProgramasParser.parsePrograma(new String(Files.readAllBytes(Paths.get(
                "sample-data/apps-cdn.example/radio/programas/primer-toque.json")), StandardCharsets.UTF_8))
                .getPodcasts().get(0);

        DownloadsManager.getInstance(app).startDownload(app, podcast);
        DownloadsService service = Robolectric.buildService(DownloadsService.class).create().get();
        Intent command;
        while ((command = shadowOf(app).getNextStartedService()) != null) {
            service.onStartCommand(command, 0, 1);
        }
        // The service tells of the finished download with its status broadcast (the database is busy till then).
        for (int i = 0; i < 250 && !statusSent(app); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Downloadable download = DownloadDB.getInstance(app).getDownload(podcast.getId());
        assertEquals("completed", download.getEstado());
        File file = new File(DownloadsUtils.folder, "Primer Toque_2024-06-03_07-00-00.mp3");
        assertEquals(4128, file.length());

        // The download notification opens the downloads screen, where a tap on the row plays the file.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).setAction(DownloadsUtils.ACTION.MAIN_DOWNLOADER)).setup().get();
        RecyclerView list = null;
        for (int i = 0; i < 1000 && (list == null || list.getChildCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            Fragment screen = main.getSupportFragmentManager().findFragmentById(R.id.container);
            list = screen instanceof DownloadFragment && screen.getView() != null
                    ? screen.getView().findViewById(R.id.descargas_list_container) : null;
        }
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        list.getChildAt(0).findViewById(R.id.podcast_descarga_item).performClick();
        Intent start = shadowOf(app).getNextStartedService();
        while (!"com.ue.projects.radiomarca.action.startforeground".equals(start.getAction())) {
            start = shadowOf(app).getNextStartedService();
        }
        assertEquals(file.getPath(), start.getStringExtra(app.getString(R.string.player_url)));
        assertEquals("Primer Toque", start.getStringExtra(app.getString(R.string.player_title)));
        assertEquals("2024-06-03 - 07:00", start.getStringExtra(app.getString(R.string.player_text_2)));
        Robolectric.buildService(AudioExoPlayerService.class, start).create().startCommand(0, 1);
        for (int i = 0; i < 300 && AudioManagerRM.instance.getCurrentState() != AudioState.PLAYING; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertEquals(AudioState.PLAYING, AudioManagerRM.instance.getCurrentState());
    }

    private static boolean statusSent(Application app) {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.ue.projects.radiomarca.action.updatestatus".equals(intent.getAction())) return true;
        }
        return false;
    }
}
