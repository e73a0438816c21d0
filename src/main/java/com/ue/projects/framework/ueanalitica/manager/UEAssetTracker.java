package com.ue.projects.framework.ueanalitica.manager;

/**
 * Tracker that measures viewed assets (pages) by channel, page name and asset type.
 */
public interface UEAssetTracker extends UETracker {

    /**
     * Called once per viewed page, with its channel, page name and asset type.
     */
    void trackAsset(String channel, String pageName, String assetType);
}
