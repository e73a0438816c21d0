package com.ue.projects.framework.videos.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.MimeTypes;
import com.ue.projects.framework.videos.controller.UEControllerListener;
import com.ue.projects.framework.videos.controller.UEMediaPlayerControl;

import java.io.IOException;

/**
 * Surface that plays one video, with ExoPlayer or, when forced, the platform MediaPlayer. The
 * player is made by createPreparePlayer, which the host calls once the surface exists
 * (VideoViewListener.onSurfaceCreated); its life is reported to the VideoViewListener and a tap
 * goes to the UEControllerListener.
 */
public class UEVideoView extends SurfaceView implements UEMediaPlayerControl, SurfaceHolder.Callback {

    public interface VideoViewListener {
        void onStart(int duration);
        void onStart(ExoPlayer exoPlayer);
        void onVideoClick();
        void onComplete(boolean isErrorFinish);
        void onComplete(boolean isErrorFinish, String duration);
        void onError(int codeError, int extra);
        void onLoading();
        void onPause(int position);
        void onPrepared();
        void onMilestone(String segment_name, String seconds);
        void onSurfaceCreated();
        void setFullscreen(boolean fullscreen);
    }

    private ExoPlayer exoPlayer;
    private MediaPlayer mediaPlayer;
    private SurfaceHolder mSurfaceHolder;

    private String mVideoUrl;
    /**
     * -1 lets the player tell the format from the URL; C.CONTENT_TYPE_HLS (2) marks an HLS stream.
     */
    private int mContentType = -1;
    private boolean mAutoplay;
    private boolean mForceMediaPlayer;
    private boolean mMute;
    private boolean mFloating;
    private boolean mShowControls = true;
    private boolean mCanSeekForward = true;
    /**
     * True while the MediaPlayer is prepared and has reported no error.
     */
    private boolean mGoodState;
    /**
     * Set on the first start, so onStart is reported once per player.
     */
    private boolean mStarted;

    private VideoViewListener mVideoViewListener;
    private UEControllerListener mUEControllerListener;

    public UEVideoView(Context context) {
        super(context);
        init();
    }

