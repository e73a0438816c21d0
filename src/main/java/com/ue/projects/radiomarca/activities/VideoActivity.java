/*
 * Wraps the framework IMA video player so that playback and ad events are reported to the tracking
 * manager and to Analitica, and fills the placeholders in the ad tag URL before the player reads
 * it. The content callbacks (play, pause, seek, completion, back press) and the ad callbacks share
 * the flags startTraked, startAdsTraked, completeTraked and trackStopped. These flags decide
 * between play and resume events and keep stop, pause and complete events from repeating. When the
 * player gives no position, one is estimated from wall-clock time using lastStartTimeInMillis and
 * mSimulatedPosition, and that clock stops on every pause. Three of the flags survive recreation
 * through the saved instance state.
 */
package com.ue.projects.radiomarca.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.ue.projects.framework.ueanalitica.manager.UETrackingManager;
import com.ue.projects.framework.videos.ima.UEIMAVideoActivity;
import com.ue.projects.framework.videos.ima.UEIMAVideoFragment;
import com.ue.projects.framework.videos.interfaces.UEVideoViewInterface;
import com.ue.projects.framework.videos.views.UEVideoView;
import com.ue.projects.radiomarca.analitica.Analitica;
import com.ue.projects.radiomarca.analitica.StatsTracker;
import com.ue.projects.radiomarca.utils.Utils;

import java.util.Calendar;

public class VideoActivity extends UEIMAVideoActivity {

    /**
     * Intent extra keys read in onCreate; the metadata stored under them goes with every analytics
     * and tracking call made below.
     */
    public static final String ARG_TITLE = "arg_title";
    public static final String ARG_CATEGORIA = "arg_categoria";
    public static final String ARG_TAGS = "arg_tags";
    public static final String ARG_PROVIDER = "arg_provider";
    public static final String ARG_ORIGIN = "arg_origin";
    public static final String ARG_SECTION = "arg_section";
    public static final String ARG_SUBSECTION = "arg_subsection";
    public static final String ARG_URL_DETALLE = "arg_url_detalle";
    public static final String ARG_ID_VIDEO = "arg_id_video";


    /**
     * Domain passed to every Analitica video action.
     */
    public static final String MARCA_DOMAIN = "marca.com";

    private String title;

    private String categoria;

    private String tags;

    private String provider;

    private String origin;

    private String section;

    private String subsection;

    private String urlDetalle;

    private String idVideo;

    /**
     * startTraked becomes true at the first reported play and picks resume over play later; back
     * press and completion clear it. startAdsTraked is true only between ad start and ad
     * completion. completeTraked keeps the complete action to one.
     */
    private boolean startTraked = false;
    private boolean startAdsTraked = false;
    private boolean completeTraked = false;

    /**
     * Bundle keys for the flags restored in onCreate; startAdsTraked and trackStopped are not
     * among them.
     */
    private static final String KEY_ON_START_TRAKED = "key_on_start_traked";
    private static final String KEY_ON_COMPLETE_TRAKED = "key_on_complete_traked";
    private static final String KEY_ADS_SHOWED = "key_ads_showed";

    /**
     * Estimated position in milliseconds; every play resets it to the player's position, and
     * calculateSimulatedPosition advances it.
     */
    private long mSimulatedPosition;
    protected long lastStartTimeInMillis; // start of the current playback span, 0 while paused



    /**
     * mDuration keeps the first non-zero duration. mAdsDuration is in milliseconds. adsShowed
     * turns true after an unskipped ad and labels later ads post-roll. trackStopped is true after
     * a pause or stop was reported and blocks another pause report until the next play.
     */
    private long mDuration;
    private long mPosition;
    private boolean adsShowed;
    private long mAdsDuration;
    private boolean trackStopped = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Cleared before the restore so a fresh screen labels its first ad pre-roll.
        adsShowed = false;
        if (savedInstanceState != null) {
            startTraked = savedInstanceState.getBoolean(KEY_ON_START_TRAKED);
            completeTraked = savedInstanceState.getBoolean(KEY_ON_COMPLETE_TRAKED);
            adsShowed = savedInstanceState.getBoolean(KEY_ADS_SHOWED);
        }

        Intent i = getIntent();

