package com.ue.projects.framework.dfplibrary.dfp;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.DTBAdUtil;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.ue.projects.framework.dfplibrary.dfp.interstitial.InterstitialDFPSingleton;
import com.ue.projects.framework.dfplibrary.dfpparse.utils.UEDFPStructureContainer;

/**
 * Headless fragment that loads an Ad Manager interstitial (after Amazon bids, when the slot has
 * Amazon sizes) and shows it over its activity, reporting each step to its listener.
 */
public class InterstitialDFPFragment extends Fragment {

    private static final String TAG = "InterstitialDFPFragment";

    private AdManagerInterstitialAd mInterstitial;
    private OnInterstitialDFPFragmentListener mListener;
    private String mAdUnitId;
    private String mContentUrl;
    private boolean mEnableShowInterstitial = true;
    private boolean mShowWhenLoaded;
    private boolean mShowForced;

    public static InterstitialDFPFragment newInstance() {
        return new InterstitialDFPFragment();
    }

    public void setOnInterstitialDFPFragmentListener(OnInterstitialDFPFragmentListener listener) {
        mListener = listener;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setContentUrl(String contentUrl) {
        mContentUrl = contentUrl;
    }

    public void setEnableShowInterstitial(boolean enableShowInterstitial) {
        mEnableShowInterstitial = enableShowInterstitial;
    }

    /**
     * The interstitial loaded and not yet shown, or null.
     */
    public AdManagerInterstitialAd getInterstitial() {
        return mInterstitial;
    }

    /**
     * Requests a new interstitial; the singleton stays locked while the request runs.
     *
     * @param showWhenLoaded shows it as soon as it loads
     * @param showForced     shows it even while the user is in an interaction area
     */
    public void loadAd(Bundle params, boolean showWhenLoaded, boolean showForced, DTBAdSize[] amazonSizes) {
        if (getContext() == null && getActivity() == null) {
            return;
        }
        mShowWhenLoaded = showWhenLoaded;
        mShowForced = showForced;
        mInterstitial = null;
        InterstitialDFPSingleton.getInstance().setInterstitialLoaded(false);
        InterstitialDFPSingleton.getInstance().setLocked(true);

        if (amazonSizes != null && amazonSizes.length > 0) {
            DTBAdRequest loader = new DTBAdRequest();
            loader.setSizes(amazonSizes);
            loader.loadAd(new DTBAdCallback() {
                @Override
                public void onFailure(AdError adError) {
                    loadDFPInterstitial(new AdManagerAdRequest.Builder(), params, false);
                }

                @Override
                public void onSuccess(DTBAdResponse dtbAdResponse) {
                    loadDFPInterstitial(DTBAdUtil.INSTANCE.createAdManagerAdRequestBuilder(dtbAdResponse), params, true);
                }
            });
        } else {
            loadDFPInterstitial(new AdManagerAdRequest.Builder(), params, false);
        }
    }

    private void loadDFPInterstitial(AdManagerAdRequest.Builder builder, Bundle params, boolean withAmazonBids) {
        if (getActivity() == null || TextUtils.isEmpty(mAdUnitId)) {
            InterstitialDFPSingleton.getInstance().setLocked(false);
            return;
        }
        if (params != null) {
            builder.addNetworkExtrasBundle(AdMobAdapter.class, params);
        }
        if (mContentUrl != null) {
            builder.setContentUrl(mContentUrl);
        }
        UEDFPStructureContainer container = UEDFPStructureContainer.getInstance();
        if (container.getAdBuilderInterface() != null) {
            container.getAdBuilderInterface().appManagementInterstitialBuilder(builder, withAmazonBids);
        }

        AdManagerInterstitialAd.load(getActivity(), mAdUnitId, builder.build(), new AdManagerInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                Log.d(TAG, "onAdLoaded " + mAdUnitId);
                mInterstitial = interstitialAd;
                InterstitialDFPSingleton.getInstance().setInterstitialLoaded(true);
                InterstitialDFPSingleton.getInstance().setLocked(false);
                if (mListener != null) {
                    mListener.onInterstitialLoaded();
                }
                if (mShowWhenLoaded) {
                    showLoadedInterstitial();
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d(TAG, "onAdFailedToLoad " + mAdUnitId + ": " + loadAdError.getCode());
                mInterstitial = null;
                InterstitialDFPSingleton.getInstance().setLocked(false);
                if (mListener != null) {
                    mListener.onInterstitialFailedToLoad(loadAdError.getCode());
                }
            }
        });
    }

    /**
     * Shows the loaded interstitial unless showing is disabled, the user is in an interaction area
     * (and the load was not forced) or the activity has saved its state.
     *
     * @return true when it was shown
     */
    public boolean showLoadedInterstitial() {
        if (mInterstitial == null || getActivity() == null || !mEnableShowInterstitial
                || (!mShowForced && InterstitialDFPSingleton.getInstance().isInteractionArea())
                || (mListener != null && mListener.isStateSaved())) {
            return false;
        }
        AdManagerInterstitialAd interstitial = mInterstitial;
        mInterstitial = null;
        interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                InterstitialDFPSingleton.getInstance().setInterstitialShowed(true);
                if (mListener != null) {
                    mListener.onInterstitialOpened();
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                InterstitialDFPSingleton.getInstance().setInterstitialShowed(false);
                InterstitialDFPSingleton.getInstance().setInterstitialLoaded(false);
                if (mListener != null) {
                    mListener.onInterstitialClosed();
                }
            }
        });
        interstitial.show(getActivity());
        return true;
    }

    public interface OnInterstitialDFPFragmentListener {
        void onInterstitialClosed();

        void onInterstitialFailedToLoad(int errorCode);

        void onInterstitialLoaded();

        void onInterstitialOpened();

        /**
         * True once the host activity has saved its state, when nothing may be shown over it.
         */
        boolean isStateSaved();
    }
}
