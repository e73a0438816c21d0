/**
 * Stand-in for androidx.media:media (not on Maven Central): a controller of a media session in
 * this process. It reads the session's metadata, playback state and session activity, and its
 * transport controls call the session's callback directly.
 */
package android.support.v4.media.session;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;

public final class MediaControllerCompat {

    private final MediaSessionCompat session;

    /**
     * The context is ignored. A null token throws NullPointerException here, where the library
     * throws IllegalArgumentException.
     */
    public MediaControllerCompat(Context context, MediaSessionCompat.Token sessionToken) {
        session = sessionToken.session;
    }

    public MediaMetadataCompat getMetadata() {
        return session.getMetadata();
    }

    public PlaybackStateCompat getPlaybackState() {
        return session.getPlaybackState();
    }

    public PendingIntent getSessionActivity() {
        return session.getSessionActivity();
    }

    public TransportControls getTransportControls() {
        return new TransportControls(session);
    }

    /** Sends commands to the session's callback; a session without callback ignores them. */
    public static final class TransportControls {
        private final MediaSessionCompat session;

        TransportControls(MediaSessionCompat session) {
            this.session = session;
        }

        /**
         * Each command runs the callback synchronously before returning, whereas the library
         * delivers commands later, on the session's handler.
         */
        public void prepare() {
            if (session.callback != null) session.callback.onPrepare();
        }

        public void prepareFromMediaId(String mediaId, Bundle extras) {
            if (session.callback != null) session.callback.onPrepareFromMediaId(mediaId, extras);
        }

        public void prepareFromSearch(String query, Bundle extras) {
            if (session.callback != null) session.callback.onPrepareFromSearch(query, extras);
        }

        public void play() {
            if (session.callback != null) session.callback.onPlay();
        }

        public void playFromMediaId(String mediaId, Bundle extras) {
            if (session.callback != null) session.callback.onPlayFromMediaId(mediaId, extras);
        }

        public void playFromSearch(String query, Bundle extras) {
            if (session.callback != null) session.callback.onPlayFromSearch(query, extras);
        }

        public void pause() {
            if (session.callback != null) session.callback.onPause();
        }

        public void stop() {
            if (session.callback != null) session.callback.onStop();
        }

        public void skipToNext() {
            if (session.callback != null) session.callback.onSkipToNext();
        }

        public void skipToQueueItem(long id) {
            if (session.callback != null) session.callback.onSkipToQueueItem(id);
        }
    }
}
