/*
 * A fragment that plays a video with IMA ads by handing almost all of its work to a
 * UEIMAVideoManager. The static factories pack the settings into the arguments bundle, and
 * onCreate reads them back to build the manager, so the settings survive the framework recreating
 * the fragment. The view is inflated in onCreateView, and onViewCreated then gives it to the
 * manager together with this fragment. Lifecycle callbacks, IMA ad event and error callbacks, and
 * the VideoAdPlayer methods are all forwarded to the manager. Each forward is guarded against null
 * because the manager exists only if onCreate found an activity and arguments.
 */
package com.ue.projects.framework.videos.ima;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.ue.projects.framework.videos.interfaces.UEVideoEventListener;
import com.ue.projects.framework.videos.interfaces.UEVideoViewInterface;
import com.ue.projects.framework.videos.listener.UEVideoListener;
import com.ue.projects.framework.videos.views.UEVideoView;

import ue.project.framework.video.R;

public class UEIMAVideoFragment extends Fragment
        implements AdEvent.AdEventListener, AdErrorEvent.AdErrorListener,
        VideoAdPlayer, UEVideoViewInterface {

    //Argumentos recibidos:
    public static final String ARG_VIDEO_URL = "arg_video_url";
    /**
     * Private, unlike the other keys, so only these factories can supply the ad tag URL.
     */
    private static final String ARG_ADS_URL = "arg_ads_url";
    public static final String ARG_AUTOPLAY_VIDEO = "arg_autoplay_video";
    public static final String ARG_VIDEO_TITLE = "arg_video_tit";
    public static final String ARG_BACKGROUND_COLOR = "arg_background_color";
    public static final String ARG_FORCE_MEDIAPLAYER = "arg_force_mediaplayer";
    public static final String ARG_HIDE_TOP_CONTROLLER = "arg_hide_top";
    public static final String ARG_FULLSCREEN_ENABLED = "arg_fullscreen_buttons";
    public static final String ARG_MUTED = "arg_muted";
    public static final String ARG_EMBED_FLOATING_OPTION = "ARG_EMBED_FLOATING_OPTION";

    public static final String ARG_NEWS_URL = "url";
    public static final String ARG_SHARE_URL = "url_share";
    public static final String ARG_SECTION = "section";
    public static final String ARG_PUBLICATION_DATE = "publicationDate";
    public static final String ARG_CHANNEL = "channel";
    public static final String ARG_SITE = "site";
    public static final String ARG_ANALYTIC_LISTENER = "listener";

    // The UEIMAVideoManager instance
    protected UEIMAVideoManager mUEIMAVideoManager;

    /**
     * Either injected through setUEVideoFragmentListener or taken from the hosting activity when
     * that activity implements the interface. It may stay null.
     */
    protected UEVideoFragmentListener mListener;

    /**
     * Key of a nested Parcelable that onCreate reads from the restored state bundle.
     */
    protected String KEY_SAVED_INSTANCE_STATE = "key_saved_instance_state";

    /**
     * Holds the nested bundle read from KEY_SAVED_INSTANCE_STATE, and stays null on a fresh start.
     */
    protected Bundle savedInstanceState = null;

    /**
     * Host-side callbacks for ad, playback, milestone and fullscreen events. The fragment only
     * hands an instance to the manager in onCreate and never calls these methods itself.
     */
    public interface UEVideoFragmentListener {
        FrameLayout getVideoFragment();
        void onAdsStart(Ad ad);
        void onAdsPause(Ad ad);
        void onAdsCompleted(boolean fromCancel, Ad ad);
        void onAdsError(int code, int extra);
        void onAdsSkipped(Ad ad);
        void onAdsVideoClick(Ad ad);
        void onVideoCompleted(boolean fromCancel);
        void onVideoError(int currentPosition, int totalDuration);
        void onVideoPause(long milliseconds);
        void onVideoPlay(long currentPosition, long totalDuration);
        void onSeek(long milliseconds);
        void onVideoClick();
        void onMilestone(String milestone, String value);
        void setFullscreen(boolean setFullscreen);
    }

    /**
     * The framework rebuilds fragments through this no-argument constructor, which is why every
     * setting has to go through the arguments bundle rather than constructor parameters.
     */
    public UEIMAVideoFragment() {
        // Required empty public constructor
    }

    /**
     * Delegates to the seven-argument factory with autoplay on, no forced MediaPlayer, the top
     * controller shown and no background color.
     */
    public static UEIMAVideoFragment newInstance(String videoUrl, String adsUrl, String title) {
        return UEIMAVideoFragment.newInstance(videoUrl, adsUrl, title, true, false, false, null);
    }

    public static UEIMAVideoFragment newInstance(String videoUrl, String adsUrl, String title, UEVideoEventListener videoListener) {
        return UEIMAVideoFragment.newInstance(videoUrl, adsUrl, title, true, false, false, null);
    }

    /**
     * Same as the full factory with muted and the floating-embed option both false.
     */
    public static UEIMAVideoFragment newInstance(String videoUrl, String adsUrl, String title, boolean autoPlay, boolean forceMediaPlayer,
                                                 boolean hideTopController, boolean fullscreenVisible, String url, String urlShare,
                                                 String section, String publicationDate, String channel, String site,
                                                 String backgroundColor, UEVideoListener listener) {
        return newInstance(videoUrl, adsUrl, title, autoPlay, forceMediaPlayer,
                hideTopController, fullscreenVisible, false, false, url, urlShare, section, publicationDate,
                channel, site, backgroundColor, listener);
    }

    /**
     * Stores every value under its key. The listener is stored as a Serializable, so it travels
     * inside the arguments rather than as a live reference.
     */
    public static UEIMAVideoFragment newInstance(String videoUrl, String adsUrl, String title, boolean autoPlay, boolean forceMediaPlayer,
                                                 boolean hideTopController, boolean fullscreenVisible, boolean muted,
                                                 boolean floatingOptionEmbed, String url, String urlShare,
                                                 String section, String publicationDate, String channel, String site,
                                                 String backgroundColor, UEVideoListener listener) {
        Bundle args = new Bundle();
        UEIMAVideoFragment fragment = new UEIMAVideoFragment();
        args.putString(ARG_ADS_URL, adsUrl);
        args.putString(ARG_VIDEO_URL, videoUrl);
        args.putString(ARG_BACKGROUND_COLOR, backgroundColor);
        args.putString(ARG_VIDEO_TITLE, title);
        args.putString(ARG_NEWS_URL, url);
        args.putString(ARG_SHARE_URL, urlShare);
        args.putString(ARG_SECTION, section);
        args.putString(ARG_PUBLICATION_DATE, publicationDate);
        args.putBoolean(ARG_AUTOPLAY_VIDEO, autoPlay);
        args.putBoolean(ARG_FORCE_MEDIAPLAYER, forceMediaPlayer);
        args.putBoolean(ARG_HIDE_TOP_CONTROLLER, hideTopController);
        args.putBoolean(ARG_FULLSCREEN_ENABLED, fullscreenVisible);
        args.putBoolean(ARG_MUTED, muted);
        args.putBoolean(ARG_EMBED_FLOATING_OPTION, floatingOptionEmbed);
        args.putString(ARG_CHANNEL, channel);
        args.putString(ARG_SITE, site);
        args.putSerializable(ARG_ANALYTIC_LISTENER, listener);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Uses the same defaults as the three-argument form but keeps the background color.
     */
    public static UEIMAVideoFragment newInstance(String videoUrl, String adsUrl, String title, String backgroundColor) {
        return UEIMAVideoFragment.newInstance(videoUrl, adsUrl, title, true, false, false, backgroundColor);
    }


    /**
     * Writes no news metadata, fullscreen, muted, floating or listener entries. For these keys
     * onCreate then gets null strings, false booleans and a null listener.
     */
    public static UEIMAVideoFragment newInstance(String videoUrl, String adsUrl, String title, boolean autoPlay,
                                                 boolean forceMediaPlayer, boolean hideTopController,
                                                 String backgroundColor
                                                 ) {
        Bundle args = new Bundle();
        UEIMAVideoFragment fragment = new UEIMAVideoFragment();
        args.putString(ARG_ADS_URL, adsUrl);
        args.putString(ARG_VIDEO_URL, videoUrl);
        args.putString(ARG_BACKGROUND_COLOR, backgroundColor);
        args.putString(ARG_VIDEO_TITLE, title);
        args.putBoolean(ARG_AUTOPLAY_VIDEO, autoPlay);
        args.putBoolean(ARG_FORCE_MEDIAPLAYER, forceMediaPlayer);
        args.putBoolean(ARG_HIDE_TOP_CONTROLLER, hideTopController);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * If there is no activity or no arguments, the manager stays null and every forwarding method
     * below does nothing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() == null) {
            return;
        }
        Bundle args = getArguments();
        if (args != null) {
            String videoUrl = args.getString(ARG_VIDEO_URL);
            String videoTitle = args.getString(ARG_VIDEO_TITLE);
            String adsUrl = args.getString(ARG_ADS_URL);
            String backgroundColor = args.getString(ARG_BACKGROUND_COLOR);
            String url = args.getString(ARG_NEWS_URL);
            String urlShare = args.getString(ARG_SHARE_URL);
            String section = args.getString(ARG_SECTION);
            String publicationDate = args.getString(ARG_PUBLICATION_DATE);
            String channel = args.getString(ARG_CHANNEL);
            String site = args.getString(ARG_SITE);
            // Autoplay is the only flag whose missing value defaults to true. A bundle from the
            // seven-argument factory always sets it, but a bundle built elsewhere without the key
            // still autoplays.
            boolean autoPlay = args.getBoolean(ARG_AUTOPLAY_VIDEO, true);
            boolean forceMediaPlayer = args.getBoolean(ARG_FORCE_MEDIAPLAYER, false);
            boolean hideTopController = args.getBoolean(ARG_HIDE_TOP_CONTROLLER, false);
            boolean fullscreenVisible = args.getBoolean(ARG_FULLSCREEN_ENABLED, false);
            boolean muted = args.getBoolean(ARG_MUTED, false);
            boolean floatingOptionEmbed = args.getBoolean(ARG_EMBED_FLOATING_OPTION, false);
            UEVideoListener listener = (UEVideoListener) args.getSerializable(ARG_ANALYTIC_LISTENER);
            // The listener is resolved now and passed once. A listener set after this point does
            // not reach this call.
            mUEIMAVideoManager = UEIMAVideoManager.Companion.newInstance(
                    getActivity(),
                    videoUrl,
                    adsUrl,
                    videoTitle,
                    autoPlay,
                    forceMediaPlayer,
                    hideTopController,
                    fullscreenVisible,
                    muted,
                    floatingOptionEmbed,
                    url,
                    urlShare,
                    section,
                    publicationDate,
                    channel,
                    site,
                    backgroundColor,
                    listener,
                    getVideoFragmentListener()
            );
        }
        // The parameter shadows the field, so the explicit this is needed to store the nested
        // bundle and not overwrite the parameter.
        if (savedInstanceState != null) {
            this.savedInstanceState = savedInstanceState.getParcelable(KEY_SAVED_INSTANCE_STATE);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mUEIMAVideoManager != null) {
            mUEIMAVideoManager.onConfigurationChanged();
        }
    }

    /**
     * Resolves the listener lazily: an injected listener wins, otherwise the activity is used if
     * it implements the interface, otherwise null is returned.
     */
    private UEVideoFragmentListener getVideoFragmentListener() {
        if (mListener == null) {
            if (getActivity() instanceof UEVideoFragmentListener) {
                mListener = (UEVideoFragmentListener) getActivity();
            }
        }
        return mListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The container is passed only for layout parameters, with attachToRoot false, because the
        // fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_video, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment is passed in three slots because it serves as the ad event listener, ad
        // error listener, ad player and video view interface at once.
        if ((getView()!=null) && (getActivity() != null) && (mUEIMAVideoManager != null)) {
            mUEIMAVideoManager.inflateView( getView(), getActivity(), this, this, this);
        }
    }

    /**
     * Forwards after the framework's own pause. The same order holds for resume and destroy below.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mUEIMAVideoManager != null) {
            mUEIMAVideoManager.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mUEIMAVideoManager != null) {
            mUEIMAVideoManager.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUEIMAVideoManager != null) {
            mUEIMAVideoManager.onDestroy();
        }
    }

    /**
     * Only logs the context being attached, and detaching below logs the same way.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.i("Deb-pruebas:", "Valor context - attach: " + context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i("Deb-pruebas:", "Valor context - detach: " + getContext());
    }

    /**
     * Null when no manager was built.
     */
    @Override
    public UEVideoView getUEVideoView() {
        return mUEIMAVideoManager != null ? mUEIMAVideoManager.getUEVideoView() : null;
    }

    /**
     * False when there is no manager, so callers can poll this before setup finishes.
     */
    public boolean isShowingAds() {
        return (mUEIMAVideoManager != null) && mUEIMAVideoManager.isShowingAds();
    }

    /**
     * This and the three stop or pause methods below do nothing when there is no manager.
     */
    public void stopAll() {
        if (mUEIMAVideoManager != null) {
            mUEIMAVideoManager.stopAll();
        }
    }

    public void pauseAll() {
        if (mUEIMAVideoManager != null) {
            mUEIMAVideoManager.pauseAll();
        }
    }

    public void stopVideo() {
        if (mUEIMAVideoManager != null) {
            mUEIMAVideoManager.stopVideo();
        }
    }

    public void stopAds() {
        if (mUEIMAVideoManager != null) {
            mUEIMAVideoManager.stopAds();
        }
    }

    /**
     * getContext() is null once the fragment is detached, and that null is passed on to the
     * manager as it is.
     */
    @Override
    public void onAdEvent(AdEvent adEvent) {
        if (mUEIMAVideoManager != null) {
            mUEIMAVideoManager.onAdEvent(getContext(), adEvent);
        }
    }

    @Override
    public void onAdError(AdErrorEvent adErrorEvent) {
        if (mUEIMAVideoManager != null) {
            mUEIMAVideoManager.onAdError(adErrorEvent);
        }
    }

    /**
     * IMA registers its callbacks here. Without a manager the callback is dropped, so the SDK
     * never hears about ad playback progress or completion.
     */
    @Override
    public void addCallback(VideoAdPlayerCallback videoAdPlayerCallback) {
        if (mUEIMAVideoManager != null) {
            mUEIMAVideoManager.addCallback(videoAdPlayerCallback);
        }
    }

    /**
     * The IMA SDK calls loadAd, then playAd, pauseAd and stopAd for each ad in a pod, and each
     * call is passed on unchanged.
     */
    @Override
    public void loadAd(AdMediaInfo adMediaInfo, AdPodInfo adPodInfo) {
        if (mUEIMAVideoManager != null) {
            mUEIMAVideoManager.loadAd(adMediaInfo, adPodInfo);
        }
    }

    @Override
    public void pauseAd(AdMediaInfo adMediaInfo) {
        if (mUEIMAVideoManager != null) {
            mUEIMAVideoManager.pauseAd(adMediaInfo);
        }
    }

    @Override
    public void playAd(AdMediaInfo adMediaInfo) {
        if (mUEIMAVideoManager != null) {
            mUEIMAVideoManager.playAd(adMediaInfo);
        }
    }

    /**
     * Releases the manager's ad player resources but keeps the manager reference, so later calls
     * are still forwarded.
     */
    @Override
    public void release() {
        if (mUEIMAVideoManager != null) {
            mUEIMAVideoManager.release();
        }
    }

    @Override
    public void removeCallback(VideoAdPlayerCallback videoAdPlayerCallback) {
        if (mUEIMAVideoManager != null) {
            mUEIMAVideoManager.removeCallback(videoAdPlayerCallback);
        }
    }

    @Override
    public void stopAd(AdMediaInfo adMediaInfo) {
        if (mUEIMAVideoManager != null) {
            mUEIMAVideoManager.stopAd(adMediaInfo);
        }

    }

    /**
     * Without a manager this reports VIDEO_TIME_NOT_READY, which tells IMA that ad progress is not
     * yet known.
     */
    @Override
    public VideoProgressUpdate getAdProgress() {
        return mUEIMAVideoManager != null ? mUEIMAVideoManager.getAdProgress() : VideoProgressUpdate.VIDEO_TIME_NOT_READY;
    }

    /**
     * Reports volume 0 when no manager exists.
     */
    @Override
    public int getVolume() {
        return mUEIMAVideoManager != null ? mUEIMAVideoManager.getVolume() : 0;
    }

    /**
     * Must be called before the fragment is added for the manager to receive this listener,
     * because onCreate passes the listener to the manager only once.
     */
    public void setUEVideoFragmentListener(UEVideoFragmentListener videoFragmentListener) {
        mListener = videoFragmentListener;
    }
}