        if (i != null) {
            title = i.getStringExtra(ARG_TITLE);
            categoria = i.getStringExtra(ARG_CATEGORIA);
            tags = i.getStringExtra(ARG_TAGS);
            provider = i.getStringExtra(ARG_PROVIDER);
            origin = i.getStringExtra(ARG_ORIGIN);
            section = i.getStringExtra(ARG_SECTION);
            subsection = i.getStringExtra(ARG_SUBSECTION);
            urlDetalle = i.getStringExtra(ARG_URL_DETALLE);
            idVideo = i.getStringExtra(ARG_ID_VIDEO);

            // The ad URL is rewritten inside the intent, and only when a detail URL exists; for
            // example "[description_url]" is replaced by urlDetalle, and "[tema]" and "[tags]" by
            // the cleaned category and tags.
            String adsUrl = i.getStringExtra("url_ads");
            if (!TextUtils.isEmpty(adsUrl)) {
                if (!TextUtils.isEmpty(urlDetalle)) {
                    adsUrl = adsUrl
                            .replace("[description_url]", urlDetalle)
                            .replace("[tema]", Utils.cleanTags(categoria))
                            .replace("[tags]", Utils.cleanTags(tags));
                }
                i.putExtra("url_ads", adsUrl);
            }
        }

        // Called last so the framework reads the intent after the ad URL has been filled.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both save overloads write the same three flags.
        outState.putBoolean(KEY_ON_START_TRAKED, startTraked);
        outState.putBoolean(KEY_ON_COMPLETE_TRAKED, completeTraked);
        outState.putBoolean(KEY_ADS_SHOWED, adsShowed);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putBoolean(KEY_ON_START_TRAKED, startTraked);
        outState.putBoolean(KEY_ON_COMPLETE_TRAKED, completeTraked);
        outState.putBoolean(KEY_ADS_SHOWED, adsShowed);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onResume() {
        UETrackingManager.getInstance().resumeLifeCycle();
        super.onResume();
    }

    @Override
    protected void onPause() {
        UETrackingManager.getInstance().pauseLifeCycle();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Closes the span that is running: a content stop at the player's position, or an ad end
        // at the simulated position if an ad is playing. Setting trackStopped stops onSeek and
        // onVideoPause from reporting a pause afterwards.
        if (startTraked) {
            UETrackingManager.getInstance().trackMediaStop(this, idVideo, section, mDuration, getVideoPosition());
            startTraked = false;
            trackStopped = true;
        } else if (startAdsTraked) {
            UETrackingManager.getInstance().trackAdEnd(this, idVideo, "", mAdsDuration, calculateSimulatedPosition());
            startAdsTraked = false;
            trackStopped = true;
        }
        super.onBackPressed();
    }

    /**
     * Adds the time since lastStartTimeInMillis to the estimate, e.g. a position of 10000 ms with
     * a span started 3000 ms ago returns 13000. A zero start time means paused, and the value is
     * returned unchanged.
     */
    private long calculateSimulatedPosition() {

        if (lastStartTimeInMillis != 0) {
            mSimulatedPosition += (Calendar.getInstance().getTimeInMillis() - lastStartTimeInMillis);
        }

        return mSimulatedPosition;
    }

    private long getVideoPosition() {
        // Uses the real player position when the fragment exposes a UEVideoView reporting more
        // than zero; otherwise it falls back to the wall-clock estimate.
        if (mUeVideoFragment instanceof UEVideoViewInterface) {
            UEVideoViewInterface videoView = (UEVideoViewInterface) mUeVideoFragment;
            UEVideoView ueVideoView = videoView.getUEVideoView();
            if (ueVideoView != null && ueVideoView.getCurrentPosition() > 0) {
                return ueVideoView.getCurrentPosition();
            }
        }

        return calculateSimulatedPosition();
    }

    @Override
    public void onSeek(long position) {
        mPosition = position;

        // A seek during content is reported as a pause at the estimated position followed by
        // onVideoPlay from the seek target, which sends a resume when startTraked is set. Clearing
        // the start time first lets onVideoPlay start a new span. Nothing is sent while ads show
        // or after a stop.
        if (mUeVideoFragment instanceof UEIMAVideoFragment) {
            UEIMAVideoFragment videoFragment = (UEIMAVideoFragment) mUeVideoFragment;
            if (!videoFragment.isShowingAds()) {
                if (!trackStopped) {
                    UETrackingManager.getInstance().trackMediaPause(this, idVideo, section, calculateSimulatedPosition());
                    lastStartTimeInMillis = 0l;
                    onVideoPlay(mDuration, mPosition);
                }
            }
        }

        super.onSeek(position);
    }

