package com.ue.projects.radiomarca.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.support.v4.media.MediaBrowserCompat.MediaItem;

import androidx.media.MediaBrowserServiceCompat;

import com.ue.projects.radiomarca.media.library.JsonSource;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** J20: the car media browser gets its root, the live stations and the programmes with their podcasts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MusicServiceTest {

    @Test
    public void browsesLiveStationsAndProgrammesFromTheCatalog() throws Exception {
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        // The catalog URLs are fixed in the service (and not served here): its source is replaced
        // by one that reads the sample files, loaded as the service loads its own.
        JsonSource catalog = new JsonSource(resource("stations.json"), resource("programs.json"));
        Field source = MusicService.class.getDeclaredField("mediaSource");
        source.setAccessible(true);
        source.set(service, catalog);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> catalog.load(service, continuation));

        MediaBrowserServiceCompat.BrowserRoot root =
                service.onGetRoot(service.getPackageName(), Process.myUid(), null);
        assertEquals("/", root.getRootId());
        assertEquals("@empty@", service.onGetRoot("com.example.other", 99999, null).getRootId());

        assertEquals(List.of("__LIVE__", "__ALBUMS__"), ids(load(service, "/")));

        List<MediaItem> live = load(service, "__LIVE__");
        assertEquals(List.of("Radio Marca Nacional", "Radio Marca Barcelona"), titles(live));
        assertEquals("https://streaming.example/radiomarca/nacional.mp3",
                live.get(0).getDescription().getMediaUri().toString());
        assertEquals(MediaItem.FLAG_PLAYABLE, live.get(0).getFlags());

        List<MediaItem> programmes = load(service, "__ALBUMS__");
        assertEquals(List.of("tertulia", "marcador"), ids(programmes));
        assertEquals(List.of("La Tertulia", "Marcador"), titles(programmes));
        assertEquals(MediaItem.FLAG_BROWSABLE, programmes.get(0).getFlags());

        List<MediaItem> podcasts = load(service, "marcador");
        // Newest first; the two of one day are its parts 1 and 2.
        assertEquals(List.of("103", "102", "101"), ids(podcasts));
        assertEquals("https://podcasts.example/marcador-2024-05-12.mp3",
                podcasts.get(0).getDescription().getMediaUri().toString());
    }

    private static Uri resource(String name) {
        return Uri.parse(MusicServiceTest.class.getResource("/media/" + name).toString());
    }

    /** Asks for the children and lets the main looper run until the service has sent them. */
    private static List<MediaItem> load(MusicService service, String parentId) throws InterruptedException {
        MediaBrowserServiceCompat.Result<List<MediaItem>> result = new MediaBrowserServiceCompat.Result<>();
        service.onLoadChildren(parentId, result);
        for (int i = 0; i < 100 && !result.isDone(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("children of " + parentId + " sent", result.isDone());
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
