/*
 * Shows a fixed ad as a web page instead of an Ad Manager request: the item's ad unit id is the
 * URL loaded into a WebView, and its ads URL opens through a VIEW intent when the user lifts a
 * finger on it. loadAd creates the WebView on first use; its WebViewClient turns load errors and
 * page completion into listener calls and the isLoaded flag. mLoadFailed links those two callbacks
 * so a page that reported any error is never reported as loaded. The WebView is sized 320 by 50 dp
 * and centered.
 */
package com.ue.projects.framework.dfplibrary.dfp.views;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;

public class StaticAdsView extends RelativeLayout implements BannerView {

    private WebView mWebView;
    private OnBannerViewListener mListener;
    private boolean isLoaded = false;
    /**
     * Cleared just before each new URL load, so an error from an earlier page does not block the
     * next one.
     */
    private boolean mLoadFailed = false;

    // set size of ad
    private int widthInDp = 320;
    /**
     * The ad size in dp; setViewParams turns these values into pixels for the current screen
     * density.
     */
    private int heightInDp = 50;

    private String urlDestino;
    private String urlImagen;

    /**
     * Code passed to onBannerViewAdFailedToLoad for every WebView error, whatever the real cause.
     */
    public static final int ERROR_WEB_VIEW = -1;

    public StaticAdsView(Context context) {
        super(context);
    }

    public StaticAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StaticAdsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Checks come in order: item and ad unit, then the ads URL; a null or empty ads URL throws
     * before any WebView is created.
     */
    @Override
    public void loadAd(UEAdItem pueAdItem, boolean amazonDefault) throws IllegalStateException {
        if (pueAdItem == null || pueAdItem.getAdUnitId() == null){
            throw new IllegalStateException("AdUnitId not set");
        }
        urlDestino = pueAdItem.getUrlAds();
        if (TextUtils.isEmpty(urlDestino)){
            throw new IllegalStateException("url_destino from static_no_dfp not set");
        }
        urlImagen = pueAdItem.getAdUnitId();
        if (mWebView == null){
            createNewWebAdView();
        }
        if (mWebView != null) {
            // The page loads only if the WebView is not already showing this URL, so loading the
            // same item again keeps the current page and flags.
            if (!urlImagen.equals(mWebView.getUrl())) {
                mLoadFailed = false;
                mWebView.loadUrl(urlImagen);
            }
            // The touch listener is replaced on every call and reads urlDestino when touched, so
            // it opens the latest item's destination. ACTION_UP is consumed and starts the intent;
            // other actions return false and pass on to the WebView.
            mWebView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlDestino)));
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Replaces any earlier WebView with a new one using a wide viewport and no zoom controls, then
     * attaches the client that reports load results.
     */
    private void createNewWebAdView(){
        if ( getContext() != null ) {
            if (mWebView != null) {
                mWebView.destroy();
            }

            removeAllViews();

            mWebView = new WebView(getContext());

            mWebView.getSettings().setUseWideViewPort(true);
            mWebView.getSettings().setBuiltInZoomControls(false);

            isLoaded = false;
            addView(mWebView);

            setViewParams();

            mWebView.setWebViewClient(new WebViewClient() {

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // Any resource error, including a sub-resource, marks the ad as failed;
                    // onPageFinished may still fire afterwards and is then ignored.
                    mLoadFailed = true;
                    isLoaded = false;
                    if (mListener != null) {
                        mListener.onBannerViewAdFailedToLoad(ERROR_WEB_VIEW);
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // A page that already reported an error ends here, so the listener hears only
                    // the failure.
                    if (mLoadFailed) {
                        return;
                    }
                    isLoaded = true;
                    if (mListener != null) {
                        mListener.onBannerViewAdLoaded();
                    }
                }

            });
        }
    }

    /**
     * Sets the WebView to a fixed pixel size from the dp fields, centered horizontally; like
     * BannerDFPView it edits the params addView supplied.
     */
    private void setViewParams(){
        RelativeLayout.LayoutParams relativeLayoutParams;
        ViewGroup.LayoutParams params = mWebView.getLayoutParams();
        if (params != null && params instanceof LayoutParams){
            relativeLayoutParams = (LayoutParams) params;
            relativeLayoutParams.width = convertDpToPixel(widthInDp,getContext());
            relativeLayoutParams.height = convertDpToPixel(heightInDp,getContext());
            relativeLayoutParams.addRule(CENTER_HORIZONTAL);
            relativeLayoutParams.alignWithParent = true;
        }
    }

    /**
     * Releases the WebView and clears the loaded flag; the field keeps its reference.
     */
    @Override
    public void destroy() {
        if(mWebView != null){
            mWebView.destroy();
            isLoaded = false;
        }
    }

    /**
     * The WebView is not paused or resumed here, so pause and resume do nothing.
     */
    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public boolean isLoaded() {
        return isLoaded;
    }

    @Override
    public void setOnBannerViewListener(OnBannerViewListener pmListener) {
        mListener = pmListener;
    }

    /**
     * This method converts dp unit to equivalent pixels, depending on device density.
     *
     * @param dp A value in dp (density independent pixels) unit. Which we need to convert into pixels
     * @param context Context to get resources and device specific display metrics
     * @return An int value to represent px equivalent to dp depending on device density
     */
    public static int convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // 160 dpi is the baseline density, so the factor is densityDpi/160: 50 dp at 480 dpi gives
        // 150 px, and 50 dp at 213 dpi gives 66.5625, which Math.round makes 67.
        float px = dp * (metrics.densityDpi / 160f);
        return Math.round(px);
    }
}