    @Override
    public void onVideoPlay(long duration, long position) {
        // Only the first non-zero duration is kept, and later calls reuse it.
        if (mDuration == 0) {
            mDuration = duration;
        }

        mPosition = position;
        // The estimate is realigned with the player on every play.
        mSimulatedPosition = position;

        // A resume is sent after the first play. The section is joined as "section/subsection",
        // e.g. "futbol" and "liga" give "futbol/liga", and an empty subsection leaves "futbol".
        if (startTraked) {
            UETrackingManager.getInstance().trackVideoResume(this, idVideo, section, mDuration, position, mFullscreen);
        } else {
            UETrackingManager.getInstance().trackVideoPlay(this,
                    idVideo,
                    title,
                    section + (TextUtils.isEmpty(subsection) ? "" : "/" + subsection),
                    mDuration,
                    position,
                    mFullscreen);
        }

        // Set only when not already counting, so repeated play callbacks do not move the span
        // start.
        if (lastStartTimeInMillis == 0) {
            lastStartTimeInMillis = Calendar.getInstance().getTimeInMillis();
        }

        // A play reopens pause reporting for onSeek and onVideoPause.
        trackStopped = false;

        // The View action goes out once per startTraked cycle; a back press or completion clears
        // the flag, so a later play sends it again.
        if (!startTraked) {
            Analitica.trackVideoAction(this, "Video:View", title, MARCA_DOMAIN,
                    categoria, tags, provider, adsShowed, false, idVideo, origin,
                    urlDetalle, section, subsection, null, "false", null);
            startTraked = true;
        }

        super.onVideoPlay(mDuration, position);
    }

    @Override
    public void onVideoPause(long position) {
        // The pause is reported only for content, not ads, and only once until the next play.
        mPosition = position;

        if (mUeVideoFragment instanceof UEIMAVideoFragment) {
            UEIMAVideoFragment videoFragment = (UEIMAVideoFragment) mUeVideoFragment;
            if (!videoFragment.isShowingAds()) {
                if (!trackStopped) {
                    UETrackingManager.getInstance().trackMediaPause(this, idVideo, section, position);
                    trackStopped = true;
                }
            }
        }

        // Elapsed time is folded into the estimate before the clock is cleared.
        calculateSimulatedPosition();
        lastStartTimeInMillis = 0l;
        super.onVideoPause(position);
    }

    @Override
    public void onVideoCompleted(boolean skip) {
        if (startTraked) {
            // The stop is reported with position equal to duration.
            UETrackingManager.getInstance().trackMediaStop(this, idVideo, section, mDuration, mDuration);
            startTraked = false;
        }

        // A skipped completion sends nothing and leaves completeTraked unset.
        if (!completeTraked && !skip) {
            Analitica.trackVideoAction(this, "Video:Complete", title, MARCA_DOMAIN,
                    categoria, tags, provider, adsShowed, false, idVideo, origin,
                    urlDetalle, section, subsection, null, "false", null);
            completeTraked = true;
        }

        super.onVideoCompleted(skip);
    }

    @Override
    public void onVideoError(int what, int extra) {
        super.onVideoError(what, extra);
        StatsTracker.trackVideoError(idVideo, what, extra, this);
    }

    @Override
    public void onAdsStart(Ad ad) {
        // The ad clock starts here. The duration cast applies before the multiply, so 15.7 s
        // becomes 15 and then 15000 ms; a null ad gives 0.
        startAdsTraked = true;
        lastStartTimeInMillis = Calendar.getInstance().getTimeInMillis();
        mAdsDuration = ad != null ? (long) ad.getDuration() * 1000 : 0;
        UETrackingManager.getInstance().trackAdPlay(
                this,
                idVideo,
                section + (TextUtils.isEmpty(subsection) ? "" : "/" + subsection),
                mAdsDuration,
                mSimulatedPosition,
                mFullscreen,
                adsShowed ? "post-roll" : "pre-roll");
        super.onAdsStart(ad);
    }

    @Override
    public void onAdsPause(Ad ad) {
        // Folds elapsed ad time into the estimate and stops the clock.
        calculateSimulatedPosition();
        lastStartTimeInMillis = 0l;
        super.onAdsPause(ad);
    }

    @Override
    public void onAdsCompleted(boolean skip, Ad mAd) {
        // A skipped ad sends no end event and leaves adsShowed unchanged, so the next ad is still
        // labelled pre-roll.
        startAdsTraked = false;
        lastStartTimeInMillis = 0l;
        if (!skip) {
            adsShowed = true;
            UETrackingManager.getInstance().trackAdEnd(this, idVideo, "", mAdsDuration, mAdsDuration);
        }
        super.onAdsCompleted(skip, mAd);
    }
}
