package com.ue.projects.radiomarca.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.media.MediaBrowserCompat.MediaItem;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.media.MediaBrowserServiceCompat;

import com.ue.projects.radiomarca.StandIn;
import com.ue.projects.radiomarca.activities.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A car's media browser asks the service for its root at once, as the host does, then browses the live
 * stations and the programmes of the catalogue (sample-data, through the content stand-in) and picks a station
 * through the session's transport controls, which plays it.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {

    /**
     * The uid is paired with this package below, so the service can tell the car's host from other
     * callers.
     */
    private static final String CAR_HOST = "com.google.android.projection.gearhead";
    private static final int CAR_HOST_UID = 10123;

    @Test
    public void carBrowsesTheCatalogueAndPlaysAStation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandIn.start();
        StandIn.pointAppAt(app);
        MusicService service = Robolectric.buildService(MusicService.class).create().get();

        // The car's host and another app ask for their roots at once, before the catalogue has loaded.
        shadowOf(app.getPackageManager()).setPackagesForUid(CAR_HOST_UID, CAR_HOST);
        // Both roots are answered at once; the car host gets the browsable root "/", any other app
        // only "@empty@".
        assertEquals("/", service.onGetRoot(CAR_HOST, CAR_HOST_UID, null).getRootId());
        assertEquals("@empty@", service.onGetRoot("com.example.other", 99999, null).getRootId());
        // The root holds two groups: live stations and the catalogue of programmes.
        assertEquals(List.of("__LIVE__", "__ALBUMS__"), ids(load(service, "/")));
        List<MediaItem> live = load(service, "__LIVE__");
        assertEquals(List.of("Nacional", "Madrid"), titles(live));
        // The second station is playable and not browsable, so it can be played by its media id.
        assertEquals(MediaItem.FLAG_PLAYABLE, live.get(1).getFlags());
        assertEquals(List.of("La Prórroga", "Primer Toque", "Área Grande"), titles(load(service, "__ALBUMS__")));
        // Newest first; the two of one day are its parts.
        assertEquals(List.of("202", "201", "203"), ids(load(service, "primer-toque")));

        MediaControllerCompat controller = new MediaControllerCompat(app, service.getSessionToken());
        // The stub controller calls the session's callback directly, with no system session
        // between them.
        controller.getTransportControls().playFromMediaId(live.get(1).getMediaId(), null);
        // ExoPlayer's playback thread times its work by the (Robolectric) clock: it moves with the wall clock here.
        assertTrue("the station plays", AppRun.runUntil(() -> controller.getPlaybackState() != null
                && controller.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING));
        // The metadata follows the station picked, not the first one in the list.
        assertEquals("Madrid", String.valueOf(controller.getMetadata().getDescription().getTitle()));
    }

    /** Asks for the children and runs the main looper until the service has sent them. */
    private static List<MediaItem> load(MusicService service, String parentId) throws InterruptedException {
        MediaBrowserServiceCompat.Result<List<MediaItem>> result = new MediaBrowserServiceCompat.Result<>();
        service.onLoadChildren(parentId, result);
        // Fails with the parent's id if the service never sends its children.
        assertTrue("children of " + parentId + " sent", AppRun.runUntil(result::isDone));
        // A result that was sent but is null means the service had no children to give.
        assertTrue("children of " + parentId, result.getResult() != null);
        return result.getResult();
    }

    private static List<String> ids(List<MediaItem> items) {
        List<String> ids = new ArrayList<>();
        for (MediaItem item : items) ids.add(item.getMediaId());
        return ids;
    }

    private static List<String> titles(List<MediaItem> items) {
        List<String> titles = new ArrayList<>();
        for (MediaItem item : items) titles.add(String.valueOf(item.getDescription().getTitle()));
        return titles;
    }
}
