/*
 * Shows an embedded player page in a WebView inside a list cell, sized to a 16:9 box across the
 * screen width, and turns the player's event requests into analytics calls. Binding clears the
 * per-element video fields, configures the WebView and hands off to loadMediaProUrl, which
 * installs one of two WebViewClients depending on a config flag. Both clients send clicked links
 * to external apps and, when ads are to be suppressed, answer requests to listed ad hosts with an
 * empty body. Only the second appends an events callback parameter and reads event names from
 * request paths for onMediaProEvent. The host verdict cache, the ad host set and the playback
 * position are static, so all holders share them.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementMediaPro;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.clients.UEWebChromeClient;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.interfaces.UEAnalyticInterface;
import com.ue.projects.framework.uecoreeditorial.interfaces.UEVideoFullscreenListener;
import com.ue.projects.framework.uecoreeditorial.utils.UEAnalyticMeasurementAction;

import java.io.ByteArrayInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MediaProCellViewHolder extends UEViewHolder {

    /**
     * Memo of URL to ad verdict, filled by blockAds and never cleared, so it holds one entry per
     * distinct requested URL; it is synchronized because WebView may call shouldInterceptRequest
     * off the UI thread.
     */
    private static final Map<String, Boolean> loadedUrls = Collections.synchronizedMap(new HashMap<>());
    protected ImageView image;
    protected ImageView play;
    protected WebView mWebview;
    private LinearLayout customViewContainer;
    private final LinearLayout notificacion_marcapro;
    /**
     * When true, requests to ad hosts get an empty response and the notice layout is shown after
     * binding.
     */
    private final boolean mIsNotAds;
    /**
     * Ad host names from R.array.ads_hosts, built once; it stays null if the array is empty, and
     * then isAdHost treats no host as an ad.
     */
    private static Set<String> mAdsHosts;

    public MediaProCellViewHolder(View itemView, boolean isNotAds) {
        super(itemView);
        mIsNotAds = isNotAds;
        mWebview = (WebView) itemView.findViewById(R.id.ue_cms_item_mediapro_webview);
        customViewContainer = (LinearLayout) itemView.findViewById(R.id.custom_view_container);
        notificacion_marcapro = (LinearLayout) itemView.findViewById(R.id.mediapro_notif_layout);
    }

    /**
     * Builds a holder that never suppresses ads.
     */
    public static MediaProCellViewHolder getInstance(final View itemView) {
        return new MediaProCellViewHolder(itemView, false);
    }

    /**
     * isNotIncript becomes mIsNotAds, which controls both ad suppression and the notice layout.
     */
    public static RecyclerView.ViewHolder onCreateViewHolderMediaProCell(ViewGroup vg, boolean isNotIncript) {
        View vi = LayoutInflater.from(vg.getContext()).inflate(R.layout.ue_cell_mediapro, vg, false);
        return new MediaProCellViewHolder(vi, isNotIncript);
    }

    @Override
    public boolean hasToPreload() {
        return false;
    }

    @Override
    public void recycleHolder() {
    }

    /**
     * Clearing the id, title, player and transaction code lets onMediaProEvent fill them again
     * from the new element's first events instead of keeping the previous video's values.
     */
    public void onBindViewHolderMediaProCell(ElementMediaPro model, final String section, final UEVideoFullscreenListener fullScreenListener) {
        final String url = model.getUrl();
        mSection = section;
        mIdVideo = null;
        mTitle = null;
        mPlayer = null;
        mTransactionCode = null;

        // Ocultamos el layout de notificación de Mediapro por defecto
        notificacion_marcapro.setVisibility(View.GONE);

        // Without a WebView nothing loads and the notice layout stays hidden.
        if (mWebview != null) {

            mWebview.setVisibility(View.VISIBLE);
            mWebview.getSettings().setJavaScriptEnabled(true);
            mWebview.getSettings().setDomStorageEnabled(true);
            mWebview.getSettings().setBuiltInZoomControls(false);
            mWebview.getSettings().setSaveFormData(true);

            WebSettings mWebSettings = mWebview.getSettings();
            mWebSettings.setTextSize(WebSettings.TextSize.NORMAL);

            mWebview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            mWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

            mWebSettings.setBlockNetworkImage(true);
            mWebSettings.setLoadsImagesAutomatically(true);
            mWebSettings.setGeolocationEnabled(false);
            mWebSettings.setNeedInitialFocus(false);
            mWebSettings.setSaveFormData(false);

            // Fullscreen changes are stored in mFullscreen, which every measurement call passes
            // along, and forwarded to the listener when one is given; the cast needs the holder's
            // context to be an Activity.
            UEWebChromeClient webChromeClient = new UEWebChromeClient((Activity) getContext(), isFullscreen -> {
                if(fullScreenListener != null) {
                    fullScreenListener.setVideoFullscreen(isFullscreen);
                }
                mFullscreen = isFullscreen;
            });
            mWebview.setWebChromeClient(webChromeClient);
            loadMediaProUrl(getContext(), url, mWebview, mIsNotAds);

            // Altura en proporción 16:9 respecto al ancho de pantalla
            DisplayMetrics ds = getContext().getResources().getDisplayMetrics();
            // Dividing before multiplying truncates: a 1080 px width gives 1080 / 16 = 67, then 67
            // * 9 = 603 px rather than 607.
            int height = ((ds.widthPixels / 16) * 9);
            final ViewParent parent = mWebview.getParent();
            // The WebView is only resized when its parent is a LinearLayout, and the parent itself
            // only when the grandparent is also one, so the LayoutParams type matches the
            // container.
            if (parent instanceof LinearLayout) {
                LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                mWebview.setLayoutParams(LLParams);
                if (parent.getParent() instanceof LinearLayout) {
                    ((LinearLayout) parent).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                }
            }

            // Mostramos el layout de notificación de Mediapro si mIsNotAds está activo
            notificacion_marcapro.setVisibility(mIsNotAds ? View.VISIBLE : View.GONE);
        }
    }

    public void loadMediaProUrl(final Context context, String urlParametrizada, final WebView mWebView, final boolean ignoreAds) {

        // This flag chooses between the plain client and the client that reads player events.
        boolean disableMediaProEvents = UEMaster.isConfigEnabled(context, "disableMediaProEvents");
        // The set is static, so only the first call with a non-empty array builds it.
        if (mAdsHosts == null) { // solo lo inicia la primera vez
            String[] hostsList = context.getResources().getStringArray(R.array.ads_hosts);
            if (hostsList != null && hostsList.length > 0) {
                mAdsHosts = new HashSet<>();
                Collections.addAll(mAdsHosts, hostsList);
            }
        }

        // With events disabled the URL is loaded unchanged and the client only redirects links and
        // blocks ads.
        if (disableMediaProEvents) {
            mWebView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                // Each navigation started inside the page is sent to an external app with
                // ACTION_VIEW, and returning true stops the WebView from loading it itself; if no
                // app can handle it, the tap is just logged.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Abrir la URL en una aplicación externa
                    final String url = request.getUrl().toString();
                    if (!TextUtils.isEmpty(url)) {
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                }

                // String overload of the same redirect, used by older Android versions that call
                // this form.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (!TextUtils.isEmpty(url)) {
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    final String requestedUrl = request.getUrl().toString();
                    // blockAds runs first, so the URL's verdict is cached even when ads are not
                    // being suppressed.
                    if (blockAds(requestedUrl) && ignoreAds) {
                        return createEmptyResource();
                    }
                    return super.shouldInterceptRequest(view, request);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    mWebView.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // The callback parameter is joined with "&", so a URL such as "...?id=5" becomes
            // "...?id=5&eventscb=eventsplayer".
            urlParametrizada = urlParametrizada + "&eventscb=eventsplayer";   // añadir función de callback a la url
            // Final copy so the anonymous client can use the URL as the fallback host and as the
            // tracked URL.
            final String urlFinal = urlParametrizada;
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Abrir la URL en una aplicación externa
                    final String url = request.getUrl().toString();
                    if (!TextUtils.isEmpty(url)) {
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    mWebView.setVisibility(View.VISIBLE);
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    final String requestedUrl = request.getUrl().toString();
                    if (blockAds(requestedUrl) && ignoreAds) {
                        return createEmptyResource();
                    }
                    try {
                        // The event name is the last path segment, so a request whose path ends in
                        // "/pause" yields "pause".
                        String event = request.getUrl().getLastPathSegment();
                        if (isValidEventName(event)) {
                            Log.d("MediaProEvents", "shouldOverrideUrlLoading: " + event + " - url: " + request.getUrl().getPath());
                            // The edition's player URL is checked first; when it is empty the
                            // loaded URL is checked instead.
                            String clientUrlMediaPro = UEMaster.getMaster(context).getEdition().getUrlMediaPro();
                            if (TextUtils.isEmpty(clientUrlMediaPro))
                                clientUrlMediaPro = urlFinal;
                            // Events are only tracked when that URL contains the expected player
                            // host.
                            if (clientUrlMediaPro != null && clientUrlMediaPro.contains("https://playerclipslaliga.tv")) {
                                onMediaProEvent(request, event, context, urlFinal);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    return super.shouldInterceptRequest(view, request);
                }

            });
        }
        // The client is set before loading, so the page's first requests already go through it.
        mWebView.loadUrl(urlParametrizada);

    }

    /**
     * Maps one player event to analytics calls, keeping clock and position state across events.
     */
    private void onMediaProEvent(WebResourceRequest request, String event, Context context, String url) {
        // These fields are filled from the first event that carries them and then kept until
        // the holder is bound to another element.
        if (TextUtils.isEmpty(mIdVideo)) {
            mIdVideo = request.getUrl().getQueryParameter("contentId");
        }
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = request.getUrl().getQueryParameter("title2");
        }
        if (TextUtils.isEmpty(mPlayer)) {
            mPlayer = request.getUrl().getQueryParameter("player");
        }
        if (TextUtils.isEmpty(mTransactionCode)) {
            mTransactionCode = request.getUrl().getQueryParameter("transactionCode");
        }
        // start resets the position to 0, starts the clock and records the duration; a duration of
        // "120" seconds is reported as 120000 ms, while a live stream reports -1.
        if (TextUtils.equals(event, "start")) {
            mPosition = 0;
            startTimeInMillis = Calendar.getInstance().getTimeInMillis();
            mMediaDuration = request.getUrl().getQueryParameter("mediaDuration");
            final String live = request.getUrl().getQueryParameter("live");
            boolean isLive = TextUtils.equals(live, "true");
            UEAnalyticInterface analyticInterface = UECoreManager.Companion.getInstance().getAnalyticInterface();
            if (analyticInterface != null) {
                analyticInterface.trackVideoAction(context, "Video:View", mIdVideo, mTitle, "playerclipslaliga.tv", null, null,
                        "mediaPro", false, null, url, mTransactionCode, null, mPlayer);
                analyticInterface.trackVideoMeasurement(context, UEAnalyticMeasurementAction.MEASURE_PLAY.getAction(), mIdVideo, mTitle,
                        mSection, isLive ? -1 : Long.parseLong(mMediaDuration) * 1000, getVideoPosition(), mFullscreen);
            }
        } else if (TextUtils.equals(event, "pause")) {
            // pause reports the position and then stops the clock so later reads add no more time.
            UEAnalyticInterface analyticInterface = UECoreManager.Companion.getInstance().getAnalyticInterface();
            if (analyticInterface != null) {
                analyticInterface.trackVideoMeasurement(context, UEAnalyticMeasurementAction.MEASURE_PAUSE.getAction(), mIdVideo, mTitle,
                        mSection, Long.parseLong(mMediaDuration) * 1000, getVideoPosition(), mFullscreen);
            }
            startTimeInMillis = 0;
        } else if (TextUtils.equals(event, "seek")) {
            // seek is reported as a pause and also stops the clock, which only runs again on
            // resume.
            UEAnalyticInterface analyticInterface = UECoreManager.Companion.getInstance().getAnalyticInterface();
            if (analyticInterface != null) {
                analyticInterface.trackVideoMeasurement(context, UEAnalyticMeasurementAction.MEASURE_PAUSE.getAction(), mIdVideo, mTitle,
                        mSection, Long.parseLong(mMediaDuration) * 1000, getVideoPosition(), mFullscreen);
            }
            startTimeInMillis = 0;
        } else if (TextUtils.equals(event, "resume")) {
            // resume restarts the clock before reporting, so the reported position is the time
            // gathered so far.
            startTimeInMillis = Calendar.getInstance().getTimeInMillis();
            UEAnalyticInterface analyticInterface = UECoreManager.Companion.getInstance().getAnalyticInterface();
            if (analyticInterface != null) {
                analyticInterface.trackVideoMeasurement(context, UEAnalyticMeasurementAction.MEASURE_RESUME.getAction(), mIdVideo, mTitle,
                        mSection, Long.parseLong(mMediaDuration) * 1000, getVideoPosition(), mFullscreen);
            }
        } else if (TextUtils.equals(event, "stop")) {
            // stop counts as completion only when playhead reaches the duration: "89.9" against
            // "90" reports nothing, "90" reports Video:Complete and a stop measurement.
            String playhead = request.getUrl().getQueryParameter("playhead");
            if (TextUtils.isEmpty(mMediaDuration)) {
                mMediaDuration = request.getUrl().getQueryParameter("mediaDuration");
            }

            if (!TextUtils.isEmpty(playhead) && !TextUtils.isEmpty(mMediaDuration)) {
                final float playheadValue = Float.parseFloat(playhead);
                final float mediaDurationValue = Float.parseFloat(mMediaDuration);
                if (playheadValue >= mediaDurationValue) {
                    //Video completado
                    UEAnalyticInterface analyticInterface = UECoreManager.Companion.getInstance().getAnalyticInterface();
                    if (analyticInterface != null) {
                        analyticInterface.trackVideoAction(context, "Video:Complete", mIdVideo, mTitle, "playerclipslaliga.tv", null, null,
                                "mediaPro", false, null, url, mTransactionCode, null, mPlayer);
                        analyticInterface.trackVideoMeasurement(context, UEAnalyticMeasurementAction.MEASURE_STOP.getAction(), mIdVideo, mTitle,
                                mSection, Long.parseLong(mMediaDuration) * 1000, getVideoPosition(), mFullscreen);
                    }
                }
            }
        }
    }

    /**
     * The ad and joinTime names also count as valid, though onMediaProEvent reports nothing for
     * them.
     */
    protected boolean isValidEventName(String event) {
        return TextUtils.equals(event, "start") ||
                TextUtils.equals(event, "adStart") ||
                TextUtils.equals(event, "adQuartile") ||
                TextUtils.equals(event, "adStop") ||
                TextUtils.equals(event, "joinTime") ||
                TextUtils.equals(event, "pause") ||
                TextUtils.equals(event, "resume") ||
                TextUtils.equals(event, "seek") ||
                TextUtils.equals(event, "stop");
    }

    /**
     * A startTimeInMillis of 0 means the clock is stopped; otherwise the time since it is added to
     * mPosition, so a start at 1000 ms read at 4000 ms adds 3000.
     */
    private long getVideoPosition() {
        if (startTimeInMillis != 0) {
            mPosition += (Calendar.getInstance().getTimeInMillis() - startTimeInMillis);
        }
        return mPosition;
    }

    /**
     * Empty text body served in place of a blocked ad resource.
     */
    public static WebResourceResponse createEmptyResource() {
        return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream("".getBytes()));
    }

    /**
     * Static, so every holder reads and adds to the same position.
     */
    protected static long mPosition;
    protected long startTimeInMillis;

    private String mTransactionCode;
    private String mMediaDuration;
    private String mSection;
    private String mIdVideo;
    private String mTitle;
    private String mPlayer;
    private boolean mFullscreen;

    /**
     * The first request for a URL computes its verdict with isAd and stores it; later requests
     * read the map, where only a stored TRUE counts as an ad.
     */
    private static boolean blockAds(String requestedUrl) {
        boolean ad;
        if (!loadedUrls.containsKey(requestedUrl)) {
            ad = isAd(requestedUrl);
            loadedUrls.put(requestedUrl, ad);
        } else {
            ad = loadedUrls.get(requestedUrl) == Boolean.TRUE;
        }
        return ad;
    }

    /**
     * A URL that cannot be parsed counts as not an ad.
     */
    private static boolean isAd(String url) {
        boolean ad;
        try {
            String host = getHost(url);
            ad = isAdHost(host);
        } catch (MalformedURLException e) {
            ad = false;
        }
        return ad;
    }

    public static String getHost(String url) throws MalformedURLException {
        return new URL(url).getHost();
    }

    /**
     * Checks the full host, then drops the leftmost label and recurses: "a.ads.example.com" tries
     * "a.ads.example.com", "ads.example.com", "example.com", then stops at "com" because a host
     * without a dot is never matched.
     */
    private static boolean isAdHost(String host) {
        if (TextUtils.isEmpty(host) || mAdsHosts == null) {
            return false;
        }
        final int index = host.indexOf(".");
        return index >= 0 && (mAdsHosts.contains(host) || (index + 1 < host.length() && isAdHost(host.substring(index + 1))));
    }
}
