package com.ue.projects.framework.dfplibrary.dfp.views;

import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;

/**
 * A banner implementation that UEBannerView holds and drives (Ad Manager or static banner); the
 * same method set as UEBannerView.
 */
public interface BannerView {

    /**
     * Declared to throw IllegalStateException, which callers have to expect from any
     * implementation.
     */
    void loadAd(UEAdItem adItem, boolean amazonDefault) throws IllegalStateException;

    void destroy();

    void pause();

    void resume();

    boolean isLoaded();

    void setOnBannerViewListener(OnBannerViewListener listener);
}
