package com.ue.projects.framework.videos.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Central play/pause button over a video. State 1 (play) means the video is playing and the button
 * offers pause; state 2 (pause) means it is stopped and the button offers play.
 */
public class PlayPauseView extends ImageView {
    public static final int STATE_PLAY = 1;
    public static final int STATE_PAUSE = 2;

    private int mState;

    public PlayPauseView(Context context) {
        super(context);
        setState(STATE_PAUSE);
    }

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setState(STATE_PAUSE);
    }

    public void setState(int state) {
        mState = state;
        setImageResource(state == STATE_PLAY ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    public boolean isPlay() {
        return mState == STATE_PLAY;
    }

    public boolean isPause() {
        return mState == STATE_PAUSE;
    }
}
