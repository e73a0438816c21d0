/*
 * Hosts a single IMA video fragment in this activity. It builds the fragment from the launching
 * intent's extras and reuses any fragment already attached under the same tag. It also reports
 * whether that fragment is currently playing ads.
 */
package com.ue.projects.framework.videos.ima;

import android.content.Intent;

import com.ue.projects.framework.videos.UEVideoActivity;
import com.ue.projects.framework.videos.listener.UEVideoListener;

import ue.project.framework.video.R;

public class UEIMAVideoActivity extends UEVideoActivity {

    /**
     * Runs only when the intent exists and no fragment is found under the tag, so a fragment
     * restored by the fragment manager after recreation is kept and not replaced by a second one.
     * The listener is set before the transaction commits, so it is already in place when the
     * fragment's onCreate passes it to its manager.
     */
    @Override
    protected void init() {
        Intent intent = getIntent();
        UEIMAVideoFragment contentFragment = (UEIMAVideoFragment) getSupportFragmentManager()
                .findFragmentByTag("video_fragment_tag");
        if (intent != null && contentFragment == null) {
            contentFragment = getUeIMAVideoFragment(intent);
            contentFragment.setUEVideoFragmentListener(this);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.video_fragment, contentFragment, "video_fragment_tag").commitAllowingStateLoss();
        }
    }

    /**
     * Always autoplays with the fullscreen buttons hidden. The full factory it calls leaves muted
     * and the floating option off. The result is also stored in the inherited fragment field that
     * isShowingAds reads.
     */
    public UEIMAVideoFragment getUeIMAVideoFragment(Intent intent) {
        UEVideoListener listener = (UEVideoListener) intent.getSerializableExtra("listener");
        mUeVideoFragment = UEIMAVideoFragment.newInstance(intent.getStringExtra("url_video"), intent.getStringExtra("url_ads"),
                title, true, intent.getBooleanExtra("arg_force_mp", false),
                intent.getBooleanExtra("arg_hide_top_cont", false), false,
                intent.getStringExtra("url"), intent.getStringExtra("url"),
                intent.getStringExtra("section"), intent.getStringExtra("publicationDate"),
                intent.getStringExtra("channel"), intent.getStringExtra("site"),
                intent.getStringExtra("arg_background_color"),
                listener);
        return (UEIMAVideoFragment) mUeVideoFragment;
    }

    /**
     * The instanceof test also fails on null, so this returns false before any fragment has been
     * created.
     */
    public boolean isShowingAds() {
        if (mUeVideoFragment != null && mUeVideoFragment instanceof UEIMAVideoFragment) {
            return ((UEIMAVideoFragment) mUeVideoFragment).isShowingAds();
        }
        return false;
    }
}
