package com.ue.projects.framework.videos.ima;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.ExoPlayer;
import com.sun.net.httpserver.HttpServer;
import com.ue.projects.framework.videos.views.UEVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;

import ue.project.framework.video.R;

/**
 * A video opened as an article's video cell opens it (the extras of Utils.launchVideoActivity): the
 * pre-roll request fails to fill (the IMA stand-in serves no ad) and the screen shows the content
 * player, which plays. The content is a short media file served by a local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UEIMAVideoActivityTest {

    private HttpServer server;
    private String base;

    /** The screen with a note of the ad error it was told about. */
    public static class RecordingVideoActivity extends UEIMAVideoActivity {
        int adErrorCode;

        @Override
        public void onAdsError(int code, int extra) {
            adErrorCode = code;
            super.onAdsError(code, extra);
        }
    }

    @Before
    public void setUp() throws Exception {
        byte[] media;
        try (InputStream in = UEIMAVideoActivityTest.class.getResourceAsStream("/media/silence.mp3")) {
            media = in.readAllBytes();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            exchange.sendResponseHeaders(200, head ? -1 : media.length);
            if (!head) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(media);
                }
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void preRollFailsAndContentPlays() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordingVideoActivity.class);
        intent.putExtra("url_ads", "https://cdn.example/radio/publicidad/vast.xml?pos=preroll");
        intent.putExtra("url_video", base + "/video/0_abc123.mp3");
        intent.putExtra("arg_title", "Resumen de la jornada");
        intent.putExtra("arg_categoria", "futbol");
        intent.putExtra("arg_provider", "kaltura");
        intent.putExtra("arg_section", "futbol");
        intent.putExtra("arg_subsection", "primera");
        intent.putExtra("arg_url_detalle", "https://www.radio-news.example/futbol/resumen.html");
        intent.putExtra("arg_id_video", "0_abc123");

        ActivityController<RecordingVideoActivity> controller =
                Robolectric.buildActivity(RecordingVideoActivity.class, intent).setup();
        RecordingVideoActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        // While the pre-roll is asked for, the spinner shows and the content waits in its holder.
        UEVideoView videoView = activity.findViewById(R.id.ue_video_view);
        assertNotNull(videoView);
        ViewGroup contentHolder = activity.findViewById(R.id.videoHolderV);
        assertSame(contentHolder, videoView.getParent());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.videoHolderAds).getVisibility());

        // The window system hands the video its surface; the player is made and prepared, and then
        // the ads are requested.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(videoView)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // The player's own thread runs on Robolectric's clock, which moves on in small steps here.
        for (int i = 0; i < 300 && activity.adErrorCode == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }

        assertEquals(1009, activity.adErrorCode);
        assertFalse(activity.isShowingAds());
        assertEquals(View.GONE, activity.findViewById(R.id.videoHolderAds).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        assertEquals(View.VISIBLE, contentHolder.getVisibility());
        assertSame(contentHolder, videoView.getParent());
        ExoPlayer player = videoView.getExoPlayer();
        assertNotNull(player);
        assertTrue(player.getPlayWhenReady());
        assertTrue(player.getPlaybackState() == ExoPlayer.STATE_READY || player.getPlaybackState() == ExoPlayer.STATE_ENDED);

        // Leaving the screen releases the player.
        controller.pause().stop().destroy();
        assertNull(videoView.getExoPlayer());
    }
}
