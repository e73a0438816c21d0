/** Stand-in for com.google.android.gms:play-services-ads (not on Maven Central): result of loading a
 * full-screen ad. The stand-ins never fill, so only onAdFailedToLoad is ever called. */
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
