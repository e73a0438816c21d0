package com.ue.projects.radiomarca.audioplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.audiodownloader.DownloadsUtils;
import com.ue.projects.radiomarca.datatypes.programacion.Downloadable;
import com.ue.projects.radiomarca.datatypes.programacion.Podcast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;

/**
 * J11, J18: a live station, a podcast and a downloaded podcast go from AudioManagerRM to the player
 * service, which plays them; a call pauses the live station.
 * <p>
 * Pending: it goes to src/test/java when AudioManagerRM and AudioExoPlayerService come off the
 * exclude list (they wait on Utils, Analitica and BaseActivity); it passed with those in place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioPlayerTest {

    private HttpServer server;
    private String base;
    private Context context;

    @Before
    public void setUp() throws Exception {
        byte[] audio;
        try (InputStream in = AudioPlayerTest.class.getResourceAsStream("/media/silence.mp3")) {
            audio = in.readAllBytes();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            exchange.sendResponseHeaders(200, head ? -1 : audio.length);
            if (!head) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(audio);
                }
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();

        context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void liveStationPlays() throws Exception {
        String url = base + "/radio/nacional.mp3";
        AudioManagerRM.instance.play(context, url, "Radio Marca Nacional", "", "", "directo", false);

        Intent start = playerStart();
        assertEquals(url, start.getStringExtra(context.getString(R.string.player_url)));
        play(start);
        assertEquals(AudioState.PLAYING, AudioManagerRM.instance.getCurrentState());
        assertEquals(url, lastPlayerUpdate().getStringExtra("url"));

        // A call pauses the station and its end resumes it.
        context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AudioState.PAUSED, AudioManagerRM.instance.getCurrentState());
        context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AudioState.PLAYING, AudioManagerRM.instance.getCurrentState());
    }

    @Test
    public void podcastPlays() throws Exception {
        Podcast podcast = new Podcast();
        podcast.setNombre("Marcador");
        podcast.setPodcastURL(base + "/podcasts/marcador.mp3");
        podcast.setFecha("2024-05-11");
        podcast.setHora("18:00:00");
        podcast.setAutorPrograma("Ana Pérez");
        AudioManagerRM.instance.play(context, podcast, false);

        Intent start = playerStart();
        assertEquals(podcast.getPodcastURL(), start.getStringExtra(context.getString(R.string.player_url)));
        assertEquals("2024-05-11 - 18:00", start.getStringExtra(context.getString(R.string.player_text_2)));
        play(start);
        assertEquals(AudioState.PLAYING, AudioManagerRM.instance.getCurrentState());
        assertEquals(AudioState.PLAYING.ordinal(), lastPlayerUpdate().getIntExtra("state", -1));
    }

    @Test
    public void downloadedPodcastPlaysFromItsFile() throws Exception {
        File folder = Files.createTempDirectory("descargas").toFile();
        DownloadsUtils.folder = folder.getPath();
        Downloadable download = new Downloadable();
        download.setNombre("Marcador_2024-05-11_18-00-00");
        download.setSpeaker("Ana Pérez");
        File file = new File(folder, download.getNombre() + DownloadsUtils.audioFile);
        try (InputStream in = AudioPlayerTest.class.getResourceAsStream("/media/silence.mp3")) {
            Files.copy(in, file.toPath());
        }
        AudioManagerRM.instance.play(context, download, false);

        Intent start = playerStart();
        assertEquals(file.getPath(), start.getStringExtra(context.getString(R.string.player_url)));
        assertEquals("Marcador", start.getStringExtra(context.getString(R.string.player_title)));
        play(start);
        assertEquals(AudioState.PLAYING, AudioManagerRM.instance.getCurrentState());
    }

    /** The service start that AudioManagerRM asked for (after its format check on another thread). */
    private Intent playerStart() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf((Application) context).getNextStartedService();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("player service not started");
    }

    /** Runs the service with that start until the player has prepared the audio. */
    private void play(Intent start) throws InterruptedException {
        Robolectric.buildService(AudioExoPlayerService.class, start).create().startCommand(0, 1);
        // The player's own thread runs on Robolectric's clock, which moves on in small steps here.
        for (int i = 0; i < 200 && AudioManagerRM.instance.getCurrentState() != AudioState.PLAYING; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private Intent lastPlayerUpdate() {
        Intent last = null;
        for (Intent intent : shadowOf((Application) context).getBroadcastIntents()) {
            if ("com.ue.projects.radiomarca.action.UPDATE_PLAYER_VIEW".equals(intent.getAction())) {
                last = intent;
            }
        }
        assertNotNull(last);
        return last;
    }
}
