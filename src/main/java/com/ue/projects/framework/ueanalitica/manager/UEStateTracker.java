/*
 * Contract for a tracker that reports page states. Callers build a parameter map with one of the
 * createTrackParams variants and pass that map to trackData to send it. Every variant takes the
 * context, app version, category path and a premium flag. The longer variants add asset, account,
 * event and screen fields, and the last one adds wall flags. createAdditionalTrackParams and
 * createCommonTrackParams give the merged and the shared parts of a map.
 */
package com.ue.projects.framework.ueanalitica.manager;

import android.content.Context;

import java.util.HashMap;

/**
 * Tracker for page states: it builds the params of a page view and sends them.
 */
public interface UEStateTracker extends UETracker {

    /**
     * Takes a map in the shape that the createTrackParams variants return.
     */
    void trackData(Context context, HashMap<String, Object> params);

    /**
     * Shortest variant: it adds only the page name and content id to the shared inputs.
     */
    HashMap<String, Object> createTrackParams(Context context, String appVersion, String[] categories, String pageName,
                                              String contentId, boolean isPremium);

    /**
     * The flags isShown and isCancelable are passed as strings here, while isPremium stays a
     * boolean.
     */
    HashMap<String, Object> createTrackParams(Context context, String appVersion, String[] categories, String assetTitle,
                                              String assetId, String producedBy, String contentId, String milestones,
                                              String pageName, String accountStatus, String isShown, String isCancelable,
                                              String eventName, String screenName, String accessMethod, boolean isPremium);

    /**
     * Takes the same fields as the long variant, plus boolean flags for free article, pay wall and
     * sign wall.
     */
    HashMap<String, Object> createTrackParamsWithPayWallAndSignWall(Context context, String appVersion, String[] categories,
                                                                    String assetTitle, String assetId, String producedBy,
                                                                    String contentId, String milestones, String pageName,
                                                                    String accountStatus, String isShown, String isCancelable,
                                                                    String eventName, String screenName, String accessMethod,
                                                                    boolean isPremium, boolean isFreeArticle, boolean isPayWall,
                                                                    boolean isSignWall);

    /**
     * Merges extraParams into params and returns the result.
     */
    HashMap<String, String> createAdditionalTrackParams(HashMap<String, String> params, HashMap<String, String> extraParams);

    /**
     * Params shared by every track: app and device data.
     */
    HashMap<String, Object> createCommonTrackParams(String appVersion);
}
