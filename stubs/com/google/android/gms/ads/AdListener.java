/** Stand-in for com.google.android.gms:play-services-ads (not on Maven Central): callbacks of an ad
 * request. The stand-ins never fill, so only onAdFailedToLoad is ever called. */
package com.google.android.gms.ads;

/**
 * Only three callbacks here; the SDK's class also has onAdClicked, onAdOpened and onAdClosed.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }
}
