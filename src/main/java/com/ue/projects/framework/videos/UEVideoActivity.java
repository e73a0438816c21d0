package com.ue.projects.framework.videos;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.ue.projects.framework.videos.ima.UEIMAVideoFragment;

import ue.project.framework.video.R;

/**
 * Full-screen video screen: a single container (R.id.video_fragment) into which the subclass's
 * init() puts the video fragment. It is that fragment's listener; the callbacks do nothing here
 * and are there for subclasses to track playback.
 */
public abstract class UEVideoActivity extends AppCompatActivity implements UEIMAVideoFragment.UEVideoFragmentListener {

    public static final String ARG_TITLE = "arg_title";

    protected String title;
    protected Fragment mUeVideoFragment;
    protected boolean mFullscreen;

    private FrameLayout mVideoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVideoFragment = new FrameLayout(this);
        mVideoFragment.setId(R.id.video_fragment);
        setContentView(mVideoFragment);
        if (getIntent() != null) {
            title = getIntent().getStringExtra(ARG_TITLE);
        }
        init();
    }

    /**
     * Puts the video fragment into R.id.video_fragment and keeps it in mUeVideoFragment.
     */
    protected abstract void init();

    @Override
    public FrameLayout getVideoFragment() {
        return mVideoFragment;
    }

    @Override
    public void onAdsStart(Ad ad) {
    }

    @Override
    public void onAdsPause(Ad ad) {
    }

    @Override
    public void onAdsCompleted(boolean fromCancel, Ad ad) {
    }

    @Override
    public void onAdsError(int code, int extra) {
    }

    @Override
    public void onAdsSkipped(Ad ad) {
    }

    @Override
    public void onAdsVideoClick(Ad ad) {
    }

    @Override
    public void onVideoCompleted(boolean fromCancel) {
    }

    @Override
    public void onVideoError(int currentPosition, int totalDuration) {
    }

    @Override
    public void onVideoPause(long milliseconds) {
    }

    @Override
    public void onVideoPlay(long currentPosition, long totalDuration) {
    }

    @Override
    public void onSeek(long milliseconds) {
    }

    @Override
    public void onVideoClick() {
    }

    @Override
    public void onMilestone(String milestone, String value) {
    }

    @Override
    public void setFullscreen(boolean setFullscreen) {
        mFullscreen = setFullscreen;
    }
}
