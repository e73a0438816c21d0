/** Stand-in for com.facebook.android:audience-network-sdk (not on Maven Central):
 * callbacks of a native ad. The stand-ins never fill, so only onError is ever called. */
package com.facebook.ads;

public interface NativeAdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onMediaDownloaded(Ad ad);
}
