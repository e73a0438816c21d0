package com.ue.projects.framework.videos.ima.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.ue.projects.framework.videos.views.UEPreRollVideoView;

import java.util.ArrayList;

/**
 * Bridges the IMA SDK's VideoAdPlayer contract onto the MediaPlayer held by the inherited
 * UEVideoView; every call goes through getUeVideoView().getMediaPlayer(), which may be null before
 * preparation.
 */
public class UEIMAPreRollVideoView extends UEPreRollVideoView implements VideoAdPlayer {

    private static String TAG = "UEIMAPreRollVideoView";

    /**
     * Callbacks are only stored and removed here; nothing in this class invokes them, so
     * duplicates added twice stay registered twice.
     */
    private final ArrayList<VideoAdPlayer.VideoAdPlayerCallback> adCallbacks = new ArrayList<>();

    public UEIMAPreRollVideoView(Context context) {
        super(context);
    }

    public UEIMAPreRollVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UEIMAPreRollVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public UEIMAPreRollVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /*
     * METODOS IMPLEMENTADOS SDK GOOGLE IMA
     */

    /**
     * Load the ad media into the video view and prepare the player.
     */
    @Override
    public void loadAd(AdMediaInfo adMediaInfo, AdPodInfo adPodInfo) {
        // The URL must be set before createPreparePlayer, since preparation reads it; playback
        // itself waits for playAd.
        getUeVideoView().setVideoUrl(adMediaInfo.getUrl());
        getUeVideoView().createPreparePlayer();
    }

    /**
     * Start playing media stream (ad).
     */
    @Override
    public void playAd(AdMediaInfo adMediaInfo) {
        Log.d(TAG,"["+TAG+"][playAd]Init");
        android.media.MediaPlayer player = getUeVideoView().getMediaPlayer();
        // Starting is skipped unless the view reports a good state, so calling playAd before
        // preparation finishes does nothing.
        if(player != null && getUeVideoView().isGoodState()){
            player.start();
        }
    }

    /**
     * Pause playing media stream (ad).
     */
    @Override
    public void pauseAd(AdMediaInfo adMediaInfo) {
        android.media.MediaPlayer player = getUeVideoView().getMediaPlayer();
        // The isPlaying check keeps pause from being sent to an idle or stopped player.
        if(player != null && player.isPlaying()){
            player.pause();
        }
    }

    /**
     * Stop playing media stream (ad).
     */
    @Override
    public void stopAd(AdMediaInfo adMediaInfo) {
        android.media.MediaPlayer player = getUeVideoView().getMediaPlayer();
        // Stop is only sent while playing; a paused ad is left paused rather than stopped.
        if(player != null && player.isPlaying()){
            player.stop();
        }
    }

    /**
     * Release the ad media held by the player.
     */
    @Override
    public void release() {
        android.media.MediaPlayer player = getUeVideoView().getMediaPlayer();
        if(player != null){
            // Resets the player rather than releasing it; the UEVideoView is released separately
            // through destroy.
            player.reset();
        }
    }

    /**
     * Add a callback object to get updates.
     *
     * @param videoAdPlayerCallback vistas con callbacks de sdk
     */
    @Override
    public void addCallback(VideoAdPlayer.VideoAdPlayerCallback videoAdPlayerCallback) {
        adCallbacks.add(videoAdPlayerCallback);
    }

    /**
     * Remove a callback object to get updates.
     *
     * @param videoAdPlayerCallback vistas con callbacks de sdk
     */
    @Override
    public void removeCallback(VideoAdPlayer.VideoAdPlayerCallback videoAdPlayerCallback) {
        adCallbacks.remove(videoAdPlayerCallback);
    }

    /*
     * MÉTODOS DE INTERFAZ DE VIDEO AD PLAYER
     */

    /**
     * Get current volume of the video.
     *
     * @return volume between 0 and 100, inclusive.
     */
    @Override
    public int getVolume() {
        // Always reports 0, whatever the player's real volume.
        return 0;
    }

    /**
     * Get ad playback progress from the player.
     *
     * @return progress of ad playback
     */
    @Override
    public VideoProgressUpdate getAdProgress() {
        android.media.MediaPlayer player = getUeVideoView().getMediaPlayer();
        if(player != null) {
            try {
                // A paused or stopped player falls through to return null instead of a progress
                // value.
                if(player.isPlaying()) {
                    int duration = player.getDuration();
                    // A duration of zero or less means the stream length is not known yet, so the
                    // SDK is told the time is not ready.
                    if(duration <=0) return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
                    return new VideoProgressUpdate(player.getCurrentPosition(), duration);
                }
            } catch (Exception e) {
                return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
            }
        }

        return null;
    }

    public boolean isPlaying(){
        android.media.MediaPlayer player = getUeVideoView().getMediaPlayer();
        return player != null && player.isPlaying();
    }
}
