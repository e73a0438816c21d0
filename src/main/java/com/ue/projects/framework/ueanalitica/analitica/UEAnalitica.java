/*
 * Static entry points that send page views, actions, sharing and video events to the
 * UETrackingManager singleton, most of them doing nothing when the Context is null. Most overloads
 * hand their arguments straight to the manager. Two paths build the parameter map here instead:
 * page views with separate Omniture and Firebase maps go through sendAnalytic, and actions with
 * two maps go through the private sendAnalyticAction. Each runs once for the Omniture tracker and
 * then for the Firebase tracker. Both helpers take the app version from getAppVersionName and
 * merge the caller's extra dimensions into the tracker's own map before sending it.
 */
package com.ue.projects.framework.ueanalitica.analitica;

import android.content.Context;

import com.adobe.mobile.Analytics;
import com.ue.projects.framework.ueanalitica.manager.UEActionTracker;
import com.ue.projects.framework.ueanalitica.manager.UEStateTracker;
import com.ue.projects.framework.ueanalitica.manager.UETrackingManager;

import java.util.HashMap;

public class UEAnalitica {

    //TRACE_ACTION
    public static final String NATIVE_SHARING_ACTION = "content_shared";
    public static final String NATIVE_SHARING_UNKOWN_CONTENT = "native";
    /**
     * Key that sendAnalytic adds to every page-view map built in this class.
     */
    public static final String IS_REFRESHED = "refresh";
    public static final String VIDEO_VIEW = "Video:View";
    public static final String VIDEO_COMPLETE = "Video:Complete";
    public static final String AUDIO_VIEW = "Audio:View";
    public static final String AUDIO_COMPLETE = "Audio:Complete";


    /**
     * Short form: homeSubsection fills the subsection slot and pageName the content-name slot,
     * with the other strings null; e.g. (ctx, arr, "portada", "Inicio", true, false, d, f) sends
     * subsection "portada" and contentName "Inicio".
     */
    public static void sendAnalyticPageView(Context context, String[] subsectionArray, String homeSubsection, String pageName, boolean isHome, boolean isFirstInSession, HashMap<String, String> omnitureDimensions, HashMap<String, String> firebaseParams) {
        sendAnalyticPageView(context, subsectionArray, null, homeSubsection, null, null, pageName, null, null, null, null, null, null, isHome, isFirstInSession, omnitureDimensions, firebaseParams);
    }

    /**
     * Same as the short form above, but it also fills the author slot.
     */
    public static void sendAnalyticPageView(Context context, String[] subsectionArray, String homeSubsection, String pageName, boolean isHome, boolean isFirstInSession, String author, HashMap<String, String> omnitureDimensions, HashMap<String, String> firebaseParams) {
        sendAnalyticPageView(context, subsectionArray, null, homeSubsection, null, null, pageName, null, null, null, author, null, null, isHome, isFirstInSession, omnitureDimensions, firebaseParams);
    }

    public static void sendAnalyticPageView(Context context, String[] subsectionArray, String section, String subsection, String closeType, String subscriptionType, String contentName, String contentId, String contentType, String contentCategory, String author, String keywords, String pageUrl, boolean isHome, boolean isFirstInSession, HashMap<String, String> omnitureDimensions, HashMap<String, String> firebaseParams) {

        // A null context sends nothing to either tracker. Otherwise Omniture is sent first and
        // Firebase second, and each receives only its own extra map.
        if (context != null) {

            // Omniture
            sendAnalytic(false, context, subsectionArray, section, subsection, closeType, subscriptionType, contentName, contentId, contentType, contentCategory, author, keywords, pageUrl, isHome, isFirstInSession, omnitureDimensions);

            // Firebase
            sendAnalytic(true, context, subsectionArray, section, subsection, closeType, subscriptionType, contentName, contentId, contentType, contentCategory, author, keywords, pageUrl, isHome, isFirstInSession, firebaseParams);

        }
    }

