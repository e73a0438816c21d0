/*
 * Hosts one Google Ad Manager banner in this RelativeLayout and loads an ad item into it,
 * optionally asking Amazon for a bid first. loadAd validates the item, creates the AdManagerAdView
 * once with a listener bound to that item, then either requests the Amazon sizes and builds the Ad
 * Manager request from the Amazon response, or calls loadDFPBanner directly. The retry flag joins
 * the two paths: the Amazon path sets it, so a failed Ad Manager load after an Amazon bid is tried
 * once more through loadDFPBanner, which clears it. Results reach callers through isLoaded and the
 * OnBannerViewListener.
 */
package com.ue.projects.framework.dfplibrary.dfp.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdUtil;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AppEventListener;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;
import com.ue.projects.framework.dfplibrary.dfpparse.utils.UEDFPStructureContainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BannerDFPView extends RelativeLayout implements BannerView {

    public static final String GOOGLE_ADUNITID_EXAMPLE = "/6499/example/banner";

    /**
     * Replaced whenever createNewPublisherAdView runs; UEBannerView reads this field directly to
     * get the ad size.
     */
    protected AdManagerAdView mPublisherAdView;
    private OnBannerViewListener mListener;
    /**
     * True only after onAdLoaded of the current ad view; a new view, a final failure or destroy
     * resets it.
     */
    private boolean isLoaded = false;
    /**
     * Set when the Amazon path starts and cleared at the start of every loadDFPBanner, so at most
     * one fallback retry follows a failure.
     */
    private boolean retry = false;

    public BannerDFPView(Context context) {
        super(context);
    }

    public BannerDFPView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerDFPView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BannerDFPView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Releases the ad view and clears the loaded flag; the field keeps pointing at the released
     * view.
     */
    @Override
    public void destroy() {
        if (mPublisherAdView != null){
            mPublisherAdView.destroy();
            isLoaded = false;
        }
    }

    private void createNewPublisherAdView(){
        createNewPublisherAdView(null);
    }

    /**
     * The listener captures ueAdItem, so a view made through the no-argument overload has a null
     * item: its failures are never retried and its impressions log a null ad unit.
     */
    private void createNewPublisherAdView(final UEAdItem ueAdItem) {
        if ( getContext() != null ) {
            // The old view is destroyed and all children removed before the new one is added, so
            // this layout holds at most one ad view.
            if (mPublisherAdView != null) {
                mPublisherAdView.destroy();
            }

            removeAllViews();

            mPublisherAdView = new AdManagerAdView(getContext());
            isLoaded = false;
            addView(mPublisherAdView);

            // Runs after addView, which gives the child this RelativeLayout's own layout params,
            // so the centering in setViewParams applies.
            setViewParams();

            mPublisherAdView.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    isLoaded = true;
                    if (mListener != null) {
                        mListener.onBannerViewAdLoaded();
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    // A failure after an Amazon-built request loads the same item again without
                    // Amazon; the listener is told only when there is nothing left to retry.
                    if (ueAdItem!=null && retry == true){
                        loadDFPBanner(ueAdItem);
                    }else{
                        super.onAdFailedToLoad(error);
                        isLoaded = false;
                        if (mListener != null) {
                            mListener.onBannerViewAdFailedToLoad(error.getCode());
                        }
                    }
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    Log.d("BannerDFPView", "onAdImpression: "+(ueAdItem != null ? ueAdItem.getAdUnitId() : null));
                }

            });
        }
    }

    /**
     * Edits the child's existing params in place; a child with no params or with another params
     * type keeps its layout unchanged.
     */
    private void setViewParams(){
        RelativeLayout.LayoutParams relativeLayoutParams;
        ViewGroup.LayoutParams params = mPublisherAdView.getLayoutParams();
        if (params != null && params instanceof LayoutParams){
            relativeLayoutParams = (LayoutParams) params;
            relativeLayoutParams.height = LayoutParams.WRAP_CONTENT;
            relativeLayoutParams.width = LayoutParams.WRAP_CONTENT;
            relativeLayoutParams.addRule(CENTER_HORIZONTAL);
            relativeLayoutParams.alignWithParent = true;
        }
    }

    /**
     * Throws before touching any view when the item or its ad unit is missing. The ad view is
     * created only on the first call, so its listener keeps the item from that call even when
     * later calls pass other items.
     */
    @Override
    public void loadAd(UEAdItem pueAdItem, boolean amazonDefault) throws IllegalStateException {
        if (pueAdItem == null || pueAdItem.getAdUnitId() == null){
            throw new IllegalStateException("AdUnitId not set");
        }
        if (mPublisherAdView == null){
            createNewPublisherAdView(pueAdItem);
        }
        if (mPublisherAdView != null) {

            // The Amazon path needs amazonDefault and at least one Amazon size; the log at the end
            // of onSuccess reads getAmazonSizes()[0] and relies on this check.
            if (amazonDefault && (pueAdItem.getAmazonSizes() != null && pueAdItem.getAmazonSizes().length > 0)) {
                retry = true;
                //INIT AMAZON
                DTBAdRequest loader = new DTBAdRequest();
                loader.setSizes(pueAdItem.getAmazonSizes());
                loader.loadAd(new DTBAdCallback() {
                    @Override
                    public void onFailure(AdError adError) {
                        Log.e("AmazonAdError", "Oops banner ad load has failed: " + adError.getMessage());
                        // When Amazon fails, a plain Ad Manager request follows, and loadDFPBanner
                        // clears retry.
                        loadDFPBanner(pueAdItem);
                    }

                    @Override
                    public void onSuccess(DTBAdResponse dtbAdResponse) {

                        // The builder starts from the Amazon response; the true passed to
                        // appManagementBuilder marks this path, and loadDFPBanner passes false.
                        AdManagerAdRequest.Builder builder = DTBAdUtil.INSTANCE.createAdManagerAdRequestBuilder(dtbAdResponse);

                        if (pueAdItem.getParams() != null){
                            builder.addNetworkExtrasBundle(AdMobAdapter.class, pueAdItem.getParams());
                        }

                        if (pueAdItem.getContentUrl() != null) {
                            builder.setContentUrl(pueAdItem.getContentUrl());
                        }

                        UEDFPStructureContainer instance = UEDFPStructureContainer.getInstance();
                        if (instance != null && instance.getAdBuilderInterface() != null) {
                            instance.getAdBuilderInterface().appManagementBuilder(builder,true);
                        }

                        AdManagerAdRequest adRequest = builder.build();

                        // A view that already carries a different ad unit is replaced rather than
                        // given a new one; a view with no ad unit yet is reused.
                        if (!pueAdItem.getAdUnitId().equals(mPublisherAdView.getAdUnitId())
                                && mPublisherAdView.getAdUnitId() != null) {
                            createNewPublisherAdView();
                        }

                        if (!TextUtils.isEmpty(pueAdItem.getAdUnitId())) {
                            mPublisherAdView.setAdUnitId(pueAdItem.getAdUnitId());

                            // On this path a fluid item requests only FLUID, while loadDFPBanner
                            // adds FLUID to the item's fixed sizes.
                            if (pueAdItem.isFluid()) {
                                mPublisherAdView.setAdSizes(AdSize.FLUID);

                            } else {
                                mPublisherAdView.setAdSizes(pueAdItem.getSizes());
                            }

                            // ... load adRequest.
                            mPublisherAdView.loadAd(adRequest);

                            Log.i("AmazonAd", "AdUnit: " + pueAdItem.getAdUnitId() + " amznUuid: " + pueAdItem.getAmazonSizes()[0].getSlotUUID() + " ("+pueAdItem.getAmazonSizes()[0].getWidth()+","+pueAdItem.getAmazonSizes()[0].getHeight()+")");
                        } else {
                            Log.e("Ads", "Adunit empty");
                        }
                    }
                });

        }else{

                loadDFPBanner(pueAdItem);
            }
        }
    }

    /**
     * Builds a plain Ad Manager request with the item's content URL, network extras and app-level
     * builder changes, sets the ad unit and sizes on the view, then loads. Clearing retry first
     * keeps a failure here from looping back into this method.
     */
    private void loadDFPBanner(final UEAdItem pueAdItem) {
        retry = false;
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();

        if (pueAdItem.getContentUrl() != null) {
            builder.setContentUrl(pueAdItem.getContentUrl());
        }

        if (pueAdItem.getParams() != null){
            builder.addNetworkExtrasBundle(AdMobAdapter.class, pueAdItem.getParams());
        }

        UEDFPStructureContainer instance = UEDFPStructureContainer.getInstance();
        if (instance != null && instance.getAdBuilderInterface() != null) {
            instance.getAdBuilderInterface().appManagementBuilder(builder,false);
        }

        AdManagerAdRequest adRequest = builder.build();

        // The ad unit is changed only when it differs; a view that already has another unit is
        // replaced first, so setAdUnitId always runs on a view with no unit.
        if (!pueAdItem.getAdUnitId().equals(mPublisherAdView.getAdUnitId())) {
            if (mPublisherAdView.getAdUnitId() != null) {
                createNewPublisherAdView();
            }

            mPublisherAdView.setAdUnitId(pueAdItem.getAdUnitId());
        }

        // ... listener for listening events
        mPublisherAdView.setAppEventListener(new AppEventListener() {
            @Override
            public void onAppEvent(String name, String value) {
                Log.d("BannerDFPView", "onAppEvent: "+pueAdItem.getAdUnitId()+" -> ('"+name+"', '"+value+"')");
            }
        });

        // Fluid items keep their fixed sizes and add FLUID at the end, e.g. sizes [320x50,
        // 300x250] become [320x50, 300x250, FLUID]; with no sizes only FLUID is requested.
        if (pueAdItem.isFluid()) {
            if (pueAdItem.getSizes() != null && pueAdItem.getSizes().length > 0){
                List fixedAdSizes = Arrays.asList(pueAdItem.getSizes());

                List adSizes = new ArrayList(fixedAdSizes);

                adSizes.add(AdSize.FLUID);

                AdSize[] finalSizes = (AdSize[]) adSizes.toArray(new AdSize[adSizes.size()]);

                mPublisherAdView.setAdSizes(finalSizes);

            }else {
                mPublisherAdView.setAdSizes(AdSize.FLUID);
            }
            mPublisherAdView.loadAd(adRequest);
        } else {
            // A non-fluid item without sizes sends no request, so neither listener callback fires
            // for it.
            if (pueAdItem.getSizes() != null && pueAdItem.getSizes().length > 0){
                mPublisherAdView.setAdSizes(pueAdItem.getSizes());
                mPublisherAdView.loadAd(adRequest);

            }

        }

        Log.d("BannerDFPView", "sizes for adUnit "+pueAdItem.getAdUnitId()+" -> ('"+Arrays.toString(mPublisherAdView.getAdSizes())+"')");

    }

    /**
     * Pause and resume are passed to the ad view only once one exists.
     */
    @Override
    public void pause() {
        if (mPublisherAdView != null) {
            mPublisherAdView.pause();
        }

    }

    @Override
    public void resume() {
        if (mPublisherAdView != null) {
            mPublisherAdView.resume();
        }

    }

    @Override
    public boolean isLoaded() {
        return isLoaded;
    }

    /**
     * The field is read when each ad event happens, so a listener set after loadAd still gets
     * later callbacks.
     */
    @Override
    public void setOnBannerViewListener(OnBannerViewListener pmListener) {
        mListener = pmListener;
    }
}
