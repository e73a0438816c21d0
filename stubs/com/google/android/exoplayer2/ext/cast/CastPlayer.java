/**
 * Stand-in for com.google.android.exoplayer:extension-cast (not on Maven Central): the player
 * that plays on a Cast device. No Cast device is ever found here, so no Cast session is
 * available, the session listener is never called, and the player stays idle with nothing to
 * play and no commands available.
 */
package com.google.android.exoplayer2.ext.cast;

import android.os.Looper;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.gms.cast.framework.CastContext;

public final class CastPlayer extends SimpleBasePlayer {

    public CastPlayer(CastContext castContext, MediaItemConverter mediaItemConverter) {
        // Ignores both arguments; the real player follows Cast sessions through the CastContext.
        super(Looper.getMainLooper());
    }

    public boolean isCastSessionAvailable() {
        return false;
    }

    /** Kept by the real player; with no Cast session ever starting it would never be called. */
    public void setSessionAvailabilityListener(SessionAvailabilityListener listener) {
    }

    @Override
    protected State getState() {
        return new State.Builder()
                .setAvailableCommands(Player.Commands.EMPTY)
                .setPlaybackState(Player.STATE_IDLE)
                .build();
    }
}
