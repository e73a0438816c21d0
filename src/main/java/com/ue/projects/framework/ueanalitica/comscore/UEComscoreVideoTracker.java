/*
 * Video and ad playback events a Comscore tracker must handle, each accepting either a MediaPlayer
 * or an explicit length.
 */
package com.ue.projects.framework.ueanalitica.comscore;

import android.media.MediaPlayer;

public interface UEComscoreVideoTracker {

    void videoPlay(String videoId, String videoName, String videoCabecera, MediaPlayer mediaPlayer);
    void videoPlay(String videoId, String videoName, String videoCabecera, long videoLength);
    void adEnd();
    void adPlay( MediaPlayer mp, String comeFrom);
    void adPlay(int videoLength, String comeFrom);
    void mediaStop(long position);
    void mediaPause(long position);
    void mediaResume(long position);
}