    /**
     * Goes straight to the manager's trackData, passing null in the extra slot after pageUrl; no
     * refresh key or extra dimensions are added on this path.
     */
    public static void sendAnalyticPageView(Context context, String[] subsectionArray, String section, String subsection, String closeType, String subscriptionType, String contentName, String contentId, String contentType, String contentCategory, String author, String keywords, String pageUrl, boolean isHome) {

        if (context != null) {

            UETrackingManager.getInstance().trackData(context, subsectionArray, section, subsection, closeType, subscriptionType, contentName, contentId, contentType, contentCategory, author, keywords, pageUrl, null, isHome);

        }
    }


    /**
     * Builds one page-view map for the tracker chosen by isFirebaseAnalytic and sends it,
     * returning quietly if the manager or that tracker is null.
     */
    private static void sendAnalytic(boolean isFirebaseAnalytic, Context context, String[] subsectionArray, String section, String subsection, String closeType, String subscriptionType, String contentName, String contentId, String contentType, String contentCategory, String author, String keywords, String pageUrl, boolean isHome, boolean isFirstInSession, HashMap<String, String> dimensions) {

        UETrackingManager trackingManager = UETrackingManager.getInstance();

        // Manager no inicializado
        if (trackingManager == null) return;

        // Obtenemos el tracker
        UEStateTracker tracker;
        if (isFirebaseAnalytic)
            tracker = trackingManager.getFirebaseTracker();
        else
            tracker = trackingManager.getOmnitureTracker();

        if (tracker != null){

            // Creamos el HashMap
            HashMap<String, Object> params = tracker.createTrackParams(context, getAppVersionName(context), subsectionArray, section, subsection, closeType, subscriptionType, contentName, contentId, contentType, contentCategory, author, keywords, pageUrl, null, isHome);

            // Dimensiones extra
            params.put(IS_REFRESHED, Boolean.toString(isFirstInSession));

            // Caller dimensions are copied after the tracker's own keys and the refresh key, so an
            // entry with the same key replaces them; e.g. dimensions {"refresh":"x"} leave "x" in
            // the map.
            if (dimensions != null) {
                for (String key : dimensions.keySet()){
                    params.put(key, dimensions.get(key));
                }
            }

            tracker.trackData(context, params);

        }

    }

    /**
     * Extended form that forwards sportName and the referred, background and kiosco flags to the
     * manager in one call, but only when context is non-null.
     */
    public static void sendAnalyticPageView(Context context, String[] subsectionArray, String section, String subsection, String closeType, String subscriptionType, String contentName, String contentId, String contentType, String contentCategory, String author, String keywords, String pageUrl, String sportName, boolean isHome, boolean isFirstInSession, boolean referred, boolean background, boolean kiosco) {

        if (context != null)
            UETrackingManager.getInstance().trackData(context, subsectionArray, section, subsection, closeType, subscriptionType, contentName, contentId, contentType, contentCategory, author, keywords, pageUrl, sportName, isHome, isFirstInSession, referred, background, kiosco);

    }

