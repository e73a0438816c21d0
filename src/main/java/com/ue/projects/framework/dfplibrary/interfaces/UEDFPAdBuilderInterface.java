package com.ue.projects.framework.dfplibrary.interfaces;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;

/**
 * Hook of the app into every ad request the library builds, to add its own targeting before the
 * request is built.
 */
public interface UEDFPAdBuilderInterface {

    /**
     * Banner and native requests; withAmazonBids tells whether the builder already carries Amazon
     * bids.
     */
    AdManagerAdRequest.Builder appManagementBuilder(AdManagerAdRequest.Builder builder, boolean withAmazonBids);

    /**
     * Interstitial requests.
     */
    AdManagerAdRequest.Builder appManagementInterstitialBuilder(AdManagerAdRequest.Builder builder, boolean withAmazonBids);
}