    public UEVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UEVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public UEVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        getHolder().addCallback(this);
        setOnClickListener(v -> {
            if (mShowControls && mUEControllerListener != null) {
                mUEControllerListener.toggleControlVisibility();
            }
            if (mVideoViewListener != null) {
                mVideoViewListener.onVideoClick();
            }
        });
    }

    /*
     * SURFACE
     */

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        if (exoPlayer != null) {
            exoPlayer.setVideoSurfaceHolder(holder);
        } else if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
        if (mVideoViewListener != null) {
            mVideoViewListener.onSurfaceCreated();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceHolder = null;
        if (exoPlayer != null) {
            exoPlayer.clearVideoSurfaceHolder(holder);
        } else if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    /*
     * PLAYER
     */

    /**
     * Makes the player for the URL and prepares it; it plays at once only with autoplay. A player
     * already made is kept and only bound to the current surface.
     */
    public void createPreparePlayer() {
        if (exoPlayer != null || mediaPlayer != null) {
            return;
        }
        mStarted = false;
        if (canUseExoPlayer()) {
            createExoPlayer();
        } else {
            createMediaPlayer();
        }
    }

    private void createExoPlayer() {
        exoPlayer = new ExoPlayer.Builder(getContext()).build();
        exoPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                if (mVideoViewListener == null) {
                    return;
                }
                if (playbackState == Player.STATE_BUFFERING) {
                    mVideoViewListener.onLoading();
                } else if (playbackState == Player.STATE_READY && !mStarted) {
                    mStarted = true;
                    mVideoViewListener.onPrepared();
                    mVideoViewListener.onStart(exoPlayer);
                } else if (playbackState == Player.STATE_ENDED) {
                    mVideoViewListener.onComplete(false);
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                if (mUEControllerListener != null) {
                    mUEControllerListener.updatePlayPauseButton();
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                if (mVideoViewListener != null) {
                    mVideoViewListener.onError(error.errorCode, 0);
                }
            }
        });
        if (mSurfaceHolder != null) {
            exoPlayer.setVideoSurfaceHolder(mSurfaceHolder);
        }
        MediaItem.Builder item = new MediaItem.Builder().setUri(mVideoUrl);
        if (mContentType == C.CONTENT_TYPE_HLS) {
            item.setMimeType(MimeTypes.APPLICATION_M3U8);
        }
        exoPlayer.setMediaItem(item.build());
        exoPlayer.setVolume(mMute ? 0f : 1f);
        exoPlayer.setPlayWhenReady(mAutoplay);
        exoPlayer.prepare();
    }

    private void createMediaPlayer() {
        mGoodState = false;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            mGoodState = true;
            if (mVideoViewListener != null) {
                mVideoViewListener.onPrepared();
            }
            if (mAutoplay) {
                resumePlayer();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (mVideoViewListener != null) {
                mVideoViewListener.onComplete(false);
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            mGoodState = false;
            if (mVideoViewListener != null) {
                mVideoViewListener.onError(what, extra);
            }
            return true;
        });
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(mVideoUrl));
            if (mSurfaceHolder != null) {
                mediaPlayer.setDisplay(mSurfaceHolder);
            }
            float volume = mMute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            mGoodState = false;
            if (mVideoViewListener != null) {
                mVideoViewListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
        }
    }

    /**
     * Plays the prepared video; the first start is reported to the listener.
     */
    public void resumePlayer() {
        if (exoPlayer != null) {
            exoPlayer.play();
        } else if (mediaPlayer != null && mGoodState) {
            mediaPlayer.start();
            if (!mStarted) {
                mStarted = true;
                if (mVideoViewListener != null) {
                    mVideoViewListener.onStart(mediaPlayer.getDuration());
                }
            }
        }
        if (mUEControllerListener != null) {
            mUEControllerListener.updatePlayPauseButton();
        }
    }

    /**
     * Pauses without telling the listener, as when an ad takes the screen.
     */
    public void pausePlayer() {
        if (exoPlayer != null) {
            exoPlayer.pause();
        } else if (mediaPlayer != null && mGoodState && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Stops playback; the listener gets a pause with no position (-1).
     */
    public void stopPlayer() {
        if (exoPlayer != null) {
            exoPlayer.stop();
        } else if (mediaPlayer != null && mGoodState) {
            mediaPlayer.stop();
            mGoodState = false;
        }
        if (mVideoViewListener != null) {
            mVideoViewListener.onPause(-1);
        }
    }

    /**
     * Releases the player; createPreparePlayer makes a new one.
     */
    public void destroy() {
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mGoodState = false;
    }

    /*
     * UEMediaPlayerControl
     */

    @Override
    public void start() {
        if (exoPlayer == null && mediaPlayer == null) {
            createPreparePlayer();
        }
        resumePlayer();
    }

    /**
     * Pauses and tells the listener the position it paused at.
     */
    @Override
    public void pause() {
        pausePlayer();
        if (mVideoViewListener != null) {
            mVideoViewListener.onPause(getCurrentPosition());
        }
    }

    @Override
    public boolean isPlaying() {
        if (exoPlayer != null) {
            return exoPlayer.isPlaying();
        }
        return mediaPlayer != null && mGoodState && mediaPlayer.isPlaying();
    }

    /**
     * Duration in milliseconds, or 0 while it is not known.
     */
    @Override
    public int getDuration() {
        if (exoPlayer != null) {
            long duration = exoPlayer.getDuration();
            return duration == C.TIME_UNSET ? 0 : (int) duration;
        }
        return mediaPlayer != null && mGoodState ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        if (exoPlayer != null) {
            return (int) exoPlayer.getCurrentPosition();
        }
        return mediaPlayer != null && mGoodState ? mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * Seeks and tells the controllers; a seek forward is ignored when forward seeking is off.
     */
    @Override
    public void seekTo(int pos) {
        if (!mCanSeekForward && pos > getCurrentPosition()) {
            return;
        }
        if (exoPlayer != null) {
            exoPlayer.seekTo(pos);
        } else if (mediaPlayer != null && mGoodState) {
            mediaPlayer.seekTo(pos);
        }
        if (mUEControllerListener != null) {
            mUEControllerListener.seekTo(pos);
        }
    }

    /*
     * GETTERS AND SETTERS
     */

    public ExoPlayer getExoPlayer() {
        return exoPlayer;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public boolean isGoodState() {
        return mGoodState;
    }

    public boolean canUseExoPlayer() {
        return !mForceMediaPlayer;
    }

    public void setForceMediaPlayer(boolean forceMediaPlayer) {
        mForceMediaPlayer = forceMediaPlayer;
    }

    public void setVideoUrl(String videoUrl) {
        mVideoUrl = videoUrl;
    }

    public void setContentType(int contentType) {
        mContentType = contentType;
    }

    public void setAutoplay(boolean autoplay) {
        mAutoplay = autoplay;
    }

    public void setMute(boolean mute) {
        mMute = mute;
        float volume = mute ? 0f : 1f;
        if (exoPlayer != null) {
            exoPlayer.setVolume(volume);
        } else if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     * Whether the view is embedded in a floating container; it plays the same either way.
     */
    public void setFloating(boolean floating) {
        mFloating = floating;
    }

    /**
     * With controls off a tap does not toggle the controllers.
     */
    public void setShow_controls(boolean showControls) {
        mShowControls = showControls;
    }

    public void setCanSeekForward(boolean canSeekForward) {
        mCanSeekForward = canSeekForward;
    }

    public void setVideoViewListener(VideoViewListener videoViewListener) {
        mVideoViewListener = videoViewListener;
    }

    public UEControllerListener getUeControllerListener() {
        return mUEControllerListener;
    }

    public void setUEControllerListener(UEControllerListener ueControllerListener) {
        mUEControllerListener = ueControllerListener;
    }
}