    /**
     * Returns the versionName of the running package, or null when context is null or the lookup
     * throws, so callers get a null version rather than an exception.
     */
    private static String getAppVersionName(Context context) {
        if (context == null) return null;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    public static void trackSharingAction(Context context, String sharingContentName) {

        if (context != null) {

            UETrackingManager.getInstance().trackSharingAction(context, sharingContentName);

        }
    }

    /**
     * Convenience overload that leaves program and embedUrlType null.
     */
    public static void trackVideoAction(Context context, String videoId, String videoName, String videoGroup, String videoSeason, String cabecera, String category, boolean isAutoplay, boolean isLive, String contentId, String contentCategory, String contentType, String contentAuthor, String keywords, String url){

        trackVideoAction(context, videoId, videoName, videoGroup, videoSeason, cabecera, category, isAutoplay, isLive, contentId, contentCategory, contentType, contentAuthor, keywords, url, null, null);

    }

    public static void trackVideoAction(Context context, String videoId, String videoName, String videoGroup, String videoSeason, String cabecera, String category, boolean isAutoplay, boolean isLive, String contentId, String contentCategory, String contentType, String contentAuthor, String keywords, String url, String program, String embedUrlType){

        if (context != null) {

            UETrackingManager.getInstance().trackVideoAction(context, videoId, videoName, videoGroup, videoSeason, cabecera, category, isAutoplay, isLive, contentId, contentCategory, contentType, contentAuthor, keywords, url, program, embedUrlType);

        }
    }

    public static void sendAnalyticAction(Context context, String actionName, String[] subsectionArray, String section, String subsection, String closeType, String subscriptionType, String contentName, String contentId, String contentType, String contentCategory, String author, String keywords, String pageUrl, boolean isHome) {

        if (context != null) {

            UETrackingManager.getInstance().trackAction(context, actionName, subsectionArray, section, subsection, closeType, subscriptionType, contentName, contentId, contentType, contentCategory, author, keywords, pageUrl, isHome);

        }
    }


    /**
     * Like the overload above, but it also passes omnitureDimensions to the manager's trackAction.
     */
    public static void sendAnalyticAction(Context context, String actionName, String[] subsectionArray, String section, String subsection, String closeType, String subscriptionType, String contentName, String contentId, String contentType, String contentCategory, String author, String keywords, String pageUrl, boolean isHome, HashMap<String, Object> omnitureDimensions) {

        if (context != null) {

            UETrackingManager.getInstance().trackAction(context, actionName, subsectionArray, section, subsection, closeType, subscriptionType, contentName, contentId, contentType, contentCategory, author, keywords, pageUrl, isHome, omnitureDimensions);

        }
    }


    /**
     * Forwards only the action name; no parameter map is built here.
     */
    public static void sendAnalyticAction(Context context, String actionName){
        UETrackingManager.getInstance().trackAction(context, actionName);
    }


    /**
     * Sends the same action name twice, first to Omniture with omnitureDimensions and then to
     * Firebase with firebaseParams. A null or empty map simply adds nothing to the common params.
     */
    public static void sendAnalyticAction(Context context, String actionName, HashMap<String, Object> omnitureDimensions, HashMap<String, Object> firebaseParams){

        // Omniture
        sendAnalyticAction(false, context, actionName, omnitureDimensions);

        // Firebase
        sendAnalyticAction(true, context, actionName, firebaseParams);

    }

    private static void sendAnalyticAction(boolean isFirebaseAnalytic, Context context, String actionName, HashMap<String, Object> dimensions){

        UETrackingManager trackingManager = UETrackingManager.getInstance();

        // Manager no creado
        if (trackingManager == null) return;

        // Obtenemos el tracker
        UEStateTracker tracker;
        if (isFirebaseAnalytic)
            tracker = trackingManager.getFirebaseTracker();
        else
            tracker = trackingManager.getOmnitureTracker();

        // actionTracker comes from the same getter as tracker, so both refer to one object seen
        // through two interfaces: the state side builds the common params and the action side
        // sends them.
        UEActionTracker actionTracker;
        if (isFirebaseAnalytic)
            actionTracker = trackingManager.getFirebaseTracker();
        else
            actionTracker = trackingManager.getOmnitureTracker();

        if (tracker != null && actionTracker != null){

            // Creamos el HashMap de tipo state
            HashMap<String, Object> params = tracker.createCommonTrackParams(getAppVersionName(context));

            // Dimensiones extra
            if (dimensions != null && !dimensions.isEmpty())
                params.putAll(dimensions);

            actionTracker.trackAction(context, actionName, params);

        }

    }

    /**
     * Returns the Adobe tracking identifier, or "NoId" if the call throws.
     */
    public static String getTrackingIdentifierOmniture(){
        try { return Analytics.getTrackingIdentifier();
        } catch (Exception e){ return "NoId";}
    }
}
