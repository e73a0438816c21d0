/*
 * Gives the app one entry point to the ad library. Static init methods build the shared ad
 * structure in UEDFPStructureContainer, and most instance methods forward lookups of ad items,
 * positions and configuration values to it, adding the type arrays defined here. Banners and
 * Melsadex slots are loaded into views. Native ads are requested from Google Mobile Ads with a
 * Facebook fallback, then bound to layouts by the fill methods. Interstitials are shown through a
 * headless fragment after a delay posted on a handler, and the pending task and the last fragment
 * stay on the singleton between calls.
 */
package com.ue.projects.framework.dfplibrary.dfpparse.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ue.projects.framework.dfplibrary.R;
import com.ue.projects.framework.dfplibrary.dfp.InterstitialDFPFragment;
import com.ue.projects.framework.dfplibrary.dfp.interstitial.InterstitialDFPSingleton;
import com.ue.projects.framework.dfplibrary.dfp.views.BannerView;
import com.ue.projects.framework.dfplibrary.dfp.views.BannerViewFactory;
import com.ue.projects.framework.dfplibrary.dfp.views.OnBannerViewListener;
import com.ue.projects.framework.dfplibrary.dfp.views.UEBannerView;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdGeoDFP;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEDFPStructure;
import com.ue.projects.framework.dfplibrary.melsadex.UEMelsadexManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Single shared helper whose instance fields hold the interstitial show state: the fragment reused
 * between shows, the pending delayed show task and its handler, and the footer padding. The static
 * methods and most instance methods carry no state and only forward to UEDFPStructureContainer.
 */
public class UEDFPHelper {

    /**
     * Key read from an ad item's params bundle in showMelsadex; its value must parse as an int, or
     * the Melsadex view is hidden.
     */
    private static final String MELSADEX_PARAM_ID = "melsadexId";
    /**
     * Fragment manager tag under which the interstitial fragment is added, so a later show finds
     * and reuses that fragment instead of adding a second one.
     */
    public static final String FULL_SCREEN_TAG = "uedfphelper_full_screen_ad";

    /**
     * Keys into the configuration map read through getConfigValue. In this class only the volume,
     * volume v2, refresh-time, force-dynamic, visibility-reload and days-without-interstitials
     * keys are read; the rest are read by callers.
     */
    public static final String CONFIG_UNIVERSAL_ADSUNIT_KEY = "universal_adunits";
    public static final String CONFIG_UNIVERSAL_REPLACES_KEY = "replacement_universal_adunits";
    public static final String CONFIG_DIAS_SIN_INTERSTITIALS_KEY = "dias_not_show_interstitial";
    public static final String CONFIG_FORCE_DINAMIC = "force_dinamic_ad";
    public static final String CONFIG_RELOAD_AD_WHEN_VISIBILITY_CHANGES = "reload_ad_when_visibility_changes";
    public static final String CONFIG_ADS_REFRESH_TIME = "ads_refresh_time";
    public static final String CONFIG_MARCAPRO = "ofrecer_marca_pro_cada_n_paginas";
    public static final String CONFIG_MARCAPRO_TIMES = "frecuencia_oferta_marca_pro";
    public static final String CONFIG_INDICE_ANTICIPADO_KEY =  "indice_anticipado";
    public static final String ADOMIK_PARAM = "ad_group";
    public static final String CONFIG_VIDEO_KEY = "video_key";
    public static final String CONFIG_USE_AMAZON_ADS_KEY = "useAmazonAds";
    /**
     * The volume is a whole percentage; initAndroidStructureWithJson falls back to the v2 key when
     * this one is empty.
     */
    public static final String CONFIG_ADS_VOLUME_KEY = "ads_volume";
    public static final String CONFIG_ADS_VOLUME_V2_KEY = "ads_volume_v2";
    public static final String CONFIG_USE_OUTBRAIN = "usa_outbrain";

    /**
     * Ad unit type names handed to the container by the model-based lookups; a subclass can hand
     * over another array by overriding getAdUnitTypeArray.
     */
    public final static String[] TYPE_ARRAY = {"banner", "roba_autopromo", "roba", "banner_autopromo", "static_no_dfp", "native", "native_appinstall", "native_content", "native", "roba_melsadex"};
    /**
     * Type names for list screens, handed over by the TypeList methods through
     * getAdunitTypeListArray.
     */
    public final static String[] TYPE_LIST_ARRAY = {"banner_list", "roba_autopromo_list", "roba_list", "banner_autopromo_list", "native_appinstall", "native_content", "native", "static_no_dfp_list"};
    /**
     * Type names for detail screens, handed over through getAdunitTypeDetailArray.
     */
    public final static String[] TYPE_DETAIL_ARRAY = {"banner_detail", "roba_autopromo_detail", "roba_detail", "banner_autopromo_detail", "static_no_dfp_detail"};
    /**
     * Interstitial fragment from the last show. It is kept so a preloaded interstitial can be
     * shown directly next time, and it is replaced whenever a fragment is found by tag or created.
     */
    private InterstitialDFPFragment dfpFragment;
    private String mTestDevice;
    /**
     * Delayed show task posted by showFullScreenAds. It is null before the first show and after
     * cancelPendingFullAds; a task that has already run is not cleared.
     */
    private Runnable runnable;
    /**
     * Padding applied only to footer banners that loadFooterAds creates.
     */
    private int default_margin_top= 0;
    private int default_margin_bottom= 0;
    /**
     * Built with the no-argument constructor, so posted tasks run on the looper of the thread that
     * first creates the helper.
     */
    private Handler handler = new Handler();

    /**
     * Created lazily by getInstance and never reset in this class.
     */
    private static UEDFPHelper INSTANCE;

