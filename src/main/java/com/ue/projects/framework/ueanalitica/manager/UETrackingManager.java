package com.ue.projects.framework.ueanalitica.manager;

import android.content.Context;
import android.media.MediaPlayer;

import com.ue.projects.framework.ueanalitica.comscore.UEComscoreTracker;
import com.ue.projects.framework.ueanalitica.comscore.UEComscoreVideoTracker;
import com.ue.projects.framework.ueanalitica.firebase.UEFirebaseTracker;
import com.ue.projects.framework.ueanalitica.gfk.UEGfkManager;
import com.ue.projects.framework.ueanalitica.nielsen.UENielsenTracker;
import com.ue.projects.framework.ueanalitica.omniture.UEOmnitureTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Analytic manager - class for managing analytic flow. Use {@link UETrackingManager#getInstance()} to start work with analytics.
 * Don't forget to call {@link UETrackingManager#init(Context, String, String, String)} (and init all external libraries that has "init" function to them initialization).
 * You can also add your own analytic trackers and they initialization and using flow
 */
public class UETrackingManager {

    public static final int MEASURE_PLAY = 1;
    public static final int MEASURE_STOP = 2;
    public static final int MEASURE_PAUSE = 3;
    public static final int MEASURE_RESUME = 4;


    /**
     * Eagerly created single instance, so every caller of getInstance() shares one tracker list.
     * The list is a plain ArrayList with no locking, so adding or removing trackers while another
     * thread dispatches an event can fail or skip entries.
     */
    private static final UETrackingManager INSTANCE = new UETrackingManager();

    /**
     * Returns singleton instance of UE analytic manager
     *
     * @return manager instance
     */
    public static UETrackingManager getInstance() {
        // The list is empty until trackers are added, so all dispatch methods do nothing until
        // then.
        return INSTANCE;
    }


    private final List<UETracker> mTrackers;

    private UETrackingManager() {
        mTrackers = new ArrayList<>();
    }

    /**
     * Get trackers by position
     *
     * @param index position(index) of tracker. Must be not less then 0 and smaller then trackers count
     * @return tracker item
     */
    public UETracker get(int index) {
        // Throws IndexOutOfBoundsException when index is negative or not below getTrackersCount().
        return mTrackers.get(index);
    }

    /**
     * Add list ot trackers
     *
     * @param trackers list of trackers
     */
    public void addTrackers(List<UETracker> trackers) {
        // A null list is ignored, and null or duplicate entries inside it are filtered by
        // addTracker.
        if (trackers != null) {
            int trackersSize = trackers.size();
            for (int i = 0; i < trackersSize; i++) {
                addTracker(trackers.get(i));
            }
        }
    }

    /**
     * Add tracker to tracking manager
     *
     * @param tracker analytic tracker instance
     */
    public void addTracker(UETracker tracker) {
        // Null trackers are ignored, and a tracker already in the list is not added again (checked
        // through equals). The order of insertion sets the order in which trackers receive every
        // event.
        if (tracker != null && !mTrackers.contains(tracker)) {
            mTrackers.add(tracker);
        }
    }

    /**
     * Remove tracker from tracking manager
     */
    public boolean removeTracker(UETracker tracker) {
        // Returns false when the tracker was not registered. Only the first equal entry is
        // removed, but addTracker never stores duplicates.
        return mTrackers.remove(tracker);
    }

    /**
     * Remove all trackers from tracking manager
     */
    public void removeAllTrackers() {
        mTrackers.clear();
    }

    /**
     * Methods for initials all trackers. Call this method as soon as possible.
     *
     * @param context     {@link Context}. Required
     * @param comscoreId  id for {@link UEComscoreTracker}
     * @param nielsenId   id for {@link UENielsenTracker}
     * @param ominutureId id for {@link UEOmnitureTracker}
     */
    public void init(Context context, String comscoreId, String nielsenId, String ominutureId) {
        // The size is read once, before the loop. A tracker whose init adds or removes trackers on
        // this manager changes the list while it is being walked: added trackers are not reached,
        // and removal can cause an IndexOutOfBoundsException. The same pattern is used by every
        // dispatch loop below.
        int size = mTrackers.size();
        UETracker tracker;
        for (int i = 0; i < size; i++) {
            tracker = mTrackers.get(i);
            // The instanceof checks run in this order. A tracker that implements more than one of
            // these types gets only the first matching id, and every other tracker gets an empty
            // id.
            if (tracker instanceof UEComscoreTracker) {
                tracker.init(context, comscoreId);
            } else if (tracker instanceof UENielsenTracker) {
                tracker.init(context, nielsenId);
            } else if (tracker instanceof UEOmnitureTracker) {
                tracker.init(context, ominutureId);
            } else {
                // Trackers that need no external id still have init called, so every registered
                // tracker is initialized exactly once per call to init().
                tracker.init(context, "");
            }
        }
    }

    /**
     * Call this method to resume all lifecycle trackers. Especially in activity/fragment onResume
     */
    public void resumeLifeCycle() {
        int size = mTrackers.size();
        UETracker tracker;
        for (int i = 0; i < size; i++) {
            tracker = mTrackers.get(i);
            if (tracker instanceof UELifecycleTracker) {
                ((UELifecycleTracker) tracker).resumeTracker();
            }
        }
    }

    /**
     * Call this method to pause all lifecycle trackers. Especially in activity/fragment onPause
     */
    public void pauseLifeCycle() {
        int size = mTrackers.size();
        UETracker tracker;
        for (int i = 0; i < size; i++) {
            tracker = mTrackers.get(i);
            if (tracker instanceof UELifecycleTracker) {
                ((UELifecycleTracker) tracker).pauseTracker();
            }
        }
    }

    // Actions methods.

    /**
     * Call this method to track sharing from application
     *
     * @param context application context
     * @param link    content link that wer shared
     */
    public void trackSharingAction(Context context, String link) {
        int size = mTrackers.size();
        UETracker tracker;
        for (int i = 0; i < size; i++) {
            tracker = mTrackers.get(i);
            if (tracker instanceof UEActionTracker) {
                UEActionTracker actionTracker = (UEActionTracker) tracker;
                // The params are built per tracker, so each action tracker decides its own sharing
                // keys. The version name is looked up again on every iteration.
                actionTracker.trackAction(context, "content_shared", actionTracker.createTrackSharingParams(getAppVersionName(context), link));
            }
        }
    }

    /**
     * Call this method when you what to track some action.
     *
     * @param context       application context
     * @param actionName    action name
     * @param categories    content categories
     * @param assetTitle    content asset title
     * @param assetId       content assetId
     * @param producedBy    content producedBy
     * @param contentId     content contentId
     * @param milestones    content milestones
     * @param pageName      name of the page that track dedicated to
     * @param accountStatus user state
     * @param isShown       user state
     * @param isCancelable  user state
     * @param screenName    screen name
     * @param accessMethod  access method that track action emitted from
     * @param isPremium     is premium user
     */
    public void trackAction(Context context, String actionName, String[] categories, String assetTitle, String assetId, String producedBy, String contentId, String milestones, String pageName, String accountStatus, String isShown, String isCancelable, String screenName, String accessMethod, boolean isPremium) {
        int size = mTrackers.size();
        UETracker tracker;
        for (int i = 0; i < size; i++) {
            tracker = mTrackers.get(i);
            // Both interfaces are required because the params come from
            // UEStateTracker.createTrackParams. A tracker that implements only UEActionTracker is
            // skipped here, although trackSharingAction still reaches it.
            if (tracker instanceof UEActionTracker && tracker instanceof UEStateTracker) {
                ((UEActionTracker) tracker).trackAction(context,
                        actionName,
                        ((UEStateTracker) tracker).createTrackParams(context, getAppVersionName(context),
                                categories, assetTitle, assetId, producedBy, contentId, milestones, pageName, accountStatus, isShown, isCancelable, screenName, accessMethod, null, isPremium));
            }
        }
    }


    /**
     * Call this method when you what to track some action.
     *
     * @param context       application context
     * @param actionName    action name
     * @param categories    content categories
     * @param assetTitle    content asset title
     * @param assetId       content assetId
     * @param producedBy    content producedBy
     * @param contentId     content contentId
     * @param milestones    content milestones
     * @param pageName      name of the page that track dedicated to
     * @param accountStatus user state
     * @param isShown       user state
     * @param isCancelable  user state
     * @param screenName    screen name
     * @param accessMethod  access method that track action emitted from
     * @param isPremium     is premium user
     * @param params        additional params added to the built ones
     */
    public void trackAction(Context context, String actionName, String[] categories, String assetTitle, String assetId, String producedBy, String contentId, String milestones, String pageName, String accountStatus, String isShown, String isCancelable, String screenName, String accessMethod, boolean isPremium, HashMap<String, Object> params) {
        int size = mTrackers.size();
        UETracker tracker;
        for (int i = 0; i < size; i++) {
            tracker = mTrackers.get(i);
            if (tracker instanceof UEActionTracker && tracker instanceof UEStateTracker) {
                HashMap<String, Object> baseParams = ((UEStateTracker) tracker).createTrackParams(context, getAppVersionName(context),
                        categories, assetTitle, assetId, producedBy, contentId, milestones, pageName, accountStatus, isShown, isCancelable, screenName, accessMethod, null, isPremium);
                // Values from params overwrite built values that share a key, because putAll runs
                // after createTrackParams. A null params map makes putAll throw, which stops
                // dispatch to the remaining trackers.
                baseParams.putAll(params);
                ((UEActionTracker) tracker).trackAction(context,
                        actionName,
                        baseParams);
            }
        }
    }

    /**
     * Call this method when you what to track some action.
     * Use this signature if you what to track simple action with minimal information about user and app
     *
     * @param context    application context
     * @param actionName action name
     */
    public void trackAction(Context context, String actionName) {
        int size = mTrackers.size();
        UETracker tracker;
        for (int i = 0; i < size; i++) {
            tracker = mTrackers.get(i);
            if (tracker instanceof UEActionTracker && tracker instanceof UEStateTracker) {
                ((UEActionTracker) tracker).trackAction(context, actionName,
                        ((UEStateTracker) tracker).createCommonTrackParams(getAppVersionName(context)));
            }
        }
    }

    /**
     * Track action with free (any) params
     *
     * @param context    application context
     * @param actionName action name
     * @param params     free tracking params
     */
    public void trackAction(Context context, String actionName, HashMap<String, Object> params) {
        int size = mTrackers.size();
        UETracker tracker;
        for (int i = 0; i < size; i++) {
            tracker = mTrackers.get(i);
            // The same dual-interface filter applies even though no state params are built. A pure
            // UEActionTracker never receives free-param actions.
            if (tracker instanceof UEActionTracker && tracker instanceof UEStateTracker) {
                ((UEActionTracker) tracker).trackAction(context, actionName, params);
            }
        }
    }

    // States methods

    /**
     * Track app global params.
     *
     * @param context application context
     * @param params  app params
     */
    public void trackData(Context context, HashMap<String, Object> params) {
        int size = mTrackers.size();
        UETracker tracker;
        for (int i = 0; i < size; i++) {
            tracker = mTrackers.get(i);
            if (tracker instanceof UEStateTracker) {
                ((UEStateTracker) tracker).trackData(context, params);
            }
        }
    }

    /**
     * Call this method to track app global/base parameters
     *
     * @param context       application context
     * @param categories    content categories
     * @param assetTitle    content asset title
     * @param assetId       content assetId
     * @param producedBy    content producedBy
     * @param contentId     content contentId
     * @param milestones    content milestones
     * @param pageName      name of the page that track dedicated to
     * @param accountStatus user state
     * @param isShown       user state
     * @param isCancelable  user state
     * @param eventName     name of event that track dedicated to
     * @param screenName    screen name
     * @param accessMethod  access method that track action emitted from
     * @param isPremium     is premium user
     */
    public void trackData(Context context, String[] categories, String assetTitle, String assetId, String producedBy, String contentId, String milestones, String pageName, String accountStatus, String isShown, String isCancelable, String eventName, String screenName, String accessMethod, boolean isPremium) {
        int size = mTrackers.size();
        UETracker tracker;
        for (int i = 0; i < size; i++) {
            tracker = mTrackers.get(i);
            if (tracker instanceof UEStateTracker) {
                UEStateTracker stateTracker = (UEStateTracker) tracker;
                // This overload passes eventName before screenName and accessMethod, unlike the
                // trackAction overloads, which pass screenName, accessMethod and null in those
                // positions. Keep the argument order when editing.
                HashMap<String, Object> params = stateTracker.createTrackParams(context, getAppVersionName(context), categories, assetTitle, assetId, producedBy, contentId, milestones, pageName, accountStatus, isShown, isCancelable, eventName, screenName, accessMethod, isPremium);
                stateTracker.trackData(context, params);
            }
        }
    }

    /**
     * Call this method to track app global/base parameters
     *
     * @param context       application context
     * @param categories    content categories
     * @param assetTitle    content asset title
     * @param assetId       content assetId
     * @param producedBy    content producedBy
     * @param contentId     content contentId
     * @param milestones    content milestones
     * @param pageName      name of the page that track dedicated to
     * @param accountStatus user state
     * @param isShown       user state
     * @param isCancelable  user state
     * @param eventName     name of event that track dedicated to
     * @param screenName    screen name
     * @param accessMethod  access method that track action emitted from
     * @param isPremium     is premium user
     * @param isFreeArticle true, if article under PAYWALL
     * @param isPayWall     true, if Pay Wall shown
     * @param isSignWall    true, if Sign Wall shown
     * @param refresh       stored as the "refresh" param
     */
    public void trackData(Context context, String[] categories, String assetTitle, String assetId, String producedBy, String contentId, String milestones, String pageName, String accountStatus, String isShown, String isCancelable, String eventName, String screenName, String accessMethod, boolean isPremium,
                          boolean isFreeArticle, boolean isPayWall, boolean isSignWall, boolean refresh) {
        int size = mTrackers.size();
        UETracker tracker;
        for (int i = 0; i < size; i++) {
            tracker = mTrackers.get(i);
            if (tracker instanceof UEStateTracker) {
                UEStateTracker stateTracker = (UEStateTracker) tracker;
                HashMap<String, Object> params = stateTracker.createTrackParamsWithPayWallAndSignWall(context, getAppVersionName(context), categories, assetTitle, assetId, producedBy, contentId, milestones, pageName, accountStatus, isShown, isCancelable, eventName, screenName, accessMethod, isPremium, isFreeArticle, isPayWall, isSignWall);
                // Runs after the builder so that it replaces any "refresh" entry the builder may
                // set. The flag is stored as the string "true" or "false", not as a Boolean,
                // matching the other string-typed params.
                params.put("refresh", Boolean.toString(refresh));
                stateTracker.trackData(context, params);
            }
        }
    }

    /**
     * Track asset with specified params.
     *
     * @param pageName page name
     * @param chapter1 chapter1
     * @param binderDescription binderDescription
     */
    public void trackAsset(String pageName, String chapter1, String binderDescription) {
        int size = mTrackers.size();
        UETracker tracker;
        for (int i = 0; i < size; i++) {
            tracker = mTrackers.get(i);
            if (tracker instanceof UEAssetTracker) {
                UEAssetTracker assetTracker = (UEAssetTracker) tracker;
                assetTracker.trackAsset(pageName, chapter1, binderDescription);
            }
        }
    }

    //Video

    /**
     * Use this method to track video start.
     *
     * @param context           application context
     * @param videoTitle        video title
     * @param mediaId           media id
     * @param videoLength       video length
     * @param nielsenChannel    nielsen param. See {@link UENielsenTracker} for details
     * @param nielsenAsset      nielsen param. See {@link UENielsenTracker} for details
     * @param nielsenAppName ue nielsen app param. See {@link UENielsenTracker} for details
     * @param nielsenType       nielsen param. See {@link UENielsenTracker} for details
     * @param isPremium         is premium
     */
    public void trackVideoStart(Context context, String videoTitle, String mediaId, String videoLength, String nielsenChannel, String nielsenAsset, String nielsenAppName, String nielsenType, boolean isPremium) {
        // The trailing arguments fill trackVideoAction's list in order: nielsenChannel goes into
        // the category slot, channelName is null and isLive is false. The network, series, season,
        // episode and genre fields are null.
        trackVideoAction(context, "Video:View", videoTitle, videoLength, mediaId, null, nielsenChannel, isPremium, false, null, null, nielsenType, nielsenAsset, nielsenAppName, null, null, null);
    }

    /**
     * Use this method to track video complete.
     *
     * @param context           application context
     * @param videoTitle        video title
     * @param mediaId           media id
     * @param videoLength       video length
     * @param nielsenChannel    nielsen param. See {@link UENielsenTracker} for details
     * @param nielsenAsset      nielsen param. See {@link UENielsenTracker} for details
     * @param nielsenAppName ue nielsen app param. See {@link UENielsenTracker} for details
     * @param nielsenType       nielsen param. See {@link UENielsenTracker} for details
     * @param isPremium         is premium
     */
    public void trackVideoComplete(Context context, String videoTitle, String mediaId, String videoLength, String nielsenChannel, String nielsenAsset, String nielsenAppName, String nielsenType, boolean isPremium) {
        trackVideoAction(context, "Video:Complete", videoTitle, videoLength, mediaId, null, nielsenChannel, isPremium, false, null, null, nielsenType, nielsenAsset, nielsenAppName, null, null, null);
    }

    /**
     * Track video action start
     *
     * @param videoTitle        video title
     * @param videoLength       video length
     * @param mediaId           media identifier
     * @param channelName       video channel
     * @param category          video category
     * @param isPremium         is premium
     * @param network           video network
     * @param series            video series
     * @param nielsenType       nielsen media type. See {@link UENielsenTracker} for details
     * @param nielsenAsset      nielsen param. See {@link UENielsenTracker} for details
     * @param nielsenAppName ue nielsen app param. See {@link UENielsenTracker} for details
     * @param season            video season
     */
    public void trackVideoStart(Context context, String videoTitle, String videoLength, String mediaId, String channelName, String category, boolean isPremium, String network, String series, String nielsenType, String nielsenAsset, String nielsenAppName, String season) {
        // In this overload the parameter order is videoLength before mediaId, the reverse of the
        // shorter trackVideoStart. Both forward in trackVideoAction's order, so callers must match
        // each overload's own signature.
        trackVideoAction(context, "Video:View", videoTitle, videoLength, mediaId, channelName, category, isPremium, false, network, series, nielsenType, nielsenAsset, nielsenAppName, season, null, null);
    }

    /**
     * Track video action complete
     *
     * @param videoTitle        video title
     * @param videoLength       video length
     * @param mediaId           media identifier
     * @param channelName       video channel
     * @param category          video category
     * @param isPremium         is premium
     * @param network           video network
     * @param series            video series
     * @param nielsenType       nielsen media type. See {@link UENielsenTracker} for details
     * @param nielsenAsset      nielsen param. See {@link UENielsenTracker} for details
     * @param nielsenAppName ue nielsen app param. See {@link UENielsenTracker} for details
     * @param season            video season
     */
    public void trackVideoComplete(Context context, String videoTitle, String videoLength, String mediaId, String channelName, String category, boolean isPremium, String network, String series, String nielsenType, String nielsenAsset, String nielsenAppName, String season) {
        trackVideoAction(context, "Video:Complete", videoTitle, videoLength, mediaId, channelName, category, isPremium, false, network, series, nielsenType, nielsenAsset, nielsenAppName, season, null, null);
    }

    /**
     * Passes a video action to every {@link UEVideoTracker}.
     *
     * @param context        application context
     * @param eventName      video event name
     * @param videoTitle     video title
     * @param videoLength    video length
     * @param mediaId        video id
     * @param channelName    video channel
     * @param category       video category
     * @param isPremium      if video premium
     * @param isLive         if video live
     * @param nielsenType    nielsen param. See {@link UENielsenTracker} for details
     * @param nielsenAsset   nielsen param. See {@link UENielsenTracker} for details
     * @param nielsenAppName ue nielsen app param. See {@link UENielsenTracker} for details
     */
    public void trackVideoAction(Context context, String eventName, String videoTitle, String videoLength, String mediaId,
                                 String channelName, String category, boolean isPremium, boolean isLive,
                                 String network, String series, String nielsenType, String nielsenAsset,
                                 String nielsenAppName, String season, String episode, String genre) {
        int size = mTrackers.size();
        UETracker tracker;
        for (int i = 0; i < size; i++) {
            tracker = mTrackers.get(i);
            // Only UEVideoTracker implementations receive video actions, and GfK is not notified
            // here.
            if (tracker instanceof UEVideoTracker) {
                ((UEVideoTracker) tracker).trackVideoAction(context, eventName, videoTitle, videoLength, mediaId,
                        channelName, category, isPremium, isLive, network, series, nielsenType, nielsenAsset,
                        nielsenAppName, season, episode, genre);
            }
        }
    }

    /**
     * Track video measurement. Use it with {@link UETrackingManager#MEASURE_PLAY}, {@link UETrackingManager#MEASURE_PAUSE} etc
     *
     * @param context        application context
     * @param measureType    one of the {@link UETrackingManager#MEASURE_PLAY}, {@link UETrackingManager#MEASURE_PAUSE} etc
     * @param videoTitle     video title
     * @param mediaId        video id
     * @param nielsenChannel nielsen param. See {@link UENielsenTracker} for details
     * @param videoLength    video length
     * @param videoPosition  video position
     * @param isPremium      is premium
     */
    public void trackVideoMeasurement(Context context, int measureType, String videoTitle, String mediaId, String nielsenChannel, long videoLength, long videoPosition, boolean isPremium) {
        // Values other than the four MEASURE_* constants are ignored without any error. The
        // isPremium value is passed only for MEASURE_PLAY. The resume, pause and stop paths use
        // their non-premium forms.
        if (measureType == MEASURE_PLAY) {
            trackVideoPlay(context, videoTitle, mediaId, nielsenChannel, videoLength, videoPosition, isPremium);
        } else if (measureType == MEASURE_RESUME) {
            // This resolves to the five-argument overload, which calls the full overload with
            // isPremium set to false.
            trackVideoResume(context, videoTitle, nielsenChannel, videoLength, videoPosition);
        } else if (measureType == MEASURE_PAUSE) {
            trackMediaPause(context, videoTitle, nielsenChannel, videoPosition);
        } else if (measureType == MEASURE_STOP) {
            trackMediaStop(context, videoTitle, nielsenChannel, videoLength, videoPosition);
        }
    }

    /**
     * Track video media play. Call it when video start to play
     *
     * @param context        application context
     * @param videoTitle     video title
     * @param mediaId        video id
     * @param nielsenChannel nielsen param. See {@link UENielsenTracker} for details
     * @param videoLength    video length
     * @param videoPosition  video position
     */
    public void trackVideoPlay(Context context, String videoTitle, String mediaId, String nielsenChannel, long videoLength, long videoPosition) {
        trackVideoPlay(context, videoTitle, mediaId, nielsenChannel, videoLength, videoPosition, false);
    }

    /**
     * Track video media play. Call it when video start to play
     *
     * @param context        application context
     * @param videoTitle     video title
     * @param mediaId        video id
     * @param nielsenChannel nielsen param. See {@link UENielsenTracker} for details
     * @param videoLength    video length
     * @param videoPosition  video position
     * @param isPremium      is premium
     */
    public void trackVideoPlay(Context context, String videoTitle, String mediaId, String nielsenChannel, long videoLength, long videoPosition, boolean isPremium) {
        int size = mTrackers.size();
        UETracker tracker;
        for (int i = 0; i < size; i++) {
            tracker = mTrackers.get(i);
            if (tracker instanceof UEComscoreVideoTracker) {
                ((UEComscoreVideoTracker) tracker).videoPlay(videoTitle, mediaId, nielsenChannel, videoLength);
            }
        }
        // GfK is reached through its singleton rather than through the tracker list, so it
        // receives video events even when it is not registered. It is skipped until it reports
        // being initialized.
        UEGfkManager gfkManager = UEGfkManager.Companion.getInstance();
        if (gfkManager.isInitialized()) {
            // The second argument varies by event: 0 for play, resume and ad start, 1 for pause
            // and 2 for stop and ad end. Keep the same value for matching events.
            gfkManager.trackStream(context, 0, videoTitle, nielsenChannel, videoLength, videoPosition, isPremium);
        }

    }

    /**
     * Call when video player resumes after video pause or buffering.
     *
     * @param context        application context
     * @param videoTitle     video title
     * @param nielsenChannel nielsen param. See {@link UENielsenTracker} for details
     * @param videoLength    video length
     * @param videoPosition  video position
     */
    public void trackVideoResume(Context context, String videoTitle, String nielsenChannel, long videoLength, long videoPosition) {
        trackVideoResume(context, videoTitle, nielsenChannel, videoLength, videoPosition, false);
    }

    /**
     * Call when video player resumes after video pause or buffering.
     *
     * @param context        application context
     * @param videoTitle     video title
     * @param nielsenChannel nielsen param. See {@link UENielsenTracker} for details
     * @param videoLength    video length
     * @param videoPosition  video position
     * @param isPremium      is premium
     */
    public void trackVideoResume(Context context, String videoTitle, String nielsenChannel, long videoLength, long videoPosition, boolean isPremium) {
        int size = mTrackers.size();
        UETracker tracker;
        for (int i = 0; i < size; i++) {
            tracker = mTrackers.get(i);
            if (tracker instanceof UEComscoreVideoTracker) {
                ((UEComscoreVideoTracker) tracker).mediaResume(videoPosition);
            }
        }
        UEGfkManager gfkManager = UEGfkManager.Companion.getInstance();
        if (gfkManager.isInitialized()) {
            gfkManager.trackStream(context, 0, videoTitle, nielsenChannel, videoLength, videoPosition, isPremium);
        }
    }

    /**
     * Track video play with a {@link MediaPlayer}
     *
     * @param videoTitle     video title
     * @param mediaId        video id
     * @param nielsenChannel nielsen param. See {@link UENielsenTracker} for details
     * @param mediaPlayer    {@link MediaPlayer} instance
     */
    public void trackVideoPlay(String videoTitle, String mediaId, String nielsenChannel, MediaPlayer mediaPlayer) {
        // This MediaPlayer overload informs only comScore video trackers. GfK is not called
        // because there is no context or position.
        int size = mTrackers.size();
        UETracker tracker;
        for (int i = 0; i < size; i++) {
            tracker = mTrackers.get(i);
            if (tracker instanceof UEComscoreVideoTracker) {
                ((UEComscoreVideoTracker) tracker).videoPlay(videoTitle, mediaId, nielsenChannel, mediaPlayer);
            }
        }
    }

    /**
     * Track ad play. Call this method just before ad start playing
     *
     * @param context        application context
     * @param videoTitle     video title
     * @param nielsenChannel nielsen param. See {@link UENielsenTracker} for details
     * @param adLength       ad length
     * @param adPosition     ad position
     * @param isPremium      is premium
     * @param bannerId       banner media id
     */
    public void trackAdPlay(Context context, String videoTitle, String nielsenChannel, long adLength, long adPosition, boolean isPremium, String bannerId) {
        int size = mTrackers.size();
        UETracker tracker;
        for (int i = 0; i < size; i++) {
            tracker = mTrackers.get(i);
            if (tracker instanceof UEComscoreVideoTracker) {
                ((UEComscoreVideoTracker) tracker).adPlay((int) adLength, bannerId);
            }
        }
        UEGfkManager gfkManager = UEGfkManager.Companion.getInstance();
        if (gfkManager.isInitialized()) {
            // Unlike the content calls, this overload passes an empty string for the extra string
            // argument and ends with false, true. The ad end call uses the same trailing pair.
            gfkManager.trackStream(context, 0, videoTitle,
                    nielsenChannel, "", adLength, adPosition, isPremium, false, true);
        }
    }

    /**
     * Call this method to track start of ad play
     *
     * @param mediaPlayer - mediaPlayer instance that play ad
     * @param bannerId    - ad id
     */
    public void trackAdPlay(MediaPlayer mediaPlayer, String bannerId) {
        // Like the MediaPlayer play overload, this informs only comScore video trackers and does
        // not reach GfK.
        int size = mTrackers.size();
        UETracker tracker;
        for (int i = 0; i < size; i++) {
            tracker = mTrackers.get(i);
            if (tracker instanceof UEComscoreVideoTracker) {
                ((UEComscoreVideoTracker) tracker).adPlay(mediaPlayer, bannerId);
            }
        }
    }

    /**
     * Call this method just after ad end
     *
     * @param context        application context
     * @param videoTitle     video title
     * @param nielsenChannel nielsen param. See {@link UENielsenTracker} for details
     * @param length         ad length
     * @param position       position of banner playing
     */
    public void trackAdEnd(Context context, String videoTitle, String nielsenChannel,
                           long length, long position) {
        int size = mTrackers.size();
        UETracker tracker;
        for (int i = 0; i < size; i++) {
            tracker = mTrackers.get(i);
            if (tracker instanceof UEComscoreVideoTracker) {
                ((UEComscoreVideoTracker) tracker).adEnd();
            }
        }
        UEGfkManager gfkManager = UEGfkManager.Companion.getInstance();
        if (gfkManager.isInitialized()) {
            // isPremium is always false here because trackAdEnd has no premium parameter.
            gfkManager.trackStream(context, 2, videoTitle,
                    nielsenChannel, "", length, position, false, false, true);
        }

    }

    /**
     * Tracks media stop
     *
     * @param context        application context
     * @param videoTitle     video title
     * @param nielsenChannel nielsen param. See {@link UENielsenTracker} for details
     * @param length         media length
     * @param position       media playing position
     */
    public void trackMediaStop(Context context, String videoTitle, String nielsenChannel, long length, long position) {
        int size = mTrackers.size();
        UETracker tracker;
        for (int i = 0; i < size; i++) {
            tracker = mTrackers.get(i);
            if (tracker instanceof UEComscoreVideoTracker) {
                ((UEComscoreVideoTracker) tracker).mediaStop(position);
            }
        }
        UEGfkManager gfkManager = UEGfkManager.Companion.getInstance();
        if (gfkManager.isInitialized()) {
            gfkManager.trackStream(context, 2, videoTitle,
                    nielsenChannel, length, position);
        }
    }

    /**
     * Tracks media pause
     *
     * @param context        application context
     * @param videoTitle     video title
     * @param nielsenChannel nielsen param. See {@link UENielsenTracker} for details
     * @param position       media playing position
     */
    public void trackMediaPause(Context context, String videoTitle, String nielsenChannel, long position) {
        int size = mTrackers.size();
        UETracker tracker;
        for (int i = 0; i < size; i++) {
            tracker = mTrackers.get(i);
            if (tracker instanceof UEComscoreVideoTracker) {
                ((UEComscoreVideoTracker) tracker).mediaPause(position);
            }
        }
        UEGfkManager gfkManager = UEGfkManager.Companion.getInstance();
        if (gfkManager.isInitialized()) {
            // The pause call passes null for the extra string argument and omits the length, which
            // pause does not receive.
            gfkManager.trackStream(context, 1, videoTitle,
                    nielsenChannel, null, position);
        }
    }

    // Additional methods

    /**
     * Return number of trackers
     *
     * @return trackers count
     */
    public int getTrackersCount() {
        return mTrackers.size();
    }

    /**
     * Return you custom tracker that you add by {@link UETrackingManager#addTracker(UETracker)} method
     *
     * @param customTrackerClass custom tracker class
     * @return {@link UETracker} or null if no tracker with same class
     */
    public UETracker getCustomTracker(Class customTrackerClass) {
        for (int i = 0; i < mTrackers.size(); i++) {
            // Returns the first registered tracker that is an instance of the class, subclasses
            // included. A null class argument throws NullPointerException when at least one
            // tracker is registered.
            if (customTrackerClass.isInstance(mTrackers.get(i))) {
                return mTrackers.get(i);
            }
        }

        return null;
    }

    /**
     * Return you omniture tracker
     *
     * @return {@link UEOmnitureTracker} or null if no tracker with same class
     */
    public UEOmnitureTracker getOmnitureTracker() {
        // Returns the first match in insertion order, or null. The lookups for the other tracker
        // types below work the same way.
        for (int i = 0; i < mTrackers.size(); i++) {
            if (mTrackers.get(i) instanceof UEOmnitureTracker) {
                return (UEOmnitureTracker) mTrackers.get(i);
            }
        }

        return null;
    }

    /**
     * Return you firebase tracker
     *
     * @return {@link UEFirebaseTracker} or null if no tracker with same class
     */
    public UEFirebaseTracker getFirebaseTracker() {
        for (int i = 0; i < mTrackers.size(); i++) {
            if (mTrackers.get(i) instanceof UEFirebaseTracker) {
                return (UEFirebaseTracker) mTrackers.get(i);
            }
        }

        return null;
    }

    /**
     * Return you comscore tracker
     *
     * @return {@link UEComscoreTracker} or null if no tracker with same class
     */
    public UEComscoreTracker getComscoreTracker() {
        for (int i = 0; i < mTrackers.size(); i++) {
            if (mTrackers.get(i) instanceof UEComscoreTracker) {
                return (UEComscoreTracker) mTrackers.get(i);
            }
        }

        return null;
    }

    /**
     * Return you nielsen tracker
     *
     * @return {@link UENielsenTracker} or null if no tracker with same class
     */
    public UENielsenTracker getNielsenTracker() {
        for (int i = 0; i < mTrackers.size(); i++) {
            if (mTrackers.get(i) instanceof UENielsenTracker) {
                return (UENielsenTracker) mTrackers.get(i);
            }
        }

        return null;
    }

    /**
     * Returns null when context is null or the lookup fails (for example, if the package is not
     * found), so trackers must accept a null version name.
     */
    private static String getAppVersionName(Context context) {
        try {
            if (context == null) {
                return null;
            }
            // The flags value 0 requests no extra package details, since only versionName is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception ex) {
            return null;
        }
    }
}
