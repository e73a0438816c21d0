package com.ue.projects.framework.ueanalitica.nielsen;

import android.content.Context;
import android.util.Log;

import com.nielsen.app.sdk.AppLaunchMeasurementManager;
import com.nielsen.app.sdk.AppSdk;
import com.nielsen.app.sdk.IAppNotifier;
import com.ue.projects.framework.ueanalitica.manager.UEAssetTracker;
import com.ue.projects.framework.ueanalitica.manager.UELifecycleTracker;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UENielsenTracker implements UEAssetTracker, UELifecycleTracker {

    private String appId;
    private String sfCode;
    private String appName;
    private String appVersion;
    private boolean isManualLifecycleManagement;
    private boolean isDebugModeEnabled;

    private Context applicationContext;

    private AppSdk nielsenTracker;
    /**
     * The notifier is created before the observer list field initializer runs, but it only reads
     * that list when the SDK calls back, by which time the list exists.
     */
    private IAppNotifier nielsenIAppNotifier = new IAppNotifier() {
        public void onAppSdkEvent(long time, int event, String msg) {
            // Observers are called in the order they were added; the list is not synchronized, so
            // adding or removing from another thread during a callback can throw.
            for (NielsenTrackerEventsObserver observer : nielsenTrackerEventsObservers) {
                observer.onNielsenTrackerEvent(time, event, msg);
            }
        }
    };
    private ArrayList<NielsenTrackerEventsObserver> nielsenTrackerEventsObservers = new ArrayList<>();


    /**
     * Constructor for tracker's instance.
     * @param appId ID of the application needed by Nielsen SDK
     * @param sfCode Key needed by Nielsen App SDK
     */
    public UENielsenTracker(String appId, String sfCode) {
        // Only stores the identifiers; no SDK instance exists until init() is called.
        this.appId = appId;
        this.sfCode = sfCode;
        this.isDebugModeEnabled = false;
        this.isManualLifecycleManagement = false;
    }


    /**
     * Initialize Nielsen tracker.
     * @param context App Context
     * @param appToken Not used in Nielsen, keep null
     */
    @Override
    public void init(Context context, String appToken) {
        // The application context is kept so the static foreground/background calls do not hold on
        // to an activity.
        this.applicationContext = context.getApplicationContext();
        try {
            JSONObject configObject = new JSONObject();
            // Setters such as setAppName or setDebugModeEnabled only take effect if called before
            // init(), since this object is built once here.
            configObject.put("appid", appId).put("sfcode", sfCode);
            if (appName != null) {
                configObject.put("appname", appName);
            }
            if (appVersion != null) {
                configObject.put("appversion", appVersion);
            }
            if (isDebugModeEnabled) {
                configObject.put("nol_devDebug", "DEBUG");
            }
            nielsenTracker = new AppSdk(context.getApplicationContext(), configObject, nielsenIAppNotifier);
        } catch (JSONException e) {
            Log.d("Analitica[Nielsen]", "A JSONException occurred while initializing configuration object for Nielsen App SDK");
        }
    }


    /**
     * Set the name of the app sent to Nielsen.
     * @param appName Name of the app
     * @return The Nielsen tracker itself for call chaining
     */
    public UENielsenTracker setAppName(String appName) {
        this.appName = appName;
        return this;
    }


    /**
     * Set the version of the app sent to Nielsen.
     * @param appVersion Version of the app
     * @return The Nielsen tracker itself for call chaining
     */
    public UENielsenTracker setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }


    /**
     * Set whether the tracker's lifecycle (i.e. appInBackground() & appInForeground()) should be managed manually or not
     * @param isManualLifecycleManagement If true, lifecycle management will be done manually. Otherwise, it will be handled by the tracker's manager.
     * @return The Nielsen tracker itself for call chaining
     */
    public UENielsenTracker setManualLifecycleManagement(boolean isManualLifecycleManagement) {
        this.isManualLifecycleManagement = isManualLifecycleManagement;
        return this;
    }


    /**
     * Set whether debug mode should be enabled or not
     * @param isDebugModeEnabled If true, debug mode will be enabled
     * @return The Nielsen tracker itself for call chaining
     */
    public UENielsenTracker setDebugModeEnabled(boolean isDebugModeEnabled) {
        this.isDebugModeEnabled = isDebugModeEnabled;
        return this;
    }



    /**
     * Adds observers who are interested in receiving Nielsen event notifications
     * @param observer
     */
    public void addNielsenTrackerEventsObserver(NielsenTrackerEventsObserver observer) {
        // Adding the same observer twice is ignored, so each observer gets one notification per
        // event.
        if (!nielsenTrackerEventsObservers.contains(observer)) {
            nielsenTrackerEventsObservers.add(observer);
        }
    }


    /**
     * Removes observers who are not interested in receiving Nielsen event notifications
     * @param observer
     */
    public void removeNielsenTrackerEventsObserver(NielsenTrackerEventsObserver observer) {
        nielsenTrackerEventsObservers.remove(observer);
    }


    /**
     * Returns the URL of the page where the user can opt out of Nielsen tracking.
     * @return opt-out URL, or null if the tracker is not initialized
     */
    public String getOptOutURL() {
        if (nielsenTracker != null) {
            return nielsenTracker.userOptOutURLString();
        } else {
            Log.v("Analitica[Nielsen]", "Unable to retrieve opt-out URL: Nielsen tracker not initialized");
        }
        return null;
    }


    /**
     * Returns whether the user has opted out of Nielsen tracking.
     * @return True if user has opted out of Nielsen tracking or the tracker is not initialized. Otherwise false.
     */
    public boolean getOptOutStatus(){
        if (nielsenTracker != null) {
            return nielsenTracker.getOptOutStatus();
        } else {
            Log.v("Analitica[Nielsen]", "Unable to retrieve opt-out status: Nielsen tracker not initialized");
        }
        // Reports opted out when there is no SDK instance, so callers treat an uninitialized
        // tracker as not measuring.
        return true;
    }


    /**
     * Notifies Nielsen that the app is in foreground, unless the lifecycle is managed manually
     */
    @Override
    public void resumeTracker() {
        // With manual lifecycle management the caller must invoke appInForeground() and
        // appInBackground() itself.
        if (!isManualLifecycleManagement) {
            appInForeground();
        }
    }


    /**
     * Notifies Nielsen that the app is in background, unless the lifecycle is managed manually
     */
    @Override
    public void pauseTracker() {
        if (!isManualLifecycleManagement) {
            appInBackground();
        }
    }


    /**
     * Notifies Nielsen that the app went to foreground
     */
    public void appInForeground() {
        // Uses the context stored by init(); calling this before init() passes null.
        AppLaunchMeasurementManager.appInForeground(applicationContext);
    }


    /**
     * Notifies Nielsen that the app went to background
     */
    public void appInBackground() {
        AppLaunchMeasurementManager.appInBackground(applicationContext);
    }


    @Override
    public void trackAsset(String channel, String pageName, String assetType) {
        if (nielsenTracker != null) {
            try {
                JSONObject assetObject = new JSONObject();
                // The names differ between the interface and the metadata: channel becomes "type",
                // pageName becomes "assetid" and assetType becomes "section".
                assetObject
                        .put("type", channel)
                        .put("assetid", pageName)
                        .put("section", assetType);
                nielsenTracker.loadMetadata(assetObject);
            } catch (JSONException e) {
                Log.d("Analitica[Nielsen]", "A JSONException occurred while preparing the metadata object to track with Nielsen");
            }
        } else {
            Log.d("Analitica[Nielsen]", "Unable to track asset: Nielsen tracker not initialized");
        }
    }

    /**
     * Notifies Nielsen that the video starts playing
     */

    public void playVideo (JSONObject assetObject){
        // The video methods do not check for null and throw if init() did not create the SDK
        // instance.
        nielsenTracker.play(assetObject);
    }

    /**
     * Loads the video metadata in Nielsen
     */

    public void loadMetaDataVideo (JSONObject assetObject){
        nielsenTracker.loadMetadata(assetObject);
    }

    /**
     * Updates the play head position in Nielsen
     */

    public void playHeadPositionVideo (long playHeadPosition){
        nielsenTracker.setPlayheadPosition(playHeadPosition);
    }

    /**
     * Notifies Nielsen that the video stopped
     */

    public void stopVideo() {
        nielsenTracker.stop();
    }


    /**
     * Ensures unload the asset in Nielsen
     */

    public void endVideo() {
        nielsenTracker.end();
    }


    /**
     * Used to notify about Nielsen tracker's events to the interested observers
     */
    public interface NielsenTrackerEventsObserver {
        void onNielsenTrackerEvent(long time, int event, String msg);
    }

}
