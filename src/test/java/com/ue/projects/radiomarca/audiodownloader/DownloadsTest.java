package com.ue.projects.radiomarca.audiodownloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.StandIn;
import com.ue.projects.radiomarca.audiodownloader.db.DownloadDB;
import com.ue.projects.radiomarca.audioplayer.AudioExoPlayerService;
import com.ue.projects.radiomarca.audioplayer.AudioManagerRM;
import com.ue.projects.radiomarca.audioplayer.AudioState;
import com.ue.projects.radiomarca.datatypes.programacion.Downloadable;
import com.ue.projects.radiomarca.datatypes.programacion.Podcast;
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
 * its file and marks it completed; the downloaded podcast then plays from that file with no network.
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

        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // As the downloads screen plays a row (BaseActivity.playElement).
        AudioManagerRM.instance.play(app, DownloadDB.getInstance(app).getDownloaded().get(0), false);
        Intent start = shadowOf(app).getNextStartedService();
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
