package com.ue.projects.framework.videos.controller;

/**
 * The player a controller view drives: play, pause, seek and the figures it shows, in
 * milliseconds.
 */
public interface UEMediaPlayerControl {
    void start();
    void pause();
    boolean isPlaying();
    int getDuration();
    int getCurrentPosition();
    void seekTo(int pos);
}
