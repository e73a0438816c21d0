/** Stand-in for com.google.android.gms:play-services-ads (not on Maven Central): a full-screen Ad Manager
 * ad. None is ever served here: each load calls the callback's onAdFailedToLoad with no fill, on the main
 * looper. */
package com.google.android.gms.ads.admanager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.LoadAdError;

public abstract class AdManagerInterstitialAd {

    public static void load(Context context, String adUnitId, AdManagerAdRequest request,
                            AdManagerInterstitialAdLoadCallback callback) {
        // Context, ad unit id and request are ignored.
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onAdFailedToLoad(new LoadAdError(LoadAdError.NO_FILL, "No fill.")));
    }

    public abstract void show(Activity activity);
}
