/*
 * Callbacks a player uses to drive a controller view's seeking, visibility and fullscreen state.
 */
package com.ue.projects.framework.videos.controller;

public interface UEControllerListener {
    void seekTo(int pos);
    void updatePlayPauseButton();
    void toggleControlVisibility();
    void onFullscreenChangedCompleted(boolean isFullscreen);
    void hiddenControl();
}
