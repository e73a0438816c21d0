/*
 * Shows a YouTube element in an embedded player inside a news list row and reports its playback to
 * two analytics trackers. The bind methods run the parent binding first. bind then builds player
 * parameters and a chrome client whose fullscreen callback updates mFullscreen, and initializes
 * the player with a listener. The first PLAYING state sends a view event and a play event, later
 * PLAYING states send resumes, PAUSED sends a pause, and ENDED sends a stop plus a completion
 * event. mPosition, mStarted and startTimeInMillis are shared by those callbacks, getVideoPosition
 * and recycleHolder, which resets them before the row shows another video.
 */
package com.ue.projects.radiomarca.holders.noticias;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.ueanalitica.analitica.UEAnalitica;
import com.ue.projects.framework.ueanalitica.manager.UETrackingManager;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementYoutube;
import com.ue.projects.framework.uecoreeditorial.clients.UEWebChromeClient;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.YoutubeCellViewHolder;
import com.ue.projects.framework.videos.youtube.PlaybackQuality;
import com.ue.projects.framework.videos.youtube.UEYTParams;
import com.ue.projects.framework.videos.youtube.YoutubePlayerView;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.utils.Utils;

import java.util.Calendar;

public class MCYoutubeCellViewHolder extends YoutubeCellViewHolder {

    // Logging
    private static final String TAG = "YoutubeViewHolder";

    // Member Variables
    protected long mDuration = 0;
    /**
     * Latest fullscreen flag from the chrome client, sent with the play and resume events.
     */
    private boolean mFullscreen;
    /**
     * Set on the first PLAYING state and cleared when the holder is recycled, so the holder
     * reports a play only once per bound video.
     */
    private boolean mStarted;
    /**
     * Watched time in milliseconds, measured as wall-clock time between PLAYING and PAUSED or
     * ENDED rather than read from the player.
     */
    private long mPosition;
    /**
     * Passed to the player as autoplay 1 or 0; only the two-argument constructor sets it.
     */
    private boolean mAutoplay;

    private final YoutubePlayerView mYoutubePlayerView;
    private static final String YOUTUBE_DISPLAY = "youtube";

    /**
     * Wall-clock start of the open playing span in milliseconds; 0 means no span is open.
     */
    private long startTimeInMillis;

    public MCYoutubeCellViewHolder(View itemView) {
        super(itemView);
        mYoutubePlayerView = itemView.findViewById(R.id.youtube_player_view);
    }

    public MCYoutubeCellViewHolder(View itemView, boolean mAutoplay) {
        super(itemView);
        this.mAutoplay = mAutoplay;
        mYoutubePlayerView = itemView.findViewById(R.id.youtube_player_view);
    }

    @Override
    public void recycleHolder() {
        if (play != null){
            play.setVisibility(View.VISIBLE);
        }
        mStarted = false;
        mPosition = 0;
        startTimeInMillis = 0;
    }

    public static RecyclerView.ViewHolder onCreateViewHolderYoutubeCell(ViewGroup parent) {
        return onCreateViewHolderYoutubeCell(parent, false);
    }

