/** Stand-in for com.facebook.android:audience-network-sdk (not on Maven Central): the
 * AdChoices icon of a native ad (empty here). */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {

    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
