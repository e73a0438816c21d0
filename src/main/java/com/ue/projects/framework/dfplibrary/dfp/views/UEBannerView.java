/*
 * Gives callers one container that can hold either kind of banner. Each loadAd call destroys and
 * removes the current child, asks BannerViewFactory for a new one suited to the item, hands it the
 * stored listener and forwards the load. pause, resume, destroy and isLoaded pass straight to the
 * current child. The listener is copied at creation, so one set after loadAd reaches only the next
 * child.
 */
package com.ue.projects.framework.dfplibrary.dfp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;

public class UEBannerView extends RelativeLayout {
    /**
     * Passing this value to setBackgroundResource sets resource 0 instead.
     */
    public static final int BACKGROUND_COLOR_DEFAULT = -1;

    /**
     * Resource id 0 passed to setBackgroundResource removes the background.
     */
    private static final int BACKGROUND_INIT_COLOR = 0;

    private int mBackgroundColorResource = -1;
    private OnBannerViewListener mListener;
    private BannerView mAdView;

    public UEBannerView(Context context) {
        super(context);
    }

    public UEBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UEBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public UEBannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void loadAd(UEAdItem adsItem, boolean amazonDefault) throws IllegalStateException {
        if (adsItem == null || adsItem.getAdUnitId() == null) {
            throw new IllegalStateException("AdUnitId not set");
        }

        // A new child is made on every call, even for the same item, so any earlier ad and its
        // loaded state are discarded.
        createAdView(adsItem);

        if (mAdView != null) {
            mAdView.loadAd(adsItem, amazonDefault);
        }
    }

    private void createAdView(UEAdItem adsItem) {
        if (getContext() != null) {
            removeAllViews();

            if (mAdView != null) {
                mAdView.destroy();
            }

            // The cast to View holds because the factory returns only RelativeLayout subclasses.
            mAdView = BannerViewFactory.newInstance(getContext(), adsItem);
            addView((View)mAdView);

            setViewParam();

            mAdView.setOnBannerViewListener(mListener);
        }
    }

    private void setViewParam() {
        RelativeLayout.LayoutParams relativeLayoutParams;
        ViewGroup.LayoutParams params = ((View)mAdView).getLayoutParams();
        if (params != null && params instanceof LayoutParams){
            relativeLayoutParams = (LayoutParams) params;
            relativeLayoutParams.width = LayoutParams.WRAP_CONTENT;
            relativeLayoutParams.height = LayoutParams.WRAP_CONTENT;
            relativeLayoutParams.addRule(CENTER_HORIZONTAL);
            relativeLayoutParams.alignWithParent = true;
        }
    }

    /**
     * Stores the id and applies it, with -1 mapped to 0 so the sentinel never reaches the
     * framework as a resource id.
     */
    @Override
    public void setBackgroundResource(int resid) {
        mBackgroundColorResource = resid;
        if (mBackgroundColorResource != BACKGROUND_COLOR_DEFAULT ) {
            super.setBackgroundResource(mBackgroundColorResource);
        }else {
            super.setBackgroundResource(BACKGROUND_INIT_COLOR);
        }
    }

    public void setOnBannerViewListener(OnBannerViewListener listener) {
        mListener = listener;
    }

    public boolean isLoaded() {
        // False before the first loadAd, since no child exists yet.
        return (mAdView!=null && mAdView.isLoaded());
    }

    public void destroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    public void pause() {
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    public void resume() {
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * Only a BannerDFPView child has an Ad Manager view to ask, so a static child or no child
     * gives null.
     */
    public AdSize getAdViewSize() {
        AdSize adSize = null;

        if (mAdView instanceof BannerDFPView){
            final AdManagerAdView adManagerAdView = ((BannerDFPView)mAdView).mPublisherAdView;
            if (adManagerAdView != null) {
                adSize = adManagerAdView.getAdSize();
            }
        }
        return adSize;
    }
}
