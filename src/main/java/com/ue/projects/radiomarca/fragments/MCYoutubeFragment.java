/*
 * Embeds a YouTube video in a screen: a thumbnail placeholder is shown first, and a tap or an
 * autoplay delay replaces it with a YouTube player child fragment. If Utils.isGmsAvailable returns
 * false, the watch page is opened in another app instead. Arguments from newInstance are read in
 * onCreate into fields that feed every analytics call. Player callbacks share the timing fields
 * startTimeInMillis, mPosition and mDuration, and getPosition turns them into played time for
 * play, resume, pause and stop events. The host found in onAttach is told of fullscreen changes
 * and releases, and release tears the player down, leaving fullscreen first when the player is in
 * it.
 */
package com.ue.projects.radiomarca.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;
import com.ue.projects.framework.ueanalitica.manager.UETrackingManager;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.interfaces.AsyncLoadInterface;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.analitica.Analitica;
import com.ue.projects.radiomarca.utils.Utils;

import java.util.Calendar;

public class MCYoutubeFragment extends Fragment {

    /**
     * Log tag used by every Log.d call in this class.
     */
    public static final String TAG = "MCYoutubeFragment";

    /**
     * Thumbnail URL pattern; its single %s takes the video id after onViewCreated has cut off any
     * query part.
     */
    public static final String YOUTUBE_IMAGE_URL = "http://img.youtube.com/vi/%s/mqdefault.jpg";

    /**
     * Callbacks to the host, which is the attached Context or the parent fragment as chosen in
     * onAttach. This class itself calls only setYoutubeFullscreen and releaseYoutubePlayer.
     */
    public interface OnYoutubeListener {
        boolean isYoutubeFullscreen();

        void closeYoutubeFullscreen();

        /**
         * Called on each fullscreen change the player reports, together with the player, so the
         * host can adjust its layout.
         */
        void setYoutubeFullscreen(YouTubePlayer player, boolean isFullscreen);

        void releaseYoutubePlayer();
    }

