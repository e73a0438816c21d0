package com.ue.projects.framework.ueanalitica.manager;

import android.content.Context;

import java.util.HashMap;

/**
 * Action tracker for tracking Ue actions like share etc.
 */
public interface UEActionTracker extends UETracker {
    /**
     * This main method of the ActionTracker
     *
     * @param context    application context
     * @param actionName name of action you want to track
     * @param params     tracking params depending on action name
     */
    void trackAction(Context context, String actionName, HashMap<String, Object> params);

    /**
     * This method builds tracking action params for sharing action
     * @param appVersionName app version name
     * @param link sharing link
     * @return HashMap object with several params
     */
    HashMap<String, Object> createTrackSharingParams(String appVersionName, String link);

}
