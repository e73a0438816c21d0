/**
 * Stand-in for com.google.android.exoplayer:extension-mediasession (its classes need the
 * androidx.media library, which is not on Maven Central): connects a media session to a player.
 * Commands from the session's controllers go to the playback preparer, the player and the queue
 * navigator; the player's state and current item are published to the session as playback state
 * and metadata.
 */
package com.google.android.exoplayer2.ext.mediasession;

import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;

/**
 * Unlike the library's connector, a custom command from a controller never reaches the preparer's
 * onCommand, and prepare-from-URI or play-from-URI requests are ignored, because those session
 * callbacks are not overridden here.
 */
public final class MediaSessionConnector {

    /** Prepares media when a controller asks for it. */
    public interface PlaybackPreparer {
        long getSupportedPrepareActions();

        void onPrepare(boolean playWhenReady);

        void onPrepareFromMediaId(String mediaId, boolean playWhenReady, Bundle extras);

        void onPrepareFromSearch(String query, boolean playWhenReady, Bundle extras);

        void onPrepareFromUri(Uri uri, boolean playWhenReady, Bundle extras);

        boolean onCommand(Player player, String command, Bundle extras, ResultReceiver cb);
    }

    /**
     * The library's default set of actions also takes in seeking, rewind, fast forward, repeat
     * mode and shuffle mode; this stub offers only play, pause, play/pause and stop.
     */
    private static final long BASE_ACTIONS = PlaybackStateCompat.ACTION_PLAY
            | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_PLAY_PAUSE
            | PlaybackStateCompat.ACTION_STOP;

    public final MediaSessionCompat mediaSession;

    private final ComponentListener componentListener = new ComponentListener();
    private Player player;
    private PlaybackPreparer playbackPreparer;
    private TimelineQueueNavigator queueNavigator;

    public MediaSessionConnector(MediaSessionCompat mediaSession) {
        this.mediaSession = mediaSession;
        mediaSession.setCallback(componentListener);
    }

    /**
     * The library checks that the player runs on the session's looper; this stub takes any player
     * without that check.
     */
    public void setPlayer(Player player) {
        if (this.player != null) {
            this.player.removeListener(componentListener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(componentListener);
        }
        invalidateMediaSession();
    }

    public void setPlaybackPreparer(PlaybackPreparer playbackPreparer) {
        this.playbackPreparer = playbackPreparer;
        invalidateMediaSession();
    }

    public void setQueueNavigator(TimelineQueueNavigator queueNavigator) {
        this.queueNavigator = queueNavigator;
        invalidateMediaSession();
    }

    private void invalidateMediaSession() {
        long actions = BASE_ACTIONS;
        if (playbackPreparer != null) {
            actions |= playbackPreparer.getSupportedPrepareActions();
        }
        if (queueNavigator != null) {
            // The library's queue navigator also offers skip to previous; this stub adds only skip
            // to next and skip to a queue item.
            actions |= PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM;
        }
        if (player == null) {
            mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                    .setState(PlaybackStateCompat.STATE_NONE, 0, 0).setActions(actions).build());
            mediaSession.setMetadata(null);
            return;
        }
        int state;
        if (player.getPlayerError() != null) {
            state = PlaybackStateCompat.STATE_ERROR;
        } else {
            switch (player.getPlaybackState()) {
                case Player.STATE_BUFFERING:
                    state = player.getPlayWhenReady() ? PlaybackStateCompat.STATE_BUFFERING : PlaybackStateCompat.STATE_PAUSED;
                    break;
                case Player.STATE_READY:
                    state = player.getPlayWhenReady() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
                    break;
                case Player.STATE_ENDED:
                    state = PlaybackStateCompat.STATE_STOPPED;
                    break;
                default:
                    state = PlaybackStateCompat.STATE_NONE;
            }
        }
        // The library reports the player's own playback speed while it plays; this stub always
        // reports 1 or 0, whatever speed is set.
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setState(state, player.getCurrentPosition(), player.isPlaying() ? 1f : 0f)
                .setActions(actions)
                .build());

        MediaMetadataCompat metadata = null;
        if (queueNavigator != null && player.getMediaItemCount() > 0) {
            MediaDescriptionCompat description =
                    queueNavigator.getMediaDescription(player, player.getCurrentMediaItemIndex());
            MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, description.getMediaId())
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, text(description.getTitle()))
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, text(description.getSubtitle()))
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, text(description.getDescription()))
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, text(description.getIconUri()))
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, text(description.getMediaUri()));
            if (player.getDuration() != C.TIME_UNSET) {
                builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, player.getDuration());
            }
            metadata = builder.build();
        }
        mediaSession.setMetadata(metadata);
    }

    private static String text(Object value) {
        return value != null ? value.toString() : null;
    }

    private boolean canDispatchToPlaybackPreparer(long action) {
        return playbackPreparer != null && (playbackPreparer.getSupportedPrepareActions() & action) != 0;
    }

    private final class ComponentListener extends MediaSessionCompat.Callback implements Player.Listener {

        @Override
        public void onEvents(Player player, Player.Events events) {
            invalidateMediaSession();
        }

        @Override
        public void onPrepare() {
            if (canDispatchToPlaybackPreparer(PlaybackStateCompat.ACTION_PREPARE)) {
                playbackPreparer.onPrepare(false);
            }
        }

        @Override
        public void onPrepareFromMediaId(String mediaId, Bundle extras) {
            if (canDispatchToPlaybackPreparer(PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID)) {
                playbackPreparer.onPrepareFromMediaId(mediaId, false, extras);
            }
        }

        @Override
        public void onPrepareFromSearch(String query, Bundle extras) {
            if (canDispatchToPlaybackPreparer(PlaybackStateCompat.ACTION_PREPARE_FROM_SEARCH)) {
                playbackPreparer.onPrepareFromSearch(query, false, extras);
            }
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            if (canDispatchToPlaybackPreparer(PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID)) {
                playbackPreparer.onPrepareFromMediaId(mediaId, true, extras);
            }
        }

        @Override
        public void onPlayFromSearch(String query, Bundle extras) {
            if (canDispatchToPlaybackPreparer(PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH)) {
                playbackPreparer.onPrepareFromSearch(query, true, extras);
            }
        }

        @Override
        public void onPlay() {
            if (player == null) {
                return;
            }
            if (player.getPlaybackState() == Player.STATE_IDLE) {
                if (playbackPreparer != null) {
                    playbackPreparer.onPrepare(true);
                } else {
                    player.prepare();
                }
            } else if (player.getPlaybackState() == Player.STATE_ENDED) {
                player.seekToDefaultPosition(player.getCurrentMediaItemIndex());
            }
            player.play();
        }

        @Override
        public void onPause() {
            if (player != null) {
                player.pause();
            }
        }

        @Override
        public void onStop() {
            if (player != null) {
                player.stop();
            }
        }

        @Override
        public void onSkipToNext() {
            if (player != null && queueNavigator != null) {
                queueNavigator.onSkipToNext(player);
            }
        }

        @Override
        public void onSkipToQueueItem(long id) {
            if (player != null && queueNavigator != null) {
                queueNavigator.onSkipToQueueItem(player, id);
            }
        }
    }
}
