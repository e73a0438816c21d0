/**
 * Stand-in for androidx.media:media (not on Maven Central): a Service that answers media
 * browsers. There is no browser connection across processes here: a caller in this process
 * calls onGetRoot / onLoadChildren / onSearch itself with a {@link Result} it created, and reads
 * what the service sent through that Result (at once, or later when the service had detached it).
 */
package androidx.media;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaSessionCompat;

import java.util.List;

public abstract class MediaBrowserServiceCompat extends Service {

    private MediaSessionCompat.Token sessionToken;
    private final IBinder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void setSessionToken(MediaSessionCompat.Token token) {
        sessionToken = token;
    }

    public MediaSessionCompat.Token getSessionToken() {
        return sessionToken;
    }

    public abstract BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints);

    public abstract void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result);

    /** Search is not supported unless a service overrides this. */
    public void onSearch(String query, Bundle extras, Result<List<MediaBrowserCompat.MediaItem>> result) {
        result.sendResult(null);
    }

    /** The root id and extras a service gives to a browser. */
    public static final class BrowserRoot {
        public static final String EXTRA_RECENT = "android.service.media.extra.RECENT";

        private final String rootId;
        private final Bundle extras;

        public BrowserRoot(String rootId, Bundle extras) {
            this.rootId = rootId;
            this.extras = extras;
        }

        public String getRootId() {
            return rootId;
        }

        public Bundle getExtras() {
            return extras;
        }
    }

    /**
     * What a service sends for one request. It keeps the result; a service that answers later
     * calls {@link #detach()} first and sends when ready.
     */
    public static class Result<T> {
        private boolean sent;
        private T result;

        public Result() {
        }

        public void sendResult(T result) {
            if (sent) {
                throw new IllegalStateException("sendResult() called twice");
            }
            sent = true;
            this.result = result;
        }

        /**
         * A second detach passes here; the library throws IllegalStateException for it too.
         */
        public void detach() {
            if (sent) {
                throw new IllegalStateException("detach() called when sendResult() had already been called");
            }
        }

        /** True once the service has sent its result. */
        public boolean isDone() {
            // Stays false after detach here, while the library also counts a detached result as
            // done.
            return sent;
        }

        public T getResult() {
            return result;
        }
    }
}