    /**
     * Protected so subclasses can override the hook methods; getInstance itself always builds a
     * plain UEDFPHelper.
     */
    protected UEDFPHelper() {
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static UEDFPHelper getInstance() {
        if (INSTANCE == null) {
            INSTANCE =  new UEDFPHelper();
        }
        return INSTANCE;
    }

    /**
     * Builds the ad structure from a remote URL, and useSync chooses between the container's
     * synchronous and asynchronous build. A null context does nothing, so no structure is
     * requested.
     */
    public static void init(Context context, String url, boolean useSync) {
        if(context!= null){
            if(useSync){
                UEDFPStructureContainer.getInstance().createSyncDFPStructure(context, url);
            }else {
                UEDFPStructureContainer.getInstance().createAsyncDFPStructure(context, url);
            }
        }
    }

    /**
     * Parses an ad structure already held as a JSON string; a null context is ignored.
     */
    public static void initWithJson(Context context, String json)  {
        if(context!= null){
            UEDFPStructureContainer.getInstance().createDFPStructureFromJson(context, json);
        }
    }

    /**
     * Parses the Android structure from JSON, then applies the configured ad volume to the Google
     * Mobile Ads SDK for the whole app.
     */
    public static void initAndroidStructureWithJson(Context context, String json)  {
        if(context!= null){
            UEDFPStructureContainer.getInstance().createDFPAndroidStructureFromJson(context, json);
            // The primary volume key wins; the v2 key is read only when the primary value is null
            // or empty.
            String volume = UEDFPStructureContainer.getInstance().getConfigurationValue(UEDFPHelper.CONFIG_ADS_VOLUME_KEY);
            if(TextUtils.isEmpty(volume)){
                volume = UEDFPStructureContainer.getInstance().getConfigurationValue(UEDFPHelper.CONFIG_ADS_VOLUME_V2_KEY);
            }
            // Only a plain digit string is applied. A negative, decimal or text value leaves the
            // SDK volume untouched, because isDigitsOnly rejects signs and dots.
            if(volume!=null && !TextUtils.isEmpty(volume) && TextUtils.isDigitsOnly(volume)){
                // Zero mutes the app instead of setting volume 0. For example, "0" calls
                // setAppMuted(true), while "50" becomes 50/100f = 0.5f.
                if(volume.equals("0")){
                    MobileAds.setAppMuted(true);
                }else {
                    // volume is configured as a percentage, the SDK expects 0..1
                    MobileAds.setAppVolume(Integer.parseInt(volume)/100f);
                }
            }
        }
    }

    /**
     * Geo variant: the country and region go to the container in place of a JSON string.
     */
    public static void initWithJson(Context context, String geoCountry, String geoRegion)  {
        if(context!= null){
            UEDFPStructureContainer.getInstance().createDFPStructureFromJson(context, geoCountry, geoRegion);
        }
    }

    /**
     * Reports whether the container holds a structure, so a caller can wait for an asynchronous
     * init before asking for ads.
     */
    public static boolean isDFPStructureAvailable(){
        return UEDFPStructureContainer.getInstance().isDFPStructureAvailable();
    }

    /**
     * Exposed to subclasses together with getRunnable, so they can inspect or remove the pending
     * show task on the same handler.
     */
    protected Handler getHandler(){
        return  handler;
    }

    protected Runnable getRunnable(){
        return  runnable;
    }

    /**
     * Removes the show task from the handler only while it is still waiting. A show whose task has
     * already run keeps loading.
     */
    public void cancelPendingFullAds() {
        if(runnable !=null){
            handler.removeCallbacks(runnable);
            runnable = null;
        }
    }

    public void pauseFullAds() {
    }

    public int getDefault_margin_top() {
        return default_margin_top;
    }

    public void setDefault_margin_top(int default_margin_top) {
        this.default_margin_top = default_margin_top;
    }

    public int getDefault_margin_bottom() {
        return default_margin_bottom;
    }

    public void setDefault_margin_bottom(int default_margin_bottom) {
        this.default_margin_bottom = default_margin_bottom;
    }



    /**
     * Returns the positions the container computes for a content URL, passing the exclusions
     * through unchanged.
     */
    public Integer[] getAdsPositions( String contentUrl, String... exclusions){
        return UEDFPStructureContainer.getInstance().getPositionsList(contentUrl, exclusions);
    }

    /**
     * Shows an interstitial for the item after its configured delay. The posted task first tries a
     * preloaded interstitial held by the previous fragment, and otherwise loads a new one through
     * a headless fragment. The method is synchronized on the helper, so two calls cannot
     * interleave their cancel and post.
     */
    public synchronized void showFullScreenAds(final FragmentActivity activity, final UEAdItem adItem,
                                                final String adPosition,
                                                final boolean _show_forced,
                                                final InterstitialDFPFragment.OnInterstitialDFPFragmentListener onInterstitialDFPFragmentListener){
        // A null item does nothing: no pending show is cancelled and the listener hears nothing.
        if(adItem != null){
            // Cancelling first keeps at most one pending show, so a second call before the delay
            // ends replaces the earlier task.
            cancelPendingFullAds();
            // While the interstitial singleton is locked, the call returns right after the cancel,
            // so a locked state also drops any show that was waiting.
            if(InterstitialDFPSingleton.getInstance().isLocked()){
                return;
            }
                // The task captures the activity and checks its fragment manager before use,
                // because the activity can be destroyed during the delay.
                runnable = () -> {
                    if ( (activity != null) && (!activity.getSupportFragmentManager().isDestroyed()) ){
                        // Wraps the caller's listener so that the open and failure events also
                        // update the container's last-shown record for this position and item. The
                        // caller's listener may be null.
                        final InterstitialDFPFragment.OnInterstitialDFPFragmentListener interstitialListener = new InterstitialDFPFragment.OnInterstitialDFPFragmentListener() {
                            @Override
                            public void onInterstitialClosed() {
                                if (onInterstitialDFPFragmentListener !=null){
                                    onInterstitialDFPFragmentListener.onInterstitialClosed();
                                }
                            }

                            @Override
                            public void onInterstitialFailedToLoad(int error) {
                                // Clearing the last-shown record here pairs with setLastShowMedia
                                // in onInterstitialOpened, so a failed attempt is not recorded as
                                // shown.
                                UEDFPStructureContainer.getInstance().resetLastShowMedia(activity, adPosition, adItem);
                                if (onInterstitialDFPFragmentListener !=null){
                                    onInterstitialDFPFragmentListener.onInterstitialFailedToLoad(error);
                                }

                            }

                            @Override
                            public void onInterstitialLoaded() {

                                if (onInterstitialDFPFragmentListener !=null){
                                    onInterstitialDFPFragmentListener.onInterstitialLoaded();
                                }
                            }

                            @Override
                            public void onInterstitialOpened() {
                                // The item is recorded only when the ad actually opens, not when
                                // it loads.
                                UEDFPStructureContainer.getInstance().setLastShowMedia(activity, adPosition, adItem);
                                if (onInterstitialDFPFragmentListener !=null){
                                    onInterstitialDFPFragmentListener.onInterstitialOpened();
                                }

                            }

                            // Answers from the activity's fragment manager at the time of the
                            // call, not at the time the task was posted.
                            @Override
                            public boolean isStateSaved() {
                                return activity.getSupportFragmentManager().isStateSaved();
                            }

                        };
                        // Path one: a fragment from an earlier show already holds a loaded
                        // interstitial, which is shown without a new request once the new listener
                        // is swapped in.
                        boolean showPreloadedInters = false;
                        if((dfpFragment!= null) && (dfpFragment.getInterstitial()!= null) ){
                                Log.d("InterstitialDFPFragment", "show preloaded ad "+adItem.getAdUnitId());
                                dfpFragment.setOnInterstitialDFPFragmentListener(interstitialListener);
                                // If showing fails, this stays false and the code below loads a
                                // fresh ad through the fragment path.
                                showPreloadedInters = dfpFragment.showLoadedInterstitial();
                            }

                        // Path two: find or create the headless fragment, then set the listener,
                        // ad unit and content URL before loadAd, so the request uses this item's
                        // values.
                        if(!showPreloadedInters){
                            // Looking up by tag reuses a fragment already attached under
                            // FULL_SCREEN_TAG instead of adding a duplicate.
                            final Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(FULL_SCREEN_TAG);
                            if (fragment == null) {
                                dfpFragment = InterstitialDFPFragment.newInstance();
                                // commitAllowingStateLoss lets the add go through even after the
                                // activity state is saved. If the activity is then recreated, that
                                // add can be lost.
                                activity.getSupportFragmentManager().beginTransaction().add(dfpFragment, FULL_SCREEN_TAG).commitAllowingStateLoss();
                            } else {
                                dfpFragment = (InterstitialDFPFragment) fragment;
                            }

                            dfpFragment.setOnInterstitialDFPFragmentListener(interstitialListener);
                                dfpFragment.setAdUnitId(adItem.getAdUnitId());
                            dfpFragment.setContentUrl(adItem.getContentUrl());
                            dfpFragment.loadAd(adItem.getParams(), true, _show_forced, adItem.getAmazonInterstitialSizes());
                         }
                    }
                };
                // The delay is in seconds: a getDelay() of 3 posts the task 3 * 1000L = 3000 ms
                // later, and 0 posts it for the next turn of the looper. The long multiply keeps
                // large delays from overflowing an int.
                handler.postDelayed(runnable, (adItem.getDelay()*1000L));


        }
    }


    /**
     * Affects only the fragment from the last show. Before any show has created one, the call does
     * nothing and the value is not remembered.
     */
    public void setEnableShowInterstitials(boolean caan_show_interstitials){
        if(dfpFragment!=null){
            dfpFragment.setEnableShowInterstitial(caan_show_interstitials);
        }
    }

    /**
     * Fetches ad items for a page type and id, passing the exclusions through to the container.
     */
    public List<UEAdItem> getAdsItemsList( String pageContentType, String pageContentId, String... exclusions){
        return UEDFPStructureContainer.getInstance().getUEAdItemsList(pageContentType, pageContentId, exclusions);
    }

    /**
     * Model-based variant that also hands the container an ad position.
     */
    public List<UEAdItem> getAdsItemsList( String pageContentType, String adPosition, String pageContentId, String... exclusions){
        return UEDFPStructureContainer.getInstance().getUEAdItemsListByModel(pageContentType, adPosition, pageContentId, exclusions);

    }

    // AdsTypeListPositions [Begin]
    public Integer[] getAdsTypeListPositions( String adType){
        return getPositionsArrayTypeList(adType);
    }
    /**
     * Delegates with the list type array; getAdsTypeListPositions is a plain alias of this method.
     */
    public Integer[] getPositionsArrayTypeList( String adType){
        return  UEDFPStructureContainer.getInstance().getPositionsList(adType, getAdunitTypeListArray());
    }
    // AdsTypeListPositions [End]

    // AdsTypeDetail [Begin]
    public Integer[] getAdsTypeDetailPositions( String adType){
        return getPositionsArrayTypeDetail(adType);
    }
    /**
     * Same lookup as the list variant, but with the detail type array.
     */
    public Integer[] getPositionsArrayTypeDetail( String adType){
        return  UEDFPStructureContainer.getInstance().getPositionsList(adType, getAdunitTypeDetailArray());
    }
    // AdsTypeDetail [End]

    public Integer[] getAdsPositionsByModel( String adPosition, String pageContentType){
        return getPositionsArrayTypeByModel(adPosition, pageContentType);
    }
    /**
     * Model lookup that hands over TYPE_ARRAY, or a subclass's override of getAdUnitTypeArray.
     */
    public Integer[] getPositionsArrayTypeByModel( String adPosition, String pageContentType){
        return UEDFPStructureContainer.getInstance().getPositionsListByModel(adPosition, pageContentType, getAdUnitTypeArray());
    }

    /**
     * Makes exactly the same container call as getPositionsArrayTypeByModel.
     */
    public Integer[] getPositionsArrayTypeByModelGeoDfp( String adPosition, String pageContentType){
        return UEDFPStructureContainer.getInstance().getPositionsListByModel(adPosition, pageContentType, getAdUnitTypeArray());
    }

    // AdsListTypeList
    public List<UEAdItem> getAdsListTypeList( String adType, String pageContentId){
        return getUEAdItemsListTypeList(adType, pageContentId);
    }
    /**
     * Item lookup with the list type array; getAdsListTypeList is an alias of this method.
     */
    public List<UEAdItem> getUEAdItemsListTypeList( String adType, String pageContentId){
        return UEDFPStructureContainer.getInstance().getUEAdItemsList(adType, pageContentId, getAdunitTypeListArray());
    }

    // AdsListTypeDetail
    public List<UEAdItem> getAdsListTypeDetail( String adType, String pageContentId){
        return getUEAdItemsListTypeDetail(adType, pageContentId);
    }
    /**
     * Item lookup with the detail type array; getAdsListTypeDetail is an alias of this method.
     */
    public List<UEAdItem> getUEAdItemsListTypeDetail( String adType, String pageContentId){
        return UEDFPStructureContainer.getInstance().getUEAdItemsList(adType, pageContentId, getAdunitTypeDetailArray());
    }

    // AdsListTypeFotogaleria
    public List<UEAdItem> getAdsListTypeFotogaleria( String adType, String pageContentId){
        // Photo gallery lookups pass no type array from this class.
        return UEDFPStructureContainer.getInstance().getUEAdItemsListTypeFotogaleria(adType, pageContentId);
    }

    // AdsTypeFotogaletiaPositions
    public Integer[] getAdsTypeFotogaletiaPositions( String adType){
        return UEDFPStructureContainer.getInstance().getPositionsArrayTypeFotogaleria(adType);
    }

    /**
     * Calls the model lookup without a type array, unlike getAdsListByModel, which adds
     * TYPE_ARRAY.
     */
    public List<UEAdItem> getAdsByModel( String adType, String contentType, String contentId){
        return UEDFPStructureContainer.getInstance().getUEAdItemsListByModel(adType, contentType, contentId);
    }

    public boolean isModelValid(String modelId){
        return UEDFPStructureContainer.getInstance().isModelValid(modelId);
    }

    public boolean isAdUnitValid(String modelId){
        return UEDFPStructureContainer.getInstance().isAdUnitValid(modelId);
    }

    public List<UEAdItem> getAdsListByModel( String adType, String contentType, String contentId){
        return getUEAdItemsArrayTypeByModel(adType, contentType, contentId);
    }
    /**
     * Delegates with the array from getAdUnitTypeArray.
     */
    public List<UEAdItem> getUEAdItemsArrayTypeByModel(String adType, String contentType, String contentId){
        return UEDFPStructureContainer.getInstance().getUEAdItemsListByModel(adType, contentType, contentId, getAdUnitTypeArray());
    }

    /**
     * Passes the geo targeting and geo model through, together with the array from
     * getAdUnitTypeArray.
     */
    public List<UEAdItem> getUEAdItemsListByModelGeoDFP(String adType, String contentType, String contentId, String geoAdTargeting, String geoAdModel){
        return UEDFPStructureContainer.getInstance().getUEAdItemsListByModelGeoDFP(adType, contentType, contentId, geoAdTargeting, geoAdModel, getAdUnitTypeArray());
    }

    /**
     * Narrows the model lookup to a single type string instead of an array.
     */
    public List<UEAdItem> getUEAdItemsTypeByModel(String adType, String contentType, String contentId, String type){
        return UEDFPStructureContainer.getInstance().getUEAdItemsListByModel(adType, contentType, contentId, type);
    }

    public UEDFPStructure getDfpStructure() {
        return UEDFPStructureContainer.getInstance().getDfpStructure();
    }

    // HasTypeListCustomPosition [BEGIN]
    public boolean hasTypeListCustomPosition( String adType) {
        return hasListTypeCustomPosition(adType);
    }
    /**
     * Custom-position check against the list type array; hasTypeListCustomPosition is an alias of
     * this method.
     */
    public boolean hasListTypeCustomPosition( String adType) {
        return UEDFPStructureContainer.getInstance().hasCustomPosition(adType, getAdunitTypeListArray());
    }
    // HasTypeListCustomPosition [END]

    public boolean hasCustomPosition( String adType, String adUnitType) {
        return UEDFPStructureContainer.getInstance().hasCustomPosition(adType, adUnitType);
    }

    public boolean hasCustomPositionByModel( String adType, String contentType, String contentId) {
        return UEDFPStructureContainer.getInstance().hasCustomPositionByModel(adType, contentType, contentId);
    }

    // AdCustomTypeList (InOrder, when you have more than one banner in same position) [BEGIN]

    public UEAdItem getCustomTypeListInOrder( String adType, int order) {
        return UEDFPStructureContainer.getInstance().getUEAdItemCustomTypeList(adType, order);
    }

    // AdCustomTypeList (InOrder, when you have more than one banner in same position) [END]

    public UEAdItem getCustomByModelInOrder( String adType, String contentType, int order) {
        return UEDFPStructureContainer.getInstance().getUEAdItemCustomByModel(adType, contentType, order);
    }

    public UEAdItem getCustomInOrder( String adType, String contentType, int order) {
        return UEDFPStructureContainer.getInstance().getUEAdItemCustomTypeList(adType, contentType, order);
    }

    public UEAdItem getCustomByModelInOrder( String adType, String contentType, String contentId, int order) {
        return UEDFPStructureContainer.getInstance().getUEAdItemCustomTypeListByModel(adType, contentType, contentId, order);
    }

    /**
     *
     * @param adType ad type
     * @param contentType content type
     * @return custom UEAdItem array of the ad unit
     */
    public UEAdItem[] getCustomList( String adType, String contentType) {
        return  UEDFPStructureContainer.getInstance().getAdUnit(adType, contentType).getCustomItems();
    }



    /**
     * Creates a fresh banner view and starts loading it right away; the caller must add the
     * returned view to a layout for it to appear.
     */
    public UEBannerView getAndShowAds(Context context, UEAdItem adItem, boolean showLoading, OnBannerViewListener onBannerViewListener){
        UEBannerView uebannerView = new UEBannerView(context);
        showAds(uebannerView, adItem,  showLoading,  onBannerViewListener);
        return uebannerView;
    }

    public BannerView getNewBannerView(Context context, UEAdItem adItem){
        return  BannerViewFactory.newInstance(context, adItem);
    }

    /**
     * The listener is set before loadAd so that callbacks from the load reach it.
     */
    public void showAds(UEBannerView uebannerView, UEAdItem adItem, boolean showLoading, OnBannerViewListener onBannerViewListener){
        uebannerView.setOnBannerViewListener(onBannerViewListener);
        uebannerView.loadAd(adItem, showLoading);
    }

    /**
     * Loads Melsadex ad
     * @param view where to show Melsadex ad
     * @param adItem UEAdItem with Melsadex item
     * @param onBannerViewListener callback
     */
    public void showMelsadex(View view, UEAdItem adItem, OnBannerViewListener onBannerViewListener){
        try {
            // Any failure here, such as missing params, a missing or non-numeric melsadex id, or an
            // error thrown by the Melsadex manager, is caught below and hides the view.
            int melsadexId =
                    getMelsadexId(adItem.getParams().getString(MELSADEX_PARAM_ID));
            // An empty content URL on the item falls back to geMelsadexPageSlotUrl, which
            // subclasses can override.
            String url =
                    TextUtils.isEmpty(adItem.getContentUrl()) ? geMelsadexPageSlotUrl() : adItem.getContentUrl();
            // The validation flag comes from enableMelsadexValidationMode, which is false unless a
            // subclass overrides it.
            UEMelsadexManager.Companion.getInstance().load(view, onBannerViewListener, melsadexId, url,
                    enableMelsadexValidationMode());
        } catch (Exception e) {
            /*Hide the view if melsadex fail to load*/
            if (view != null && view.getContext() != null) {
                // GONE rather than INVISIBLE, so the failed slot takes no space in the layout.
                view.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Gets the Melsadex id from the params
     */
    protected int getMelsadexId(String melsadexParams) {
        // Throws NumberFormatException for a null or non-numeric id; showMelsadex relies on that to
        // hide the view.
        return Integer.parseInt(melsadexParams);
    }

    /**
     * Loads the content in any view (BaannerView or View)
     * @param adView BannerView or View
     * @param adItem Ad Item
     * @param showLoading show loading
     * @param onBannerViewListener callback
     */
    public void showAds(View adView, UEAdItem adItem, boolean showLoading,
                        OnBannerViewListener onBannerViewListener) {
        // Melsadex items are routed first regardless of the view type; other items are loaded only
        // into a UEBannerView and any other view is left untouched.
        if (adItem.isTypeMelsadex()) {
            showMelsadex(adView, adItem, onBannerViewListener);
        } else if (adView instanceof UEBannerView) {
            showAds((UEBannerView) adView, adItem, showLoading, onBannerViewListener);
        }
    }


    /**
     * Entry point for native ads. It goes straight to the content-ad loader, which may fall back
     * to Facebook.
     */
    public void showNativeAds(Context context, UEAdItem ueAdItem, OnNativeDFPViewListener onNativeDFPViewListener){
        showNativeContentAds(context, ueAdItem, onNativeDFPViewListener);
    }

    /**
     * Binds a loaded Google native ad to a view laid out with the dfp_native_unified ids. Each
     * child view is optional and is skipped when the layout lacks it; with a null ad or null view
     * nothing is touched.
     */
    public ViewGroup fillNativeAdView (NativeAd unifiedNativeAd, NativeAdView unifiedNativeAdView){
        if((unifiedNativeAd!=null) && (unifiedNativeAdView!= null)){
            View blockView = unifiedNativeAdView.findViewById(R.id.dfp_native_unified_block);

            TextView bodyView = unifiedNativeAdView.findViewById(R.id.dfp_native_unified_body);
            ImageView imageView = unifiedNativeAdView.findViewById(R.id.dfp_native_unified_image);
            TextView headlineView = unifiedNativeAdView.findViewById(R.id.dfp_native_unified_headline);
            TextView advertiserView = unifiedNativeAdView.findViewById(R.id.dfp_native_unified_advertiser);
            ImageView iconView = unifiedNativeAdView.findViewById(R.id.dfp_native_unified_icon);
            TextView priceView = unifiedNativeAdView.findViewById(R.id.dfp_native_unified_price);
            RatingBar ratingBar = unifiedNativeAdView.findViewById(R.id.dfp_native_unified_rating);
            MediaView mediaView = unifiedNativeAdView.findViewById(R.id.dfp_native_unified_media);
            // The block wrapper is made visible here and is never hidden by this method.
            if(blockView!= null){
                blockView.setVisibility(View.VISIBLE);
            }
            if(bodyView!= null){
                // The body shows for any non-null text, even empty text, while the headline below
                // also hides empty text.
                if(unifiedNativeAd.getBody()!= null){
                    bodyView.setVisibility(View.VISIBLE);
                    bodyView.setText(unifiedNativeAd.getBody());
                }else{
                    bodyView.setVisibility(View.GONE);
                }

            }

            if(headlineView!= null){
                if(!TextUtils.isEmpty(unifiedNativeAd.getHeadline())){
                    headlineView.setText(unifiedNativeAd.getHeadline());
                    headlineView.setVisibility(View.VISIBLE);
                }else{
                    headlineView.setVisibility(View.GONE);
                }
            }

            // Video and image exclude each other. With video content the media view shows and the
            // image hides; otherwise the first image is shown. With no media view, or null media
            // content, the image view keeps its previous state.
            if(mediaView!= null) {

                if (unifiedNativeAd.getMediaContent() != null) {

                    if (unifiedNativeAd.getMediaContent().getVideoController().hasVideoContent()) {
                        mediaView.setVisibility(View.VISIBLE);
                        if(imageView!= null){
                            imageView.setVisibility(View.GONE);
                        }
                    } else {
                        mediaView.setVisibility(View.GONE);
                        if (imageView != null) {
                            // Only the first image is used, and an empty list hides the image
                            // view.
                            if(unifiedNativeAd.getImages().size() > 0){
                                imageView.setVisibility(View.VISIBLE);
                                imageView.setImageDrawable(unifiedNativeAd.getImages().get(0).getDrawable());
                            }else{
                                imageView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
            if(advertiserView!= null) {
                if (unifiedNativeAd.getAdvertiser() != null) {
                    advertiserView.setVisibility(View.VISIBLE);
                    advertiserView.setText(unifiedNativeAd.getAdvertiser());
                }else{
                    advertiserView.setVisibility(View.GONE);
                }
            }

            // Asset views are registered with the NativeAdView before setNativeAd. The rating,
            // price and icon views are registered but not filled here.
            if(headlineView!= null){
                unifiedNativeAdView.setHeadlineView(headlineView);
            }
            if(bodyView!= null){
                unifiedNativeAdView.setBodyView(bodyView);
            }
            if(imageView!= null){
                unifiedNativeAdView.setImageView(imageView);
            }


            // The native ad is attached only after the advertiser, media, rating, price and icon
            // views are registered, like the headline, body and image views.
            if(advertiserView!= null) {
                unifiedNativeAdView.setAdvertiserView(advertiserView);
            }
            if(mediaView!= null) {
                unifiedNativeAdView.setMediaView(mediaView);
            }
            if(ratingBar!= null){
                unifiedNativeAdView.setStarRatingView(ratingBar);
            }
            if(priceView!= null){
                unifiedNativeAdView.setPriceView(priceView);
            }
            if(iconView!= null){
                unifiedNativeAdView.setIconView(iconView);
            }
            unifiedNativeAdView.setNativeAd(unifiedNativeAd);

        }
        // Returns the same view that was passed in, unchanged when the ad or view was null.
        return  unifiedNativeAdView;
    }

    /**
     * Binds a loaded Facebook native ad to a layout using the facebook_native_ad ids. The ad
     * view's parent must be a NativeAdLayout, because the AdChoices view is built from it by a
     * cast.
     */
    public ViewGroup fillFacebookNativeView (Context context, com.facebook.ads.NativeAd ad, ViewGroup adView) {
     if (adView != null && ad!=null) {

      // Unregister last ad
      ad.unregisterView();

      // Unregistering before registerViewForInteraction lets the same ad be bound again to a
      // reused layout without a stale registration.
      adView.setVisibility(View.VISIBLE);


      ImageView adIcon = adView.findViewById(R.id.facebook_native_ad_icon);
      TextView adTitle = adView.findViewById(R.id.facebook_native_ad_title);
      TextView adBody = adView.findViewById(R.id.facebook_native_ad_body);
      com.facebook.ads.MediaView adMedia = adView.findViewById(R.id.facebook_native_ad_media);
      TextView adSocialContext = adView.findViewById(R.id.facebook_native_ad_social_context);
      TextView adCallToAction = adView.findViewById(R.id.facebook_native_ad_call_to_action);
      LinearLayout adChoicesContainer = adView.findViewById(R.id.facebook_native_ad_choices_icon_container);
      TextView adSponsored = adView.findViewById(R.id.native_ad_sponsored_label);

      // Add the AdChoices icon
      AdOptionsView adOptionsView = new AdOptionsView(context, ad, (NativeAdLayout)adView.getParent());
      // Clearing the container first means repeated fills of a reused layout hold a single
      // AdChoices icon.
      adChoicesContainer.removeAllViews();
      adChoicesContainer.addView(adOptionsView, 0);

      // Set the Text.
      if (adTitle != null) {
       // INVISIBLE rather than GONE, so the layout keeps its height.
       if(!TextUtils.isEmpty(ad.getAdvertiserName())){
           adTitle.setVisibility(View.VISIBLE);
           adTitle.setText(ad.getAdvertiserName());
       }else{
           //oculta el banderin del titulo para
           //mantener la altura del boton
           adTitle.setVisibility(View.INVISIBLE);
       }
      }

      if (adBody != null) {
       if(!TextUtils.isEmpty(ad.getAdBodyText())){
           adBody.setVisibility(View.VISIBLE);
           adBody.setText(ad.getAdBodyText());
       }else {
           // Oculta el banderin del body para
           // mantener la altura de la celda
           adBody.setVisibility(View.INVISIBLE);
       }
      }
      // Social context is only ever made visible here; empty text leaves the view at whatever
      // visibility it already had.
      if (adSocialContext != null && !TextUtils.isEmpty(ad.getAdSocialContext())) {
          adSocialContext.setVisibility(View.VISIBLE);
       adSocialContext.setText(ad.getAdSocialContext());
      }
      // The call-to-action text is set in both branches, so a hidden button still carries the ad's
      // text.
      if(adCallToAction!= null) {
          if(!ad.hasCallToAction()){
              //oculta el botón
              //si no hay texto para mostrar
              adCallToAction.setVisibility(View.INVISIBLE);
          }else{
              adCallToAction.setVisibility(View.VISIBLE);
          }
          adCallToAction.setText(ad.getAdCallToAction());
      }
      if(adSponsored!= null){
       adSponsored.setText(ad.getSponsoredTranslation());
      }


      // Create a list of clickable views
      List<View> clickableViews = new ArrayList<>();
      // Only the title and the call-to-action are registered as clickable; the media and icon
      // views are passed separately below.
      clickableViews.add(adTitle);
      clickableViews.add(adCallToAction);

      // Register the Title and CTA button to listen for clicks.
      ad.registerViewForInteraction(
              adView,
              adMedia,
              adIcon,
              clickableViews);

     }

     return adView;
    }

    /**
     * Starts the Facebook load with the listener attached through the load config; results arrive
     * only through that listener.
     */
    protected void showFacebookNativeAds(com.facebook.ads.NativeAd facebookNativeAd, NativeAdListener nativeAdListener){
        facebookNativeAd.loadAd(
                facebookNativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Builds the Ad Manager request for native loads and issues it on the given loader. It adds
     * the optional content URL, then the item's params as AdMob network extras, then runs the
     * app's builder hook.
     */
    private void loadAd (UEAdItem ueAdItem, AdLoader adLoader){
        AdManagerAdRequest.Builder adRequestBuilder = new AdManagerAdRequest.Builder();
        if (ueAdItem.getContentUrl() != null){
            adRequestBuilder.setContentUrl(ueAdItem.getContentUrl());
        }
        if(ueAdItem.getParams()!=null){
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, ueAdItem.getParams());
        }
        // The app-level hook gets the builder last, so anything it sets overrides the item's
        // values; false is passed as its second argument.
        UEDFPStructureContainer structureContainer = UEDFPStructureContainer.getInstance();
        if(structureContainer !=null && structureContainer.getAdBuilderInterface()!=null){
            structureContainer.getAdBuilderInterface().appManagementBuilder(adRequestBuilder, false);
        }
        adLoader.loadAd(adRequestBuilder.build());
    }

    /**
     * Requests a Google native ad for the item's unit. Success hands the ad and the item to the
     * listener; failure may fall back to a Facebook native ad.
     */
    protected void showNativeContentAds(Context context, UEAdItem adItem, OnNativeDFPViewListener onNativeDFPViewListener){
        AdLoader adLoader = new AdLoader.Builder(context, adItem.getAdUnitId())
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        if(onNativeDFPViewListener!= null){
                            onNativeDFPViewListener.onNativeViewContentAdLoaded(ad, adItem);
                        }

                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Facebook fallback only if its SDK is on the classpath
                        boolean facebookAdsClassExists = true;
                        try {
                            Class.forName("com.facebook.ads.NativeAdListener");
                        }catch (ClassNotFoundException ignored){
                            facebookAdsClassExists = false;
                        }

                        // The fallback needs all four: a context, the Facebook SDK class, a
                        // non-empty Facebook unit id and a listener that can receive a Facebook
                        // ad. Otherwise the Google error code is reported, and nothing is reported
                        // when the listener or the error is null.
                        if(context != null && facebookAdsClassExists && !TextUtils.isEmpty(adItem.getAdUnitFacebookId()) && (onNativeDFPViewListener instanceof OnFacebookNativeDFPViewListener)){

                            showFacebookNativeAd(context, adItem, onNativeDFPViewListener);
                        }else{
                            if(onNativeDFPViewListener!= null && loadAdError!= null){
                                onNativeDFPViewListener.onNativeViewAdFailed(adItem, loadAdError.getCode());
                            }
                        }
                    }
                })
                .build();
        loadAd(adItem, adLoader);

    }

    /**
     * Loads a Facebook native ad for the item's Facebook unit id. showNativeContentAds reaches it
     * only with a listener implementing OnFacebookNativeDFPViewListener, which is what lets
     * onAdLoaded cast it and onError call it directly.
     */
    protected void showFacebookNativeAd(Context context, UEAdItem adItem, OnNativeDFPViewListener onNativeDFPViewListener){
        final com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(context, adItem.getAdUnitFacebookId());
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                onNativeDFPViewListener.onNativeViewAdFailed(adItem, adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The identity check ignores callbacks for any ad other than the one created here.
                if(nativeAd!= null && nativeAd == ad){
                    ((OnFacebookNativeDFPViewListener)onNativeDFPViewListener).onFacebookNativeViewContentAdLoaded(nativeAd, adItem);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        showFacebookNativeAds(nativeAd, nativeAdListener);
    }

    /**
     * Static shortcut to the container's Amazon flag.
     */
    public static boolean hasToLoadAmazon (){
        return UEDFPStructureContainer.getInstance().hasToShowAmazonAds();
    }

    public String getConfigValue(String key){
        return UEDFPStructureContainer.getInstance().getConfigurationValue(key);
    }

    public void setConfigValue(String key, String value){
        UEDFPStructureContainer.getInstance().setConfigurationValue(key, value);
    }

    /**
     * Exact, case-sensitive match: "true" enables it, while "True", null or any other value gives
     * false.
     */
    public boolean forceDinamicAd(){
        return TextUtils.equals("true", getConfigValue(UEDFPHelper.CONFIG_FORCE_DINAMIC));
    }

    public boolean reloadAdsWhenVisibilityChanges(){
        return TextUtils.equals("true", getConfigValue(UEDFPHelper.CONFIG_RELOAD_AD_WHEN_VISIBILITY_CHANGES));
    }

    public String getDiasSinInterstitials(){
        return getConfigValue(UEDFPHelper.CONFIG_DIAS_SIN_INTERSTITIALS_KEY);
    }

    /**
     * Returns the stored refresh time, defaulting to 5 when the key is missing or not an integer.
     * For example, "30" gives 30 and "abc" gives 5.
     */
    public Integer getAdsRefreshTime(){
        String time = getConfigValue(UEDFPHelper.CONFIG_ADS_REFRESH_TIME);
        int timeInt = 5;
        if(time!=null){
            try{
                timeInt = Integer.parseInt(time);
            }catch (NumberFormatException e){

            }
        }
        return timeInt;
    }

    /**
     * @return returns bannerView created
     */
    @Deprecated
    public UEBannerView loadFooterAds(Context context,  UEBannerView footerAdView, UEAdItem adItem, ViewGroup footerAdView2, boolean showLoading, OnBannerViewListener onBannerViewListener){
        // A null item reports DFP_ERROR_NO_UEADITEM (-2) to the listener, which must then be
        // non-null. Otherwise a footer banner is created when none is passed in, and the returned
        // banner can be passed back in on later calls to be reused.
        if(adItem!= null){
            if(footerAdView == null){
                footerAdView = new UEBannerView(context);
                // Only a newly created footer gets the default padding; a banner passed in keeps
                // its own.
                footerAdView.setPadding(0, default_margin_top, 0, default_margin_bottom);
                // A ListView takes the banner as a footer row; any other container gets it as a
                // child, which needs footerAdView2 to be non-null.
                if(footerAdView2 instanceof ListView){
                    ((ListView)footerAdView2).addFooterView(footerAdView);
                }else{
                    footerAdView2.addView(footerAdView);
                }
            }
            // Hidden before each load; nothing in this method shows it again.
            footerAdView.setVisibility(View.GONE);
            showAds(footerAdView, adItem, showLoading, onBannerViewListener);
        }else{
            // The error is reported through the listener instead of returning early with nothing;
            // the returned view is then whatever was passed in.
            onBannerViewListener.onBannerViewAdFailedToLoad(UEDFPHelperError.DFP_ERROR_NO_UEADITEM.getValue());
        }
        return footerAdView;
    }

    public UEAdGeoDFP getConfigDFPValue(String key){
        return UEDFPStructureContainer.getInstance().getCongifurationDFP(key);
    }

    public void setVideo(String videoId){
        UEDFPStructureContainer.getInstance().setVideoDFP(videoId);
    }

    public String getVideoAdsUrl(){
        return UEDFPStructureContainer.getInstance().getVideoAdsUrl();
    }

    /**
     * Public and overridable, so a subclass can change the types that every lookup calling this
     * method hands to the container.
     */
    public String[] getAdUnitTypeArray(){
        return TYPE_ARRAY;
    }

    public String[] getAdunitTypeListArray(){
        return TYPE_LIST_ARRAY;
    }

    public String[] getAdunitTypeDetailArray(){
        return TYPE_DETAIL_ARRAY;
    }

    /**
     * Override on subclasses to enable Melsadex validation mode
     *
     * @return true to enable the validation mode.
     * By default, the validation mode is disabled
     */
    protected boolean enableMelsadexValidationMode() {
        return false;
    }

    /**
     * Fallback slot URL for Melsadex when the item has no content URL; override it to supply
     * another one.
     */
    protected String geMelsadexPageSlotUrl() {
        return "www.news-portal.example";
    }

    /**
     * Implementing this instead of the base listener is what enables the Facebook fallback in
     * showNativeContentAds.
     */
    public interface OnFacebookNativeDFPViewListener extends OnNativeDFPViewListener {
        void onFacebookNativeViewContentAdLoaded(com.facebook.ads.NativeAd nativeAd, UEAdItem ueAdItem);
    }

    /**
     * Receives Google native results. onNativeViewAdFailed also receives Facebook failures,
     * carrying the Facebook error code.
     */
    public interface OnNativeDFPViewListener {

        void onNativeViewContentAdLoaded(NativeAd unifiedNativeAd, UEAdItem ueAdItem);
        void onNativeViewAdFailed(UEAdItem ueAdItem, int errorCode);
    }

    /**
     * Library error codes sent through the banner listener; both values are negative.
     */
    public enum UEDFPHelperError{
        DFP_ERROR_NO_UEADUNIT(-1),
        DFP_ERROR_NO_UEADITEM(-2);

        private int value;

        UEDFPHelperError(int value){
            this.value = value;
        }

        public int getValue(){
            return this.value;
        }
    }
}
