/*
 * Shows a TikTok embed inside a RecyclerView row. Binding builds a request URL from the element id
 * and the screen width, fetches a JSON document through the core connections interface, and on
 * success sets up the row's WebView and loads the returned html with provider_url as its base. The
 * WebViewClient watches every sub-request. It remembers any m3u8 stream address and turns video
 * play and pause requests into logged events, using mIntentToPlay to tell a first play from a
 * resume. mBoundCell ties each asynchronous response to the cell that asked for it.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementTiktok;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementWebView;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.clients.UEWebChromeClient;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionsInterface;
import com.ue.projects.framework.uecoreeditorial.interfaces.UEVideoFullscreenListener;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class TiktokViewHolder extends UEViewHolder {

    protected WebView mWebView;
    protected View mProgressView;
    protected View mContainer;
    /**
     * Set by the UEWebChromeClient callback when the embedded video enters or leaves fullscreen;
     * read only when logging events.
     */
    protected boolean mFullscreen;
    /**
     * True after an intent_to_play request until the next play request consumes it, which lets
     * that play be reported as play rather than resume.
     */
    protected boolean mIntentToPlay;
    protected String tiktokVideoUrl;
    /**
     * Cell of the latest bind; a response for any other cell is dropped.
     */
    private CMSCell mBoundCell;

    public TiktokViewHolder(View itemView) {
        super(itemView);

        mWebView = itemView.findViewById(R.id.ue_cms_item_detail_webview);
        mProgressView = itemView.findViewById(R.id.progress_loader);
        mContainer = itemView.findViewById(R.id.container);
    }

    @Override
    public boolean hasToPreload() {
        return false;
    }

    @Override
    public void recycleHolder() {
        // Removes every child of the WebView's parent, the WebView included, which detaches it
        // from the row layout.
        if (mWebView != null && mWebView.getParent() != null) {
            ((ViewGroup)mWebView.getParent()).removeAllViews();
        }
    }

    public static RecyclerView.ViewHolder onCreateViewHolderTiktokCell(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ue_cell_web_tiktok, parent, false);
        return new TiktokViewHolder(view);
    }

    /**
     * The position is not used; binding depends only on the cell.
     */
    public void onBindViewHolderTiktokCell(final int position, final CMSCell cell) {
        onBindViewHolderWebViewCell(cell);
    }

    public void onBindViewHolderWebViewCell(final CMSCell cell) {
        mBoundCell = cell;
        // The cell must be an ElementTiktok, since any other CMSCell fails this cast before
        // mBoundCell matters.
        ElementTiktok entity = (ElementTiktok)cell;
        // Full device screen width in pixels, not the row width, formatted into the embed URL
        // resource together with the id.
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        String url = getContext().getString(R.string.url_embed_tiktok, entity.getId(), width);
        if (Utils.isDarkTheme(getContext())) {
            itemView.setBackgroundResource(R.color.ue_primary_dark);
            // Dark theme asks the endpoint for the dark variant and darkens the row background
            // before any content arrives.
            url += "&theme=dark";
        }
        UECoreManager.Companion.getInstance()
                .getConnectionsDataInterface()
                .getStringRequest(url, false, new ConnectionsInterface() {
            @Override
            public void onError(String error) {
            }

            @Override
            public void onSuccess(String response) {
                // RecyclerView may rebind this holder to another cell before the request returns.
                // Comparing by reference drops that late response so it cannot overwrite the newer
                // content.
                if (mBoundCell != cell) {
                    return;
                }

                try {
                    final JSONObject responseJSONObject = new JSONObject(response);
                    // optString yields an empty string when html is missing, so the WebView then
                    // loads empty content.
                    final ElementWebView tweetElementWebView = new ElementWebView(null, responseJSONObject.optString("html"));

                    // WebView
                    mWebView.setWebChromeClient(new WebChromeClient());
                    mWebView.getSettings().setJavaScriptEnabled(true);
                    mWebView.getSettings().setDomStorageEnabled(true);
                    mWebView.getSettings().setLoadsImagesAutomatically(true);
                    mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
                    mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                    mWebView.getSettings().setUseWideViewPort(false);
                    mWebView.setHorizontalScrollBarEnabled(false);
                    mWebView.setVerticalScrollBarEnabled(false);
                    mWebView.setScrollContainer(false);
                    // Swallow move events so the embed does not scroll on its own
                    mWebView.setOnTouchListener((v, event) -> {
                        // Down and up events still return false, so taps reach the embed.
                        if(event.getAction() == MotionEvent.ACTION_MOVE){
                            return true;
                        }
                        return false;
                    });
                    // The holder's context must be an Activity for this cast. The listener only
                    // records the fullscreen state for logging.
                    UEWebChromeClient coreWebClient = new UEWebChromeClient((Activity) getContext(), new UEVideoFullscreenListener() {
                        @Override
                        public void setVideoFullscreen(boolean fullscreen) {
                            mFullscreen = fullscreen;
                        }
                    });
                    // Replaces the plain WebChromeClient set above, so this is the client in
                    // effect.
                    mWebView.setWebChromeClient(coreWebClient);

                    mWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            super.onPageStarted(view, url, favicon);
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                            String url = request.getUrl().toString();
                            if (!TextUtils.isEmpty(url) && getContext() instanceof Activity) {
                                Utils.openExternally((Activity) getContext(), url);
                            }
                            // Returning true keeps the WebView on the embed. Links go to
                            // Utils.openExternally, and they are dropped when the URL is empty or
                            // the context is not an Activity.
                            return true;
                        }

                        @Override
                        public WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest request) {
                            String url = request.getUrl().toString();
                            // Decoding turns percent-encoded JSON in a request URL, such as
                            // %22action%22%3A%22play%22, into "action":"play" so that
                            // getParamFromTwitterUrl can find the keys.
                            url = decode(url);
                            Log.d("TiktokViewHolder", "shouldInterceptRequest: " + url);

                            if (url.startsWith("https://video.") && Utils.isExtension(url, "m3u8")) {
                                tiktokVideoUrl = url;
                            }

                            // Both values come from the same decoded URL; each is empty when its
                            // key is absent.
                            String action = getParamFromTwitterUrl(url,"action");
                            String component = getParamFromTwitterUrl(url,"component");

                            if (TextUtils.equals(component, "video")) {

                                if (!TextUtils.isEmpty(action)) {

                                    // intent_to_play is not a valid action, so after the flag is
                                    // set it also falls through to the log branch below.
                                    if (action.equals("intent_to_play")) {
                                        mIntentToPlay = true;
                                    }

                                    if (isValidAction(action)) {

                                        // A "play" not preceded by "intent_to_play" is a resume
                                        if (action.equals("play")) {
                                            // Example: requests intent_to_play, play, pause, play
                                            // produce the events play, pause, resume.
                                            onVideoTiktokEvent(mIntentToPlay ? "play" : "resume");
                                            mIntentToPlay = false;
                                        }
                                        else {
                                            onVideoTiktokEvent(action);
                                        }
                                    }
                                    else {
                                        Log.d("TiktokViewHolder", "shouldInterceptRequest - action: " + action);
                                    }
                                }
                            }

                            return super.shouldInterceptRequest(view, request);
                        }

                        @Override
                        public void onLoadResource(WebView view, String url) {
                            super.onLoadResource(view, url);
                        }

                        @Override
                        public void onPageFinished(final WebView view, String url) {
                            Log.d("TiktokVH", "onPageFinished: " + url);

                            // Hides the loader and reveals the WebView once the page finishes; in
                            // dark theme the page body is painted black through JavaScript.
                            if (mProgressView != null) {
                                mProgressView.setVisibility(View.GONE);
                            }
                            mWebView.setVisibility(View.VISIBLE);
                            if (Utils.isDarkTheme(getContext())) {
                                view.evaluateJavascript("document.body.style.backgroundColor = '#000000';", null);
                            }
                        }
                    });

                    // provider_url becomes the base URL for the inline html, so relative
                    // references resolve against it; it is empty when missing.
                    loadWebview(tweetElementWebView, responseJSONObject.optString("provider_url"));

                } catch (JSONException e) {
                    // Malformed JSON only hides the loader; the WebView is left without settings
                    // or content.
                    e.printStackTrace();
                    if (mProgressView != null) {
                        mProgressView.setVisibility(View.GONE);
                    }

                }
            }
        });
    }

    /**
     * Only logs the event with the current fullscreen flag and captured stream URL. Being private,
     * it is not a hook for subclasses.
     */
    private void onVideoTiktokEvent(String action) {
        Log.d("TiktokViewHolder", "onVideoTiktokEvent - event: " + action + " - fullscreen: " + mFullscreen + " - videoUrl: " + tiktokVideoUrl);
    }

    /**
     * Only play and pause become events; subclasses may widen this set. It is called only with
     * non-empty actions.
     */
    protected boolean isValidAction(String action) {
        return action.equals("play") || action.equals("pause");
    }

    /**
     * URLDecoder also turns + into a space. A malformed escape, such as a trailing lone %, throws
     * IllegalArgumentException, and then the input is returned unchanged.
     */
    private String decode(String url) {
        try {
            url = URLDecoder.decode(url, StandardCharsets.UTF_8.name());
        }
        catch (UnsupportedEncodingException | IllegalArgumentException ex) {
            ex.printStackTrace();
        }

        return url;
    }

    /**
     * Returns the string value of the JSON key {@code paramName} found inside the given url,
     * or an empty string if it is not present.
     */
    private String getParamFromTwitterUrl(String url, String paramName) {
        // Example: for a url containing "action":"pause", and paramName action, the text after the
        // match begins pause", and splitting on the quote keeps pause. pos must be positive, so a
        // match at index 0 counts as absent.
        String result = "";
        String searchString = "\""+paramName+"\":\"";
        int pos = url.indexOf(searchString);
        if (pos > 0) {
            result = url.substring(pos+searchString.length());
            result = result.split("\"")[0];
        }
        return result;
    }

    protected void loadWebview(final ElementWebView webElement, String providerUrl) {
        // A non-empty content URL is loaded directly. Otherwise the html is loaded with
        // providerUrl as its base and no history URL.
        if (!TextUtils.isEmpty(webElement.getContentUrl())) {
            mWebView.loadUrl(webElement.getContentUrl());
        } else {
            mWebView.loadDataWithBaseURL(providerUrl, webElement.getContentHtml(), "text/html", "utf-8", null);
        }
    }

}
