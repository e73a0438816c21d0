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
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.ue.projects.framework.dfplibrary.dfp.interstitial.InterstitialDFPSingleton;
import com.ue.projects.framework.dfplibrary.dfpparse.utils.UEDFPStructureContainer;

/**
 * Headless fragment that loads an Ad Manager interstitial (after Amazon bids, when the slot has
 * Amazon sizes) and shows it over its activity, reporting each step to its listener. The ad covers
 * the activity while shown, so the activity resuming means it was closed.
 */
public class InterstitialDFPFragment extends Fragment {

    private static final String TAG = "InterstitialDFPFragment";

    private AdManagerInterstitialAd mInterstitial;
    private OnInterstitialDFPFragmentListener mListener;
    private String mAdUnitId;
    private String mContentUrl;
    /**
     * Showing is allowed until the host turns it off; loading goes on either way.
     */
    private boolean mEnableShowInterstitial = true;
    private boolean mShowWhenLoaded;
    private boolean mShowForced;
    private boolean mShowing;
    private boolean mLoadPending;
    private Bundle mParams;
    private DTBAdSize[] mAmazonSizes;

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
     * Requests a new interstitial, at once when the fragment is attached, otherwise as soon as it
     * is; the singleton stays locked while the request runs.
     *
     * @param showWhenLoaded shows it as soon as it loads
     * @param showForced     shows it even while the user is in an interaction area
     */
    public void loadAd(Bundle params, boolean showWhenLoaded, boolean showForced, DTBAdSize[] amazonSizes) {
        mParams = params;
        mShowWhenLoaded = showWhenLoaded;
        mShowForced = showForced;
        mAmazonSizes = amazonSizes;
        // Drops any ad loaded earlier, so showLoadedInterstitial cannot show a stale one while the
        // new request runs.
        mInterstitial = null;
        mLoadPending = true;
        // loadDFPInterstitial releases this lock on each of its outcomes, so later loads are not
        // blocked.
        InterstitialDFPSingleton.getInstance().setInterstitialLoaded(false);
        InterstitialDFPSingleton.getInstance().setLocked(true);
        // Before attachment there is no activity to load with; onCreate sends the pending request
        // instead.
        if (isAdded()) {
            requestAd();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mLoadPending) {
            requestAd();
        }
    }

    private void requestAd() {
        // Cleared first so a later onCreate does not send the same request a second time.
        mLoadPending = false;
        if (mAmazonSizes != null && mAmazonSizes.length > 0) {
            DTBAdRequest loader = new DTBAdRequest();
            loader.setSizes(mAmazonSizes);
            loader.loadAd(new DTBAdCallback() {
                // A failed bid still loads the Ad Manager interstitial, only without Amazon bids.
                @Override
                public void onFailure(AdError adError) {
                    loadDFPInterstitial(new AdManagerAdRequest.Builder(), mParams, false);
                }

                @Override
                public void onSuccess(DTBAdResponse dtbAdResponse) {
                    loadDFPInterstitial(DTBAdUtil.INSTANCE.createAdManagerAdRequestBuilder(dtbAdResponse), mParams, true);
                }
            });
        } else {
            loadDFPInterstitial(new AdManagerAdRequest.Builder(), mParams, false);
        }
    }

    private void loadDFPInterstitial(AdManagerAdRequest.Builder builder, Bundle params, boolean withAmazonBids) {
        // Without an activity or an ad unit nothing is requested and the listener hears nothing;
        // only the lock is released.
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
        // The app's hook runs last, so it sees, and can change, the params and content url set
        // above.
        if (container.getAdBuilderInterface() != null) {
            container.getAdBuilderInterface().appManagementInterstitialBuilder(builder, withAmazonBids);
        }

        AdManagerInterstitialAd.load(getActivity(), mAdUnitId, builder.build(), new AdManagerInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                Log.d(TAG, "onAdLoaded " + mAdUnitId);
                mInterstitial = interstitialAd;
                // Flags are set before the listener runs, so it already sees the ad as loaded and
                // the singleton unlocked.
                InterstitialDFPSingleton.getInstance().setInterstitialLoaded(true);
                InterstitialDFPSingleton.getInstance().setLocked(false);
                if (mListener != null) {
                    mListener.onInterstitialLoaded();
                }
                // Shown only after onInterstitialLoaded and still subject to the checks in
                // showLoadedInterstitial; when those fail the ad stays for a later call.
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
        // Cleared before showing, so one ad is shown at most once.
        mInterstitial = null;
        // Set before show() so that the next onResume, after the ad closes, reports the close.
        mShowing = true;
        interstitial.show(getActivity());
        InterstitialDFPSingleton.getInstance().setInterstitialShowed(true);
        if (mListener != null) {
            mListener.onInterstitialOpened();
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume after a show counts; the flags are reset so the singleton no
        // longer reports an ad loaded or showing.
        if (mShowing) {
            mShowing = false;
            InterstitialDFPSingleton.getInstance().setInterstitialShowed(false);
            InterstitialDFPSingleton.getInstance().setInterstitialLoaded(false);
            if (mListener != null) {
                mListener.onInterstitialClosed();
            }
        }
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
