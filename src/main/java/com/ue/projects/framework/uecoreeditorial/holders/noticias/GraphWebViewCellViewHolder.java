/*
 * Binds a CMS web-view graph element into a WebView and watches its traffic for media playback.
 * Binding resets the playback state and picks Twitch or Omny interception from the element's URL
 * or HTML. It then installs a fresh WebViewClient and loads one of three things: the content URL,
 * a Twitch player URL built from markers in the HTML, or the raw HTML as base64 data. The client
 * resizes the view after load, sends some links out to a browser, and turns intercepted request
 * URLs into calls to the overridable onTwitchEvent and onOmnyEvent hooks. The position and
 * duration fields are shared by bind, the interceptor and onDestroy, which reports a final stop.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementWebViewGraph;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.clients.UEWebChromeClient;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEConfig;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

public class GraphWebViewCellViewHolder extends WebViewCellViewHolder {
    /**
     * Event names passed to the hooks; "play" and "pause" are also compared against the event
     * value read from intercepted Twitch URLs.
     */
    protected static final String TAG = "GWVViewHolder";
    protected static final String MEDIA_PLAY  = "play";
    protected static final String MEDIA_RESUME= "resume";
    protected static final String MEDIA_PAUSE = "pause";
    protected static final String MEDIA_STOP  = "stop";

    /**
     * Static, so every holder shares the subtitle size read by the most recently constructed
     * holder that has a subtitle view; bind adds the size modifier to this base, so repeated binds
     * never compound.
     */
    protected static float initialTextFontSize;
    protected String mMediaId;
    protected String mSection;
    /**
     * Last known playback position, taken from the chunk number of a Twitch segment URL and
     * advanced by elapsed wall-clock time on pause.
     */
    protected long mPosition;
    /**
     * Estimated position just before a detected seek, reported with the synthetic pause.
     */
    protected long mLastPosition;
    protected long mDuration;
    private boolean mInterceptTwitchEvents;
    private boolean mInterceptOmnyEvents;
    /**
     * Wall-clock time when mPosition was last set; zero means no running timer, so a pause does
     * not add elapsed time twice.
     */
    protected long startTimeInMillis;
    /**
     * False until the first "play" event; every later "play" is reported as "resume".
     */
    private boolean mVideoStarted;
    /**
     * Updated by the chrome client callback set in prepareWebViewForPlayer.
     */
    protected boolean mFullscreen;

    private final TextView mSubtitleTextView;
    private final TextView mAuthorTextView;
    private final View mRefreshView;

    /**
     * The bind code null-checks only the subtitle view before it uses the author view, so any
     * layout that has a subtitle view must also have an author view.
     */
    public GraphWebViewCellViewHolder(@NonNull View itemView) {
        super(itemView);
        mSubtitleTextView = itemView.findViewById(R.id.ue_cms_item_detail_webview_subtitle);
        mAuthorTextView = itemView.findViewById(R.id.ue_cms_item_detail_webview_author);
        mRefreshView = itemView.findViewById(R.id.progressBar);
        if (mSubtitleTextView != null) {
            mSubtitleTextView.setMovementMethod(LinkMovementMethod.getInstance());
            initialTextFontSize = mSubtitleTextView.getTextSize();
        }
    }

    public static RecyclerView.ViewHolder onCreateViewHolderWebViewCell(@NonNull ViewGroup parent) {
        return new GraphWebViewCellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_webview_graph, parent, false));
    }

    /**
     * Clears the content URL when the HTML contains any configured source string, which makes bind
     * take its HTML branch instead of loading the URL. Nothing happens unless the master is
     * initialized and the HTML is non-null.
     */
    public static void checkIfForceGraphContent(@NonNull Context context, ElementWebViewGraph wv) {
        if (UEMaster.isInitialized() && wv.getContentHtml() != null) {
            UEConfig config = UEMaster.getMaster(context).getmConfig();
            if (config != null && config.getUeOpenInWebConfig() != null && config.getUeOpenInWebConfig().getOpenMainDetailSrc() != null) {
                for (String ueLinkItem : config.getUeOpenInWebConfig().getOpenMainDetailSrc()) {
                    if (wv.getContentHtml().contains(ueLinkItem)) {
                        wv.setContentUrl(null);
                    }
                }
            }
        }
    }

    @Override
    public void recycleHolder() {
        // Removes every child of the web view's parent, including the web view itself.
        ViewGroup parent = (ViewGroup) mWebView.getParent();
        parent.removeAllViews();
    }

    @Override
    public void onBindViewHolderWebViewCell(CMSCell cell, String section) {
        mSection = section;

        final ElementWebViewGraph wv = (ElementWebViewGraph) cell;

        // Runs before the URL is read below, because it may null it.
        checkIfForceGraphContent(getContext(), wv);

        mWebView.getSettings().setJavaScriptEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.setAcceptFileSchemeCookies(true);
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        CookieManager.getInstance().acceptThirdPartyCookies(mWebView);

        if (mRefreshView != null) {
            mRefreshView.setVisibility(View.VISIBLE);
        }

        String wvUrl = wv.getContentUrl();
        String wvHtml = wv.getContentHtml();

        // Twitch takes precedence: if both markers match, only Twitch events are intercepted. The
        // flags and playback state are reset first, so a recycled holder starts clean.
        mInterceptTwitchEvents = false;
        mInterceptOmnyEvents = false;
        mVideoStarted = false;
        mMediaId = null;
        mPosition = 0;
        mLastPosition = 0;
        mDuration = 0;
        startTimeInMillis = 0;
        // Matching is a case-sensitive substring test on either the URL or the HTML.
        if (wvUrl != null && wvUrl.contains("twitch") || wvHtml != null && wvHtml.contains("twitch")) {
            mInterceptTwitchEvents = true;
        } else if (wvUrl != null && wvUrl.contains("omny.fm") || wvHtml != null && wvHtml.contains("omny.fm")) {
            mInterceptOmnyEvents = true;
        }

        // A new client is set on every bind so that the callbacks capture this element wv.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Injects a non-scalable viewport meta tag into the page
                mWebView.loadUrl("javascript:var meta = document.createElement('meta'); meta.setAttribute('name', 'viewport'); meta.setAttribute('content', 'width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no');  document.getElementsByTagName('head')[0].appendChild(meta);");

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest url) {
                String urlStr = url.getUrl().toString();
                // Returns true even when the context is not an Activity, so such links are then
                // neither opened externally nor loaded in place.
                if (urlStr.contains("desktop-redirect=true") || urlStr.contains("https://www.twitch.tv/")) {
                    if (getContext() instanceof Activity) {
                        Utils.openOnWeb((Activity) getContext(),urlStr);
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Waits one second after page load before it hides the progress view and measures
                // the web view.
                new Handler().postDelayed(()->{
                            if (getContext() != null && mRefreshView != null) {
                                mRefreshView.setVisibility(View.GONE);
                            }
                    if (getContext() != null) {
                        // Only URL-backed content whose view is wider than it is tall gets
                        // resized.
                        if (mWebView.getHeight() < mWebView.getWidth() && !TextUtils.isEmpty(wv.getContentUrl())) {
                            if (mWebView.getParent() instanceof FrameLayout) {
                                int height;
                                // Main-position content is 16:9: a width of 1080 gives 9720 / 16 =
                                // 607. Other content uses the iframe height, but never less than
                                // the width: a height of 400 at width 1080 becomes 1080.
                                if (wv.isPosicionPrincipal() == Boolean.TRUE) {
                                    height = (mWebView.getWidth() * 9) / 16;
                                } else {
                                    height = Utils.findHeightInIframe(wv.getContentHtml(), "height");
                                    if (height == -1 || height < mWebView.getWidth()) {
                                        height = mWebView.getWidth();
                                    }
                                }

                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                                mWebView.setLayoutParams(params);
                            }
                        }
                    }
                }, 1000);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (mInterceptTwitchEvents) { // Twitch Events
                    // Decoded first so that percent-encoded parameter names and values can be
                    // found by plain substring search.
                    url = decode(url);

                    // Each value is "" when the parameter is absent.
                    String type = getParamFromUrl(url, "ns_st_ev");
                    String duration = getParamFromUrl(url, "ns_st_cl");
                    String section = getParamFromUrl(url, "ns_st_ge");
                    String episode = getParamFromUrl(url, "ns_st_ep");

                    if (url.contains("/chunked/")) {
                        String[] split = url.split("chunked/");
                        // Takes the text between "chunked/" and the first dot and appends four
                        // zeros: ".../chunked/12.ts" gives "120000". Because of the appended zeros
                        // the string is never empty, and non-digit text parses as 0.
                        String time = split[1].split("\\.")[0] + "0000";
                        if (!TextUtils.isEmpty(time)){
                            // seek detection
                            long t = TextUtils.isDigitsOnly(time) ? Long.parseLong(time) : 0;
                            // A seek is a jump more than 11000 ahead once playback has started, or
                            // any step backwards. With mPosition 120000, chunk 13 (130000) is not
                            // beyond 131000, but chunk 15 (150000) is. mLastPosition estimates
                            // where playback had reached: the previous position plus the time
                            // elapsed since then.
                            if ((mVideoStarted && t > (mPosition + 11000)) || t < mPosition) {
                                mLastPosition = mPosition + (Calendar.getInstance().getTimeInMillis() - startTimeInMillis);
                                type = "seek";
                            }

                            // Every segment request resets the position to the chunk value and
                            // restarts the timer.
                            mPosition = !TextUtils.isEmpty(time) && TextUtils.isDigitsOnly(time) ? Long.parseLong(time) : 0;
                            startTimeInMillis = Calendar.getInstance().getTimeInMillis();
                        }
                    }

                    if (!TextUtils.isEmpty(type)) {
                        // A missing or non-numeric duration becomes 0, and 0 never overwrites a
                        // known mDuration.
                        long d = !TextUtils.isEmpty(duration) && TextUtils.isDigitsOnly(duration) ? Long.parseLong(duration) : 0;
                        if (type.equals(MEDIA_PLAY)) {
                            if (mVideoStarted) {
                                type = MEDIA_RESUME;
                            } else {
                                mVideoStarted = true;
                            }
                        } else if (type.equals(MEDIA_PAUSE)) {
                            // Pause folds the running time into mPosition and stops the timer; it
                            // is skipped while the position is still 0.
                            if (mVideoStarted && startTimeInMillis != (long)0 && mPosition > (long)0) {
                                mPosition += (Calendar.getInstance().getTimeInMillis() - startTimeInMillis);
                                startTimeInMillis = (long)0;
                            }
                        }

                        if (d>0) mDuration = d;
                        // The section from the URL is used only when bind received none.
                        if (TextUtils.isEmpty(mSection)) {
                            mSection = section;
                        }

                        logTwitchEvent(mMediaId, type, mPosition, mDuration);

                        //overrides seek events and notify pause/resume instead
                        if (!type.equals("seek")) {
                            onTwitchEvent(mMediaId, type, episode, mSection, mPosition, mDuration);
                        } else {
                            // A seek is reported as a pause at the estimated old position,
                            // followed by a resume at the new chunk position.
                            onTwitchEvent(mMediaId, MEDIA_PAUSE, episode, mSection, mLastPosition, mDuration);
                            onTwitchEvent(mMediaId, MEDIA_RESUME, episode, mSection, mPosition, mDuration);
                        }
                    }
                } else if (mInterceptOmnyEvents) { // OMNY Events
                    url = decode(url);
                    // Each mp3 request on the Omny traffic host fires a play event, with the
                    // decoded request URL as the media id.
                    if (url.contains("traffic.omny.fm") && Utils.isExtension(url, "mp3")) {
                        mMediaId = url;
                        onOmnyEvent(mMediaId, MEDIA_PLAY);
                    } else {
                        Log.d("GraphWebViewVH:Omny", "shouldInterceptRequest: " + url);
                    }
                } else { // Other Events
                    Log.d("GraphWebViewVH:Other", "shouldInterceptRequest: " + url);
                }
                // Always returns the default response, so interception only observes requests and
                // never alters them.
                return super.shouldInterceptRequest(view, request);
            }
        });

        if (!TextUtils.isEmpty(wv.getContentUrl())) {
            String url = wv.getContentUrl();
            // Unescapes HTML-encoded ampersands from the CMS before the URL is used as a query
            // string.
            url = url.replaceAll("&amp;", "&");
            if (url.contains("player.twitch.tv")) {
                mMediaId = url;
                prepareWebViewForPlayer();
            }
            mWebView.loadUrl(url);
            mWebView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        } else if (!TextUtils.isEmpty(wv.getContentHtml())) {
            String data = wv.getContentHtml();
            // Builds a player URL from a `video: "…"` value or else a `channel: "…"` value; the
            // offsets 8 and 10 are the lengths of those prefixes. `video: "123"` becomes
            // "video=123". Any exception here hides the web view.
            if (data.indexOf("twitchPlayer_") > -1) {
                prepareWebViewForPlayer();
                try {
                    String url;
                    String param;
                    if (data.contains("video: \"")) {
                        param = data.substring(data.indexOf("video: \"")+8);
                        if (param.contains("\"")) {
                            param = param.substring(0, param.indexOf("\""));
                        } else {
                            param = param.substring(0, param.length());
                        }
                        url = "video=" + param;
                    } else {
                        param = data.substring(data.indexOf("channel: \"")+10);
                        if (param.contains("\"")) {
                            param = param.substring(0, param.indexOf("\""));
                        } else {
                            param = param.substring(0, param.length());
                        }
                        url = "channel=" + param;
                    }
                    url = "https://player.twitch.tv/?parent=www.sportsdaily.example&" + url;
                    mMediaId = url;
                    mWebView.loadUrl(url, null);
                } catch (Exception e) {
                    mWebView.setVisibility(View.GONE);
                    Log.d(TAG, "Error UECore Url video Twitch not available " + data);
                }
            } else {
                // Rewrites fixed widths to fill the view, e.g. "width:640px;" becomes
                // "width:100%;". The rewritten HTML is stored back on the element, and base64
                // encoding keeps characters such as # and % from being read as data-URL syntax.
                data = data.replaceAll("width:[0-9]+(px|%);", "width:100%;");
                wv.setContentHtml(data);
                mWebView.loadData(Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING), "text/html", "base64");
            }
        }

        if (mSubtitleTextView != null) {
            // Both views start hidden and appear only when there is a subtitle; the author view is
            // then shown even if the author text is empty.
            mSubtitleTextView.setVisibility(View.GONE);
            mAuthorTextView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(wv.getSubtitle())) {
                mSubtitleTextView.setVisibility(View.VISIBLE);
                mAuthorTextView.setVisibility(View.VISIBLE);
                mSubtitleTextView.setText(Html.fromHtml(wv.getSubtitle()));
                mAuthorTextView.setText(Html.fromHtml(wv.getAutor()));

                if (hasToResizeTextSize()) {
                    mSubtitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialTextFontSize + Utils.spToPx(mSubtitleTextView.getContext(), getTextSizeMod()));
                    mAuthorTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialTextFontSize + Utils.spToPx(mSubtitleTextView.getContext(), getTextSizeMod()));
                }
            }
        }
    }

    private void prepareWebViewForPlayer() {
        mWebView.setVisibility(View.VISIBLE);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setSaveFormData(true);
        // The cast requires the holder's context to be an Activity.
        UEWebChromeClient webClient = new UEWebChromeClient((Activity) getContext(), v -> mFullscreen = v);
        mWebView.setWebChromeClient(webClient);
    }

    private void logTwitchEvent(String mediaId, String eventType, long position, long duration) {
        Log.d("GraphWebViewVH:Twitch", "onEvent: " + eventType + " (pos: " + position + " | duration: " + duration + ") - " + mediaId);
    }

    /**
     * Empty hook for subclasses; position and duration are in the units derived in
     * shouldInterceptRequest.
     */
    protected void onTwitchEvent(String mediaId, String eventType, String episode, String section, long position, long duration){
    }

    /**
     * Empty hook for subclasses, called once per intercepted Omny mp3 request.
     */
    protected void onOmnyEvent(String mediaId, String eventType) {
    }

    /**
     * Returns the input unchanged if decoding throws.
     */
    private String decode(String url) {
        try {
            url = URLDecoder.decode(url, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Returns the text between "name=" and the next "&", or "" when the name is not found: in
     * "...?a=1&ns_st_ev=play&b=2" the value of "ns_st_ev" is "play".
     */
    private String getParamFromUrl(String url, String param) {
        String paramValue = "";
        param += "=";
        int index = url.indexOf(param);
        if (index > 0) {
            paramValue = url.substring(index + param.length());
            String[] split = paramValue.split("&");
            paramValue = split[0];
        }
        return paramValue;
    }

    /**
     * Sends a final stop with the last known position, and only for Twitch content.
     */
    public void onDestroy() {
        if (mInterceptTwitchEvents) {
            onTwitchEvent(mMediaId, MEDIA_STOP, "", mSection, mPosition, mDuration);
        }
    }

    @Override
    public boolean hasToPreload() {
        return false;
    }
}
