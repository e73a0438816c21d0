package com.ue.projects.framework.videos.dailymotion.components;

import java.io.Serializable;

/**
 * How DailymotionVideoActivity plays a video; it travels in the intent, so it is Serializable.
 */
public class DailymotionConfiguration implements Serializable {
    private final boolean autoplay;

    public DailymotionConfiguration(boolean autoplay) {
        this.autoplay = autoplay;
    }

    public boolean isAutoplay() {
        return autoplay;
    }
}
