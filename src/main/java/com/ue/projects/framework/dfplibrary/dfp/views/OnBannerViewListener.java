package com.ue.projects.framework.dfplibrary.dfp.views;

/**
 * Result of a banner load.
 */
public interface OnBannerViewListener {

    void onBannerViewAdLoaded();

    /**
     * errorCode is whatever code the implementation passes for its failed load.
     */
    void onBannerViewAdFailedToLoad(int errorCode);
}
