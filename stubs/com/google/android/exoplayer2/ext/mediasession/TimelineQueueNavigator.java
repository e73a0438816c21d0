/**
 * Stand-in for com.google.android.exoplayer:extension-mediasession (its classes need the
 * androidx.media library, which is not on Maven Central): maps the player's media items to queue
 * items, the queue id being the item index, and skips between them. The queue itself is not
 * published to the session.
 */
package com.google.android.exoplayer2.ext.mediasession;

import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.google.android.exoplayer2.Player;

public abstract class TimelineQueueNavigator {

    public TimelineQueueNavigator(MediaSessionCompat mediaSession) {
    }

    /** The description of the item at this index, also used for the session's metadata. */
    public abstract MediaDescriptionCompat getMediaDescription(Player player, int windowIndex);

    public void onSkipToQueueItem(Player player, long id) {
        int windowIndex = (int) id;
        if (windowIndex >= 0 && windowIndex < player.getMediaItemCount()) {
            player.seekToDefaultPosition(windowIndex);
        }
    }

    public void onSkipToNext(Player player) {
        player.seekToNext();
    }
}
