/*
 * A top bar for a video controller that inflates a layout holding back, share, two extra images
 * and a title, then fades itself in and out. Visibility comes from the visibleControl flag rather
 * than the view's own visibility, so repeated show or hide calls do nothing. The seek, play/pause,
 * fullscreen and click callbacks are empty here.
 */
package com.ue.projects.framework.videos.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ue.project.framework.video.R;

public class UEControllerTopView extends FrameLayout implements View.OnClickListener, UEControllerListener {
    public View mBack;
    public View mShare;

    public ImageView mExtra1;
    public ImageView mExtra2;

    public TextView mTitle;

    /**
     * Starts false, matching initView, which leaves the view hidden at alpha 0.
     */
    public boolean visibleControl = false;
    /**
     * Checked only in toggleControlVisibility; calling show() directly ignores it.
     */
    private boolean mEnabled = true;

    public UEControllerTopView(Context context) {
        super(context);
        initView();
    }

    public UEControllerTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UEControllerTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setEnabledController(boolean enabled) {
        mEnabled = enabled;
    }

    /**
     * Called from every constructor; the bar starts GONE at alpha 0 so the first show() fades in
     * from transparent.
     */
    private void initView() {
        setAlpha(0f);
        setVisibility(GONE);
        View view = inflate(getContext(), R.layout.ue_controller_top_layout, null);
        this.addView(view);
        mBack = view.findViewById(R.id.ueControllerBack);
        mShare = view.findViewById(R.id.ueControllerShare);
        mExtra1 = (ImageView) view.findViewById(R.id.video_extra_img1);
        mExtra2 = (ImageView) view.findViewById(R.id.video_extra_img2);
        mTitle = (TextView) view.findViewById(R.id.video_title_txt);

    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void seekTo(int pos) {

    }

    @Override
    public void updatePlayPauseButton() {

    }

    @Override
    public void onFullscreenChangedCompleted(boolean isFullscreen) {

    }

    @Override
    public void toggleControlVisibility() {
        // When disabled, a toggle always takes the hide branch, which does nothing if the bar is
        // already hidden.
        if (!isVisible()&&mEnabled) {
            show();
        } else {
            hide();
        }
    }

    @Override
    public void hiddenControl() {
        hide();
    }

    public void show() {
        if (!isVisible()) {
            visibleControl = true;
            setVisibility(View.VISIBLE);
            // Setting VISIBLE before the 500 ms fade from alpha 0 to 1 lets the fade be seen.
            animate().alpha(1f).setDuration(500);
        }
    }

    public void hide() {
        if (isVisible()) {
            visibleControl = false;
            // Fades out, then goes GONE so the hidden bar takes no taps; a show() meanwhile cancels the fade.
            animate().alpha(0f).setDuration(500).withEndAction(() -> setVisibility(GONE));
        }
    }

    /**
     * Goes GONE at once without fading and leaves alpha as it is; show() later animates it to 1.
     */
    public void hideInmediatly() {
        if (isVisible()) {
            visibleControl = false;
            setVisibility(View.GONE);
        }
    }

    /**
     * Reports the flag, not getVisibility(); during a fade-out the view is still VISIBLE but this
     * already returns false.
     */
    public boolean isVisible() {
        return this.visibleControl;
    }
}