    /**
     * Builds a fragment with only the video id and the autoplay flag, so title, category,
     * provider, url, section, subsection and tags stay null.
     */
    public static MCYoutubeFragment newInstance(String idVideo, boolean autoPlay) {
        MCYoutubeFragment fragment = new MCYoutubeFragment();
        Bundle args = new Bundle();
        args.putString("idVideo", idVideo);
        args.putBoolean("autoplay", autoPlay);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a fragment that also carries the metadata sent with analytics events. The keys must
     * match those read in onCreate; for example, category is stored under "categoria".
     */
    public static MCYoutubeFragment newInstance(
            String idVideo,
            boolean autoPlay,
            String category,
            String provider,
            String title,
            String section,
            String subsection,
            String url,
            String tags) {
        MCYoutubeFragment fragment = new MCYoutubeFragment();
        Bundle args = new Bundle();
        args.putString("idVideo", idVideo);
        args.putBoolean("autoplay", autoPlay);
        args.putString("title", title);
        args.putString("categoria", category);
        args.putString("provider", provider);
        args.putString("url", url);
        args.putString("section", section);
        args.putString("subsection", subsection);
        args.putString("tags", tags);
        fragment.setArguments(args);
        return fragment;
    }

    protected FrameLayout mFrameLayout;
    protected View mPlayView;
    protected ImageView mImagePlaceHolder;
    protected View mPlaceHolderLayout;
    protected YouTubePlayer mYouTubePlayer;
    protected OnYoutubeListener mListener;
    protected String mIdVideo;
    protected boolean mAutoPlay;
    /**
     * Set by release when the player is fullscreen. The fullscreen listener sees it once
     * fullscreen is turned off, clears it and releases the player at that point.
     */
    protected boolean mRelasingFullscreenPlayer;
    protected String mTitle;
    protected String mCategory;
    protected String mProvider;
    protected String mUrlDetalle;
    protected String mSection;
    protected String mSubsection;
    protected String mTags;
    /**
     * Last fullscreen state reported by the player. It is passed to tracking calls, and release
     * reads it to decide whether to leave fullscreen first.
     */
    protected boolean mFullScreen;
    /**
     * Wall-clock start of the current play stretch, or 0 when no stretch is running. onPlaying
     * sets it; pause, seek, video start and stop tracking clear it.
     */
    protected long startTimeInMillis;
    /**
     * Played milliseconds counted so far for the current video, added to by getPosition. A value
     * of 0 lets onPlaying tell a first play from a resume.
     */
    protected long mPosition;
    /**
     * Video length in milliseconds, read from the player in onVideoStarted; it is 0 until then.
     */
    protected long mDuration;

    /**
     * Optional holder given through setYoutubeViewHolder; release recycles it when set.
     */
    private UEViewHolder mYoutubeVH;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fragment created without arguments keeps every field at its default, with autoplay
        // off.
        if (getArguments() != null) {
            mIdVideo = getArguments().getString("idVideo");
            mAutoPlay = getArguments().getBoolean("autoplay", false);
            mTitle = getArguments().getString("title");
            mCategory = getArguments().getString("categoria");
            mProvider = getArguments().getString("provider");
            mUrlDetalle = getArguments().getString("url");
            mSection = getArguments().getString("section");
            mSubsection = getArguments().getString("subsection");
            mTags = getArguments().getString("tags");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.mc_youtube_fragment, container, false);

        // These views must be bound here because onViewCreated, initVideo and release use them
        // without null checks.
        mFrameLayout = rootView.findViewById(R.id.youtube_container);
        mImagePlaceHolder = rootView.findViewById(R.id.image_detail_youtube);
        mPlaceHolderLayout = rootView.findViewById(R.id.youtube_placeholder);
        mPlayView = rootView.findViewById(R.id.youtube_play);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tapping the placeholder starts the player by the same path autoplay uses.
        mPlaceHolderLayout.setOnClickListener(v -> initVideo());

        // Keeps only the part before a "?", so "abc?t=30" becomes "abc" for both the thumbnail URL
        // and loadVideo.
        int index = mIdVideo.indexOf("?");

        if (index != -1) {
            mIdVideo = mIdVideo.substring(0, index);
        }

        // Autoplay hides the play icon and skips the thumbnail load. The player starts 1200 ms
        // later through a post on the container view.
        if (mAutoPlay) {
            mPlayView.setVisibility(View.GONE);
            mFrameLayout.postDelayed(this::initVideo, 1200);
        } else {
            String urlImage = String.format(YOUTUBE_IMAGE_URL, mIdVideo);
            // Without a context the thumbnail can't load, so the placeholder stays as it was
            // inflated.
            if (getContext() == null) {
                return;
            }
            // The placeholder is shown only once the thumbnail loads. Hiding it on error also
            // removes the tap target that would start playback.
            UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(),
                    urlImage,
                    mImagePlaceHolder,
                    new AsyncLoadInterface() {
                @Override
                public void onSuccess() {
                    mPlaceHolderLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError() {
                    mPlaceHolderLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Gives release a holder to recycle; it may be left unset.
     */
    public void setYoutubeViewHolder(UEViewHolder viewHolder) {
        mYoutubeVH = viewHolder;
    }

    /**
     * Starts playback. Without Utils.isGmsAvailable it opens the watch URL through an ACTION_VIEW
     * intent and returns. Otherwise it hides the placeholder, puts a new player fragment in the
     * container and initializes it with the key from resources. Any exception in these steps is
     * printed and swallowed, so a failure leaves the views as they were at that point.
     */
    private void initVideo() {
        try {
            if (!Utils.isGmsAvailable(getContext())) {
                final String urlYoutube = String
                        .format("https://www.youtube.com/watch?v=%s", mIdVideo);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlYoutube)));
                return;
            }

            mPlaceHolderLayout.setVisibility(View.GONE);
            YouTubePlayerSupportFragmentX youTubePlayerFragment = YouTubePlayerSupportFragmentX
                    .newInstance();
            // commitAllowingStateLoss lets the swap run even after the state has been saved, for
            // example when the delayed autoplay post fires late.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.youtube_container, youTubePlayerFragment)
                    .commitAllowingStateLoss();

            youTubePlayerFragment
                    .initialize(getString(R.string.youtube_api_key),
                            new YouTubePlayer.OnInitializedListener() {
                                @Override
                                public void onInitializationSuccess(
                                        YouTubePlayer.Provider provider,
                                        YouTubePlayer player, boolean wasRestored) {
                                    // Kept in a field so pause, release and the fullscreen
                                    // listener can reach the player.
                                    mYouTubePlayer = player;
                                    // Listeners and flags are set only on a fresh player; a
                                    // restored player keeps the ones it had. In both cases the
                                    // video is loaded below.
                                    if (!wasRestored) {
                                        // Zero enables none of the player's own fullscreen control
                                        // behaviours.
                                        player.setFullscreenControlFlags(0);

                                        player.setPlaybackEventListener(
                                                new YouTubePlayer.PlaybackEventListener() {
                                                    @Override
                                                    public void onPlaying() {
                                                        Log.d(TAG,
                                                                "onPlaying: " + mIdVideo);

                                                        // Tracking needs a context, so this callback does
                                                        // nothing once the fragment is detached.
                                                        if (getContext() == null) {
                                                            return;
                                                        }

                                                        // A stretch starts only if none is running, so
                                                        // repeated onPlaying calls don't move its start.
                                                        if (startTimeInMillis == 0) {
                                                            startTimeInMillis = Calendar
                                                                    .getInstance()
                                                                    .getTimeInMillis();
                                                        }

                                                        // mPosition is 0 until time has been counted, so the
                                                        // first play is tracked as a play and later ones as
                                                        // resumes. The section argument is mSection alone,
                                                        // or mSection + "/" + mSubsection when the
                                                        // subsection is non-empty: "a" and "b" give "a/b".
                                                        if (mPosition == 0) {
                                                            UETrackingManager.getInstance()
                                                                    .trackVideoPlay(getContext(),
                                                                            mIdVideo,
                                                                            "",
                                                                            mSection + (TextUtils
                                                                                    .isEmpty(mSubsection)
                                                                                    ? "" : "/"
                                                                                    + mSubsection),
                                                                            mDuration,
                                                                            getPosition(),
                                                                            mFullScreen);
                                                        } else {
                                                            UETrackingManager.getInstance()
                                                                    .trackVideoResume(getContext(),
                                                                            mIdVideo,
                                                                            mSection + (TextUtils
                                                                                    .isEmpty(mSubsection)
                                                                                    ? "" : "/"
                                                                                    + mSubsection),
                                                                            mDuration,
                                                                            getPosition(),
                                                                            mFullScreen);
                                                        }
                                                    }

                                                    @Override
                                                    public void onPaused() {
                                                        Log.d(TAG,
                                                                "onPaused: " + mIdVideo);

                                                        if (getContext() == null) {
                                                            return;
                                                        }

                                                        // getPosition adds the running stretch before the
                                                        // pause is reported. Clearing the start afterwards
                                                        // keeps time spent paused out of the count.
                                                        UETrackingManager.getInstance()
                                                                .trackMediaPause(getContext(),
                                                                        mIdVideo,
                                                                        mSection + (TextUtils
                                                                                .isEmpty(mSubsection)
                                                                                ? "" : "/"
                                                                                + mSubsection),
                                                                        getPosition());
                                                        startTimeInMillis = 0;
                                                    }

                                                    @Override
                                                    public void onStopped() {
                                                        Log.d(TAG,
                                                                "onStopped: " + mIdVideo);
                                                    }

                                                    @Override
                                                    public void onBuffering(boolean b) {
                                                        Log.d(TAG, "onBuffering: " + mIdVideo
                                                                + " - " + b);
                                                    }

                                                    @Override
                                                    public void onSeekTo(int i) {
                                                        if (getContext() == null) {
                                                            return;
                                                        }

                                                        // A seek is reported as a pause with the current
                                                        // count, and the stretch is closed. The target i
                                                        // does not change mPosition, which keeps counting
                                                        // wall-clock play time, so the next onPlaying
                                                        // reports a resume.
                                                        UETrackingManager.getInstance()
                                                                .trackMediaPause(getContext(),
                                                                        mIdVideo,
                                                                        mSection + (TextUtils
                                                                                .isEmpty(mSubsection)
                                                                                ? "" : "/"
                                                                                + mSubsection),
                                                                        getPosition());
                                                        startTimeInMillis = 0;
                                                        Log.d(TAG,
                                                                "onSeekTo: " + mIdVideo
                                                                        + " - " + i);
                                                    }
                                                });

                                        player.setPlayerStateChangeListener(
                                                new YouTubePlayer.PlayerStateChangeListener() {
                                                    @Override
                                                    public void onLoading() {
                                                        Log.d(TAG,
                                                                "onLoading: " + mIdVideo);
                                                    }

                                                    @Override
                                                    public void onLoaded(String s) {
                                                        Log.d(TAG,
                                                                "onLoaded: " + mIdVideo);
                                                    }

                                                    @Override
                                                    public void onAdStarted() {
                                                        Log.d(TAG,
                                                                "onAdStarted: " + mIdVideo);
                                                    }

                                                    @Override
                                                    public void onVideoStarted() {
                                                        Log.d(TAG,
                                                                "onVideoStarted: " + mIdVideo);
                                                        // Resets the counters for the new video. mPosition 0
                                                        // makes the next onPlaying track a play, and no time
                                                        // is counted until onPlaying sets a new start.
                                                        mPosition = 0;
                                                        startTimeInMillis = 0;
                                                        // The duration is read here because the player knows
                                                        // it only once the video has started.
                                                        mDuration = player
                                                                .getDurationMillis();

                                                        // Sends the view event with the cleaned title and
                                                        // category and the metadata from the arguments.
                                                        Analitica.trackVideoAction(getContext(),
                                                                "Video:View",
                                                                Utils.cleanText(mTitle),
                                                                "marca.com",
                                                                Utils.cleanText(mCategory),
                                                                mTags,
                                                                mProvider,
                                                                false,
                                                                false,
                                                                mIdVideo,
                                                                null,
                                                                mUrlDetalle,
                                                                mSection,
                                                                mSubsection,
                                                                "youtube",
                                                                "false",
                                                                null);
                                                    }

                                                    @Override
                                                    public void onVideoEnded() {
                                                        Log.d(TAG,
                                                                "onVideoEnded: " + mIdVideo);
                                                        // Sends the same stop and completion events that
                                                        // release sends when the host tears the player down.
                                                        sendVideoCompletedAnalytics();
                                                    }

                                                    @Override
                                                    public void onError(YouTubePlayer
                                                            .ErrorReason errorReason) {
                                                        Log.d(TAG,
                                                                "onError: " + mIdVideo
                                                                        + " - reason: "
                                                                        + errorReason
                                                                        .toString());
                                                    }
                                                });

                                        // Records the new state and, if release asked for it,
                                        // finishes the release that had to wait for fullscreen to
                                        // end. It then passes the change, with the player, to the
                                        // host.
                                        player.setOnFullscreenListener(isFullscreen -> {
                                            mFullScreen = isFullscreen;
                                            // release sets this flag and calls
                                            // setFullscreen(false) instead of releasing at once.
                                            // The callback that follows completes the release
                                            // here, and the flag is cleared first so later changes
                                            // don't release again.
                                            if (mRelasingFullscreenPlayer) {
                                                mRelasingFullscreenPlayer = false;

                                                if (mYouTubePlayer != null) {
                                                    try {
                                                        mYouTubePlayer.release();
                                                        mYouTubePlayer = null;
                                                    } catch (IllegalStateException e) {
                                                        Log.d(TAG,
                                                                "Player is released: "
                                                                        + mIdVideo);
                                                    }
                                                }
                                            }

                                            if (mListener != null) {
                                                mListener.setYoutubeFullscreen(player,
                                                        isFullscreen);
                                            }
                                        });
                                    }
                                    // Runs for fresh and restored players alike and loads the
                                    // trimmed id, which the player then plays.
                                    player.loadVideo(mIdVideo);
                                }

                                @Override
                                public void onInitializationFailure(
                                        YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult
                                                youTubeInitializationResult) {
                                    // The failure is only logged; nothing is retried and no
                                    // fallback runs.
                                    Log.d(TAG, "Youtube Player View initialization failed");
                                }
                            });
        } catch (Exception e) {
            // Any exception during setup is printed and dropped rather than passed to the caller.
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when there is no player or it isn't playing.
     */
    public void pause() {
        if (mYouTubePlayer != null && mYouTubePlayer.isPlaying()) {
            mYouTubePlayer.pause();
        }
    }

    /**
     * Tears playback down: sends the stop and completion events, releases the player, recycles the
     * holder if set and tells the host. It then clears the container and shows the placeholder
     * again, so a tap starts a new player through initVideo.
     */
    public void release() {
        Log.d(TAG, "release: " + mIdVideo + " fullscreen: " + mFullScreen);

        // Sent first, while the timing fields still describe this playback.
        sendVideoCompletedAnalytics();

        if (mYouTubePlayer != null) {
            try {

                // A fullscreen player is not released here. Leaving fullscreen fires the listener,
                // which sees mRelasingFullscreenPlayer and releases it, so mYouTubePlayer stays
                // set until that callback runs.
                if (mFullScreen) {
                    mRelasingFullscreenPlayer = true;
                    mYouTubePlayer.setFullscreen(false);
                } else {
                    mYouTubePlayer.release();
                    mYouTubePlayer = null;
                }
            } catch (IllegalStateException e) {
                // Releasing a player that is already released throws; that case is only logged.
                Log.d(TAG, "Player is released: " + mIdVideo);
            }
        }

        if (mYoutubeVH != null) {
            mYoutubeVH.recycleHolder();
        }

        if (mListener != null) {
            mListener.releaseYoutubePlayer();
        }

        // Removes the player's views from the container so the placeholder shows in their place.
        mFrameLayout.removeAllViews();
        mPlaceHolderLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Reports the stop with the played total from getPosition and the duration, ends the stretch,
     * and then sends the completion event. Nothing is sent without a context.
     */
    private void sendVideoCompletedAnalytics() {
        if (getContext() != null) {
            UETrackingManager.getInstance()
                    .trackMediaStop(getContext(),
                            mIdVideo,
                            mSection + (TextUtils.isEmpty(mSubsection)
                                    ? "" : "/" + mSubsection),
                            mDuration,
                            getPosition());
            // Clearing the start after getPosition means a later call adds no more time until
            // onPlaying runs again.
            startTimeInMillis = 0;

            Analitica.trackVideoAction(getContext(),
                    "Video:Complete",
                    Utils.cleanText(mTitle),
                    "marca.com",
                    Utils.cleanText(mCategory),
                    mTags,
                    mProvider,
                    false,
                    false,
                    mIdVideo,
                    null,
                    mUrlDetalle,
                    mSection,
                    mSubsection,
                    "youtube",
                    "false",
                    null);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The attached Context is checked first, and the parent fragment only if the context
        // doesn't implement the interface. With neither, mListener stays null and every host call
        // is skipped.
        if (context instanceof OnYoutubeListener) {
            mListener = (OnYoutubeListener) context;
        } else if (getParentFragment() instanceof  OnYoutubeListener){
            mListener = (OnYoutubeListener) getParentFragment();
        }
    }

    /**
     * Adds the time played since the last onPlaying or call to mPosition and returns the running
     * total, counted from wall-clock time and not from the player. Each call adds the time since
     * startTimeInMillis and moves that start to now, so calling it twice in one play period
     * counts each stretch once. Starting at 10:00:00 with mPosition 0, a call at 10:00:05
     * gives 5000, and a second call at 10:00:07 gives 7000.
     */
    private long getPosition() {
        if (startTimeInMillis != 0) {
            long now = Calendar
                    .getInstance()
                    .getTimeInMillis();
            mPosition += now - startTimeInMillis;
            startTimeInMillis = now;
        }
        return mPosition;
    }
}
