/** Stand-in for com.facebook.android:audience-network-sdk (not on Maven Central): a
 * native ad (see NativeAdBase: none is ever served here). */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd extends NativeAdBase {

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    /** Clicks on the given views would open the ad; an ad that never loaded has nothing to open. */
    public void registerViewForInteraction(View view, MediaView mediaView, ImageView adIconView,
                                           List<View> clickableViews) {
    }
}
