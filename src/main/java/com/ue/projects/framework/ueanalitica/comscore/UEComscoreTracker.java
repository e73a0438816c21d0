/*
 * Reports app lifecycle and video playback to Comscore. init registers a publisher client carrying
 * persistent consent and app-name labels, names the application and starts Analytics.
 * resumeTracker and pauseTracker map to foreground enter and exit. Content video uses one
 * StreamingAnalytics created in the constructor and reused for every video: videoPlay sets new
 * metadata and starts it, while mediaPause, mediaResume and mediaStop act on that same instance.
 * Ads use a separate StreamingAnalytics that each adPlay creates fresh. Both kinds of metadata
 * come from one private builder that branches on whether comeFrom is null.
 */
package com.ue.projects.framework.ueanalitica.comscore;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import com.comscore.Analytics;
import com.comscore.PublisherConfiguration;
import com.comscore.streaming.AdvertisementMetadata;
import com.comscore.streaming.ContentMetadata;
import com.comscore.streaming.StreamingAnalytics;
import com.ue.projects.framework.ueanalitica.manager.UELifecycleTracker;

import java.util.HashMap;

public class UEComscoreTracker implements UELifecycleTracker, UEComscoreVideoTracker {

    // COMSCORE PARAMS
    public static final String NAME_LABEL = "ns_ap_an";
    /**
     * Consent label key, set during init and again by updateUserConsent.
     */
    private static final String CONSENT_LABEL = "cs_ucfr";

    public static final String CABECERA_MARCA = "MARCA";
    public static final String CABECERA_EXPANSION = "EXPANSION";
    public static final String CABECERA_ELMUNDO = "ELMUNDO";


    /**
     * Content stream, created once and shared by every videoPlay and by the pause, resume and stop
     * calls.
     */
    private StreamingAnalytics streamingAnalytics;
    /**
     * Ad stream, null until the first adPlay, so adEnd does nothing before then.
     */
    private StreamingAnalytics adStreamingAnalytics;


    /**
     * Supplies the publisher client id and the app name used in labels and log tags.
     */
    private UEComscoreAccount mAccount;

    public UEComscoreTracker(UEComscoreAccount comscoreAccount) {

        mAccount = comscoreAccount;
        streamingAnalytics = new StreamingAnalytics();

    }


    @Override
    public void init(Context context, String consentValue) {


        // Persistent labels
        HashMap<String, String> persistentLabels = new HashMap<>();
        // Consent and app name are attached as persistent labels of the publisher client built
        // below.
        persistentLabels.put(CONSENT_LABEL, consentValue);
        persistentLabels.put(NAME_LABEL, mAccount.getAppName());


        if (mAccount != null) {


            PublisherConfiguration p = new PublisherConfiguration.Builder()
                    .publisherId(mAccount.getClientId())
                    .persistentLabels(persistentLabels)
                    .build();


            // All client configuration and the application name are set before Analytics.start
            // runs below.
            Analytics.getConfiguration().addClient(p);


            Analytics.getConfiguration().setApplicationName(mAccount.getAppName());



            Analytics.getConfiguration().setUsagePropertiesAutoUpdateMode(20501);



            // Started with the application context rather than the caller's context.
            Analytics.start(context.getApplicationContext());

        }
    }

    public void updateUserConsent(String userConsent) {
        // Looks up the publisher configuration by the same client id registered in init, so init
        // must have run first for that account. After the label changes, a hidden event is
        // notified.
        Analytics.getConfiguration().getPublisherConfiguration(mAccount.getClientId()).setPersistentLabel(CONSENT_LABEL,userConsent);
        Analytics.notifyHiddenEvent();
    }

    @Override
    public void resumeTracker() {
        Analytics.notifyEnterForeground();
    }

    @Override
    public void pauseTracker() {
        Analytics.notifyExitForeground();
    }

    /**
     * VIDEO
     */
    @Override
    public void videoPlay(String videoId, String videoName, String videoCabecera, MediaPlayer mp) {
        // A null player gives a length of 0; otherwise the player's int duration is widened to
        // long.
        videoPlay(videoId, videoName, videoCabecera, mp != null ? mp.getDuration() : 0L);
    }


    @Override
    public void videoPlay(String videoId, String videoName, String videoCabecera, long videoLength) {

        HashMap<String, String> customLabels = getVideoComscoreParams(videoId, mAccount.getAppName(), videoName, videoCabecera, videoLength);

        ContentMetadata metadata = new ContentMetadata.Builder().customLabels(customLabels).build();

        streamingAnalytics.setMetadata(metadata);
        streamingAnalytics.notifyPlay();

    }

