/*
 * Contract for a tracker that reports a video event in one call, with the video's metadata and its
 * Nielsen type, asset and app-name fields.
 */
package com.ue.projects.framework.ueanalitica.manager;

import android.content.Context;

/**
 * Tracker for video actions (view, complete, ...).
 */
public interface UEVideoTracker extends UETracker {

    void trackVideoAction(Context context, String eventName, String videoTitle, String videoLength, String mediaId,
                          String channelName, String category, boolean isPremium, boolean isLive,
                          String network, String series, String nielsenType, String nielsenAsset,
                          String nielsenAppName, String season, String episode, String genre);
}
