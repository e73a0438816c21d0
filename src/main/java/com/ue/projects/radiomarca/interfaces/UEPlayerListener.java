/*
 * Callback that receives the player's new state as one flag, true while it is playing.
 */
package com.ue.projects.radiomarca.interfaces;

public interface UEPlayerListener {

    void onPlayStateChanges(boolean isPlaying);
}
