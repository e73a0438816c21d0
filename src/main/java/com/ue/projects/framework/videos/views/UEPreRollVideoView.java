/*
 * Provides a RelativeLayout that hosts a UEVideoView set up for pre-roll playback. Each
 * constructor builds the video view with the same arguments it received, forces MediaPlayer
 * playback and then calls init. init inflates the layout and adds the video view with autoplay on,
 * controls hidden and forward seeking off, full width and centred. Subclasses reach the player
 * through getUeVideoView.
 */
package com.ue.projects.framework.videos.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import ue.project.framework.video.R;

public class UEPreRollVideoView extends RelativeLayout {
    private UEVideoView ueVideoView;

    public UEPreRollVideoView(Context context) {
        super(context);

        this.ueVideoView = new UEVideoView(context);
        this.ueVideoView.setForceMediaPlayer(true);
        this.init(context);
    }

    public UEPreRollVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.ueVideoView = new UEVideoView(context, attrs);
        this.ueVideoView.setForceMediaPlayer(true);
        this.init(context);
    }

    public UEPreRollVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.ueVideoView = new UEVideoView(context, attrs, defStyleAttr);
        this.ueVideoView.setForceMediaPlayer(true);
        this.init(context);
    }

    public UEPreRollVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        this.ueVideoView = new UEVideoView(context, attrs, defStyleAttr, defStyleRes);
        this.ueVideoView.setForceMediaPlayer(true);
        this.init(context);
    }

    /**
     * Runs from every constructor, so an override runs before the subclass's own field
     * initializers.
     */
    protected void init(Context context) {
        // With this passed as the root, the layout is attached here and the root itself is
        // returned, which is why parent can be cast to RelativeLayout.
        View parent = this.inflate(context, R.layout.ueprerollvideoview, this);

        // Dimensions and properties of video view.
        this.ueVideoView.setAutoplay(true);
        this.ueVideoView.setShow_controls(false);
        this.ueVideoView.setCanSeekForward(false);

        // Full width and content height, centred, so the video fills the width and is centred
        // vertically.
        RelativeLayout.LayoutParams LayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        LayoutParams.addRule(CENTER_IN_PARENT);
        this.ueVideoView.setLayoutParams(LayoutParams);

        // Añadimos el video view
        ((RelativeLayout)parent).addView(this.ueVideoView);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The enabled state is passed on to the inner video view, which is not otherwise linked to
        // this layout's state.
        this.ueVideoView.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    /*
     * GETTERS AND SETTERS
     */

    public UEVideoView getUeVideoView() {
        return ueVideoView;
    }

    public void destroy() {
        // Passes teardown to the inner video view; nothing in this class releases it any other
        // way.
        ueVideoView.destroy();
    }
}