    /**
     * The flag selects the header layout or the regular cell layout.
     */
    public static RecyclerView.ViewHolder onCreateViewHolderYoutubeCell(ViewGroup parent, boolean autoplay) {
        return new MCYoutubeCellViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(autoplay ? R.layout.mc_cell_youtube_header : R.layout.mc_cell_youtube, parent, false));
    }

    public void onBindViewHolderYoutubeNativeCell(final ElementYoutube mElementYoutube) {
        super.onBindViewHolderYoutubeCell(mElementYoutube, null);
        bind(mElementYoutube.getVideoId(), null, null, null, null, null, null, null);
    }

    public void onBindViewHolderYoutubeNativeCell(final ElementYoutube mElementYoutube, String categoria, final String provider, String title, String seccion, String subseccion, String url, String tags) {
        super.onBindViewHolderYoutubeCell(mElementYoutube, null);
        bind(mElementYoutube.getVideoId(), categoria, provider, title, seccion, subseccion, url, tags);
    }

    private void bind(final String videoId, final String categoria, final String provider, final String title, final String seccion, final String subseccion, final String url, final String tags) {
        mYoutubePlayerView.setAutoPlayerHeight(getContext());

        UEYTParams ueytParams = new UEYTParams();
        ueytParams.setAutoplay(mAutoplay ? 1 : 0);
        ueytParams.setVolume(100);
        ueytParams.setPlaybackQuality(PlaybackQuality.medium);

        // The context is cast to Activity, so a non-Activity context throws ClassCastException
        // here.
        final UEWebChromeClient mUEWebChromeClient = new UEWebChromeClient((Activity) getContext(),
                fullscreen -> mFullscreen = fullscreen);

        mYoutubePlayerView.initialize(videoId, ueytParams, mUEWebChromeClient, new YoutubePlayerView.YouTubeListener() {

            @Override
            public void onReady() {
                Log.d(TAG, "onReady() idVideo: " + videoId);
            }

            @Override
            public void onStateChange(YoutubePlayerView.STATE state) {
                if (state == YoutubePlayerView.STATE.PLAYING) {
                    if (!mStarted) {
                        mStarted = true;
                        Log.d(TAG, "onVideoStarted:" + videoId);
                        // Both are zeroed before tracking so the play event reports position 0:
                        // with startTimeInMillis at 0, getVideoPosition returns mPosition
                        // unchanged.
                        mPosition = 0;
                        startTimeInMillis = 0;

                        UEAnalitica.trackVideoAction(getContext(), "Video:View", Utils.cleanText(title),
                                "site.example", categoria, tags, provider,
                                false, false, videoId,
                                null, url, seccion, subseccion,
                                YOUTUBE_DISPLAY, "false", null);
                        // The section path is seccion alone, or seccion and subseccion joined by
                        // "/", e.g. "news" and "sports" give "news/sports".
                        UETrackingManager.getInstance().trackVideoPlay(getContext(), videoId, "",
                                seccion + (TextUtils.isEmpty(subseccion) ? "" : "/" + subseccion),
                                mDuration, getVideoPosition(), mFullscreen);
                        // The span opens once the play event has been sent, so counting starts
                        // from this moment.
                        startTimeInMillis = Calendar.getInstance().getTimeInMillis();

                    } else {
                        Log.d(TAG, "onPlaying: " + videoId);
                        if (getContext() == null) {
                            return;
                        }
                        // A pause closes the span, so a resume reopens it here. Example: started
                        // at 1000 ms and paused at 5000 ms gives 4000; resuming at 9000 ms sets
                        // the start to 9000, and the resume reports about 4000.
                        if (startTimeInMillis == 0){
                            startTimeInMillis = Calendar.getInstance().getTimeInMillis();
                        }
                        UETrackingManager.getInstance().trackVideoResume(getContext(), videoId,
                                seccion + (TextUtils.isEmpty(subseccion) ? "" : "/" + subseccion),
                                mDuration, getVideoPosition(), mFullscreen);
                    }
                } else if (state == YoutubePlayerView.STATE.PAUSED) {
                    Log.d(TAG, "onPaused: " + videoId);
                    if (getContext() == null) {
                        return;
                    }
                    UETrackingManager.getInstance().trackMediaPause(getContext(), videoId,
                            seccion + (TextUtils.isEmpty(subseccion) ? "" : "/" + subseccion),
                            getVideoPosition());
                    // Zeroing after the position is reported closes the span, so time spent paused
                    // is never counted.
                    startTimeInMillis = 0;
                } else if (state == YoutubePlayerView.STATE.ENDED) {
                    Log.d(TAG, "onVideoEnded: " + videoId);
                    if (getContext() == null) {
                        return;
                    }
                    // The span is closed at the end, so later position reads add no idle
                    // wall-clock time.
                    UETrackingManager.getInstance().trackMediaStop(getContext(), videoId,
                            seccion + (TextUtils.isEmpty(subseccion) ? "" : "/" + subseccion),
                            mDuration,
                            getVideoPosition());
                    startTimeInMillis = 0;
                    // The completion view event is sent after the stop event, with the same
                    // metadata as the view event.
                    UEAnalitica.trackVideoAction(getContext(), "Video:Complete", Utils.cleanText(title),
                            "site.example", categoria, tags, provider,
                            false, false, videoId,
                            null, url, seccion, subseccion,
                            YOUTUBE_DISPLAY, "false", null);
                } else {
                    Log.d(TAG, "onStateChange(" + state + ") idVideo: " + videoId);
                }
            }

            @Override
            public void onPlaybackQualityChange(String s) {
                Log.d(TAG, "onPlaybackQualityChange(" + s + ") idVideo: " + videoId);
            }

            @Override
            public void onPlaybackRateChange(String s) {
                Log.d(TAG, "onPlaybackRateChange(" + s + ") idVideo: " + videoId);
            }

            @Override
            public void onError(String s) {
                Log.d(TAG, "onError(" + s + ") idVideo: " + videoId);
            }

            @Override
            public void onApiChange(String s) {
                Log.d(TAG, "onApiChange(" + s + ") idVideo: " + videoId);
            }

            @Override
            public void onCurrentSecond(double v) {
                Log.d(TAG, "onCurrentSecond(" + v + ") idVideo: " + videoId);
            }

            @Override
            public void onDuration(double v) {
                Log.d(TAG, "onDuration(" + v + ") idVideo: " + videoId);
                // The player reports seconds; they are stored as milliseconds for the trackers,
                // e.g. 212.5 s becomes 212500.
                mDuration = (long) (v * 1000.0);
            }

            @Override
            public void logs(String s) {
                Log.d(TAG, s);
            }
        });

    }

    /**
     * Each call adds time since startTimeInMillis and moves that start to now, so two reads in one
     * span count each moment once. Example: start at 1000 ms, reads at 3000 and 4000 ms give
     * 2000 then 3000.
     */
    private long getVideoPosition() {
        // With no open span, the accumulated total is returned as it is, so reads while paused or
        // before the first play add nothing.
        if (startTimeInMillis != 0) {
            long now = Calendar.getInstance().getTimeInMillis();
            mPosition += now - startTimeInMillis;
            startTimeInMillis = now;
        }
        return mPosition;
    }


}
