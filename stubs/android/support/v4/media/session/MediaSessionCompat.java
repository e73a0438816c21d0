/**
 * Stand-in for androidx.media:media (not on Maven Central): a media session inside this process.
 * It keeps its active flag, session activity, metadata and playback state; its {@link Token}
 * leads a {@link MediaControllerCompat} straight to it, and the controller's transport controls
 * call the session's {@link Callback}. There is no system media session service behind it.
 */
package android.support.v4.media.session;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.util.Log;

public class MediaSessionCompat {

    private final String tag;
    private final Token token = new Token(this);
    private boolean active;
    private PendingIntent sessionActivity;
    private MediaMetadataCompat metadata;
    private PlaybackStateCompat playbackState;
    Callback callback;

    /**
     * Unlike the library, which throws on a null or empty tag, any tag is accepted.
     */
    public MediaSessionCompat(Context context, String tag) {
        this.tag = tag;
    }

    public Token getSessionToken() {
        return token;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public void setSessionActivity(PendingIntent pi) {
        sessionActivity = pi;
    }

    PendingIntent getSessionActivity() {
        return sessionActivity;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setMetadata(MediaMetadataCompat metadata) {
        this.metadata = metadata;
    }

    MediaMetadataCompat getMetadata() {
        return metadata;
    }

    public void setPlaybackState(PlaybackStateCompat state) {
        playbackState = state;
    }

    PlaybackStateCompat getPlaybackState() {
        return playbackState;
    }

    /** Session events go to connected controllers; none is connected here, so they are logged. */
    public void sendSessionEvent(String event, Bundle extras) {
        Log.d(tag, "Session event " + event);
    }

    public void release() {
        active = false;
        callback = null;
    }

    /** Identifies the session to controllers. */
    public static final class Token {
        final MediaSessionCompat session;

        Token(MediaSessionCompat session) {
            this.session = session;
        }
    }

    /** Receives the commands sent through a controller's transport controls. */
    public abstract static class Callback {
        public void onPrepare() {
        }

        public void onPrepareFromMediaId(String mediaId, Bundle extras) {
        }

        public void onPrepareFromSearch(String query, Bundle extras) {
        }

        public void onPlay() {
        }

        public void onPlayFromMediaId(String mediaId, Bundle extras) {
        }

        public void onPlayFromSearch(String query, Bundle extras) {
        }

        public void onPause() {
        }

        public void onStop() {
        }

        public void onSkipToNext() {
        }

        public void onSkipToQueueItem(long id) {
        }
    }
}
