/*
 * Chooses the banner for an ad item: the ids static_no_dfp_list and static_no_dfp_detail give a
 * WebView-based StaticAdsView, and any other id, or a null item, gives an Ad Manager
 * BannerDFPView.
 */
package com.ue.projects.framework.dfplibrary.dfp.views;

import android.content.Context;
import android.text.TextUtils;

import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;

public class BannerViewFactory {

    public static final BannerView newInstance(Context context, UEAdItem bannerItem) {
        if(bannerItem != null && ( TextUtils.equals(bannerItem.getId(), "static_no_dfp_list") || TextUtils.equals(bannerItem.getId(), "static_no_dfp_detail") ) )
            return new StaticAdsView(context);
        else
            return new BannerDFPView(context);
    }
}
