/** Stand-in for com.google.android.gms:play-services-ads (not on Maven Central): result of loading an Ad
 * Manager interstitial. */
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class AdManagerInterstitialAdLoadCallback extends AdLoadCallback<AdManagerInterstitialAd> {
}
