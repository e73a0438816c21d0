package com.ue.projects.framework.ueeventosdeportivos.listeners;

/**
 * Ads settings the app hands to the sports module: how often, in seconds, the ad slots refresh.
 */
public interface AdsInterface {

    /**
     * The value is in seconds.
     */
    public int getAdsRefreshTime();
}