    @Override
    public void adEnd() {
        if (adStreamingAnalytics != null) {
            adStreamingAnalytics.notifyEnd();
        }
    }

    @Override
    public void adPlay( MediaPlayer mp, String comeFrom) {
        // A null player gives a length of 0.
        adPlay(mp != null ? mp.getDuration() : 0, comeFrom);
    }

    @Override
    public void adPlay(int videoLength, String comeFrom) {
        // Each ad gets a new instance, which replaces the previous one; adEnd ends only the most
        // recent ad.
        adStreamingAnalytics = new StreamingAnalytics();

        HashMap<String, String> metadata = getAdPrerollVideoComscoreParams(mAccount.getAppName(), videoLength, comeFrom);

        AdvertisementMetadata prerollCustomLabels = new AdvertisementMetadata.Builder().customLabels(metadata).build();
        adStreamingAnalytics.setMetadata(prerollCustomLabels);

        adStreamingAnalytics.notifyPlay();

    }

    @Override
    public void mediaStop(long position) {

        Log.d("Analitica[" + mAccount.getAppName() + "]", "Para de medir");
        streamingAnalytics.notifyEnd();

    }

    @Override
    public void mediaPause(long position) {

        Log.d("Analitica[" + mAccount.getAppName() + "]", "Pause");
        streamingAnalytics.notifyPause();

    }

    @Override
    public void mediaResume(long position) {

        Log.d("Analitica[" + mAccount.getAppName() + "]", "Resume");
        streamingAnalytics.notifyPlay();
    }


    /**
     * Passing null as comeFrom selects the content-video labels.
     */
    public HashMap<String, String> getVideoComscoreParams(String videoId, String p, String videoName, String videoCabecera, long videoLength) {
        return getVideoComscoreParams(videoId, p, videoName, videoCabecera, videoLength, null);
    }


    /**
     * A non-null comeFrom selects the ad branch, which keeps only the length and the ad label.
     */
    public HashMap<String, String> getAdPrerollVideoComscoreParams(String p, int videoLength, String comeFrom) {
        return getVideoComscoreParams(null, p, null, null, videoLength, comeFrom);
    }

    /**
     * Always sets ns_st_cl from videoLength. For content it fills labels with "*null"
     * placeholders; e.g. p "app-marca" and videoId null give ns_st_ci "*null" and "MARCA" in
     * ns_st_st, ns_st_pu, ns_st_pr and c3. For an ad, (15000, "preroll") gives {ns_st_cl:"15000",
     * ns_st_ad:"preroll"}.
     */
    private HashMap<String, String> getVideoComscoreParams(String videoId, String p, String videoName, String videoCabecera, long videoLength, String comeFrom) {

        HashMap<String, String> videoComscoreMd = new HashMap<>();

        videoComscoreMd.put("ns_st_cl",String.valueOf(videoLength));

        if (comeFrom == null) {

            String cabecera = getCabeceraComscore(p);

            videoComscoreMd.put("ns_st_ci", videoId == null ? "*null" : videoId);
            videoComscoreMd.put("ns_st_st", cabecera);
            videoComscoreMd.put("ns_st_pu", cabecera);
            videoComscoreMd.put("ns_st_pr",cabecera);
            videoComscoreMd.put("ns_st_ep", videoName);
            videoComscoreMd.put("ns_st_sn", "*null");
            videoComscoreMd.put("ns_st_en", "*null");
            videoComscoreMd.put("ns_st_ge","News");
            videoComscoreMd.put("ns_st_ti", "*null");
            videoComscoreMd.put("ns_st_ia", "0");
            videoComscoreMd.put("ns_st_ce", "1");
            videoComscoreMd.put("ns_st_ddt","*null");
            videoComscoreMd.put("ns_st_tdt","*null");
            videoComscoreMd.put("c3",cabecera);
            // A null or empty videoCabecera is sent as "*null".
            videoComscoreMd.put("c4", TextUtils.isEmpty(videoCabecera) ? "*null" : videoCabecera);
            videoComscoreMd.put("c6","*null");

        } else {
            videoComscoreMd.put("ns_st_ad", comeFrom);
        }

        return videoComscoreMd;
    }

    /**
     * Maps three known app names to the brand constants and returns any other name unchanged; e.g.
     * "elmundo" gives "ELMUNDO" and "otra" gives "otra".
     */
    private String getCabeceraComscore(String p) {
        if (p.equals("app-marca")){
            return CABECERA_MARCA;
        }
        else if(p.equals("elmundo")){
            return CABECERA_ELMUNDO;
        }
        else if(p.equals("expansion")){
            return CABECERA_EXPANSION;
        }
        return p;
    }
}
