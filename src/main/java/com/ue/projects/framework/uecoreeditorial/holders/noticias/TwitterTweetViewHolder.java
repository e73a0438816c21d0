/*
 * Shows an embedded tweet inside a RecyclerView row, following the same pipeline as the TikTok
 * holder. Binding formats the tweet embed URL from the element id and screen width, fetches JSON
 * through the core connections interface, and on success sets up the WebView and loads the
 * returned html against provider_url. The WebViewClient sends every navigation to an external
 * ACTION_VIEW intent and inspects each sub-request for an m3u8 stream address and for video
 * actions, with mIntentToPlay separating a first play from a resume. mBoundCell makes sure only
 * the response for the currently bound cell is applied.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementTwitterTweet;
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

public class TwitterTweetViewHolder extends UEViewHolder {

    protected WebView mWebView;
    protected View mProgressView;
    protected View mContainer;
    /**
     * Updated by the UEWebChromeClient fullscreen callback and only read when a video event is
     * logged.
     */
    protected boolean mFullscreen;
    /**
     * Raised by an intent_to_play request and cleared by the next play, which is then logged as
     * play instead of resume.
     */
    protected boolean mIntentToPlay;
    protected String tweetVideoUrl;
    /**
     * Identity of the cell most recently bound, compared by reference when a response arrives.
     */
    private CMSCell mBoundCell;

    public TwitterTweetViewHolder(View itemView) {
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
        // Clears all children of the WebView's parent, so the WebView itself leaves the row
        // layout.
        if (mWebView != null && mWebView.getParent() != null) {
            ((ViewGroup)mWebView.getParent()).removeAllViews();
        }
    }

    public static RecyclerView.ViewHolder onCreateViewHolderTwitterTweetCell(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ue_cell_web_tweet, parent, false);
        return new TwitterTweetViewHolder(view);
    }

    /**
     * position is ignored; only the cell drives the bind.
     */
    public void onBindViewHolderTwitterTweetCell(final int position, final CMSCell cell) {
        onBindViewHolderWebViewCell(cell);
    }

    public void onBindViewHolderWebViewCell(final CMSCell cell) {
        // The cast runs before mBoundCell is updated, so a cell that is not an ElementTwitterTweet
        // throws and leaves the previous binding in place.
        ElementTwitterTweet entity = (ElementTwitterTweet)cell;
        mBoundCell = cell;
        // Screen width in pixels from the system display metrics, passed with the tweet id into
        // the url_embed_tweet format.
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        String url = getContext().getString(R.string.url_embed_tweet, entity.getId(), width);

        if (Utils.isDarkTheme(getContext())) {
            itemView.setBackgroundResource(R.color.ue_primary_dark);
            // In dark theme the row background is darkened at once and the endpoint is asked for
            // the dark variant.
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
                // The holder may have been rebound while the request was in flight; a response for
                // an older cell is dropped instead of replacing the current content.
                if (mBoundCell != cell) {
                    return;
                }

                try {
                    final JSONObject responseJSONObject = new JSONObject(response);
                    // A missing html key gives an empty string and therefore an empty page.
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
                        // Only moves are consumed; down and up return false so taps still work.
                        if(event.getAction() == MotionEvent.ACTION_MOVE){
                            return true;
                        }
                        return false;
                    });
                    // Requires an Activity context for the cast; the listener just stores the
                    // fullscreen state.
                    UEWebChromeClient coreWebClient = new UEWebChromeClient((Activity) getContext(), new UEVideoFullscreenListener() {
                        @Override
                        public void setVideoFullscreen(boolean fullscreen) {
                            mFullscreen = fullscreen;
                        }
                    });
                    // This client supersedes the plain WebChromeClient installed above.
                    mWebView.setWebChromeClient(coreWebClient);

                    mWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            super.onPageStarted(view, url, favicon);
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                            String url = request.getUrl().toString();
                            // Any navigation leaves the WebView; unlike the TikTok holder there is
                            // no Activity check, and startActivity throws from a non-Activity
                            // context without FLAG_ACTIVITY_NEW_TASK; a URL no app handles is ignored.
                            if (!TextUtils.isEmpty(url)) {
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                try {
                                    getContext().startActivity(i);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Always true, so the WebView never navigates away from the embed
                            // itself.
                            return true;
                        }

                        @Override
                        public WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest request) {
                            String url = request.getUrl().toString();
                            // Percent-decoding exposes JSON carried in the URL, for example
                            // %22component%22%3A%22video%22 becomes "component":"video", which the
                            // key lookups below need.
                            url = decode(url);
                            Log.d("TweetViewHolder", "shouldInterceptRequest: " + url);
                            if (url.startsWith("https://video.") && Utils.isExtension(url, "m3u8")) {
                                tweetVideoUrl = url;
                            }
                            // Both keys are read from the decoded URL; an absent key gives an
                            // empty string.
                            String action = getParamFromTwitterUrl(url,"action");
                            String component = getParamFromTwitterUrl(url,"component");
                            if (TextUtils.equals(component, "video")) {
                                if (!TextUtils.isEmpty(action)) {
                                    // intent_to_play only arms the flag; it fails isValidAction
                                    // and is logged by the else branch.
                                    if (action.equals("intent_to_play")) {
                                        mIntentToPlay = true;
                                    }
                                    if (isValidAction(action)) {
                                        // A "play" not preceded by "intent_to_play" is a resume
                                        if (action.equals("play")) {
                                            // Example: requests play, pause, play with no
                                            // intent_to_play first produce resume, pause, resume.
                                            onVideoTwitterEvent(mIntentToPlay ? "play" : "resume");
                                            mIntentToPlay = false;
                                        }
                                        else {
                                            onVideoTwitterEvent(action);
                                        }
                                    }
                                    else {
                                        Log.d("TweetViewHolder", "shouldInterceptRequest - action: " + action);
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
                            Log.d("TwitterTweetVH", "onPageFinished: " + url);
                            // Once the page finishes, the loader is hidden and the WebView shown;
                            // dark theme also sets the page body background to black by script.
                            if (mProgressView != null) {
                                mProgressView.setVisibility(View.GONE);
                            }
                            mWebView.setVisibility(View.VISIBLE);
                            if (Utils.isDarkTheme(getContext())) {
                                view.evaluateJavascript("document.body.style.backgroundColor = '#000000';", null);
                            }
                        }
                    });

                    // Inline html is loaded against provider_url as its base, which is empty when
                    // the key is missing.
                    loadWebview(tweetElementWebView, responseJSONObject.optString("provider_url"));

                } catch (JSONException e) {
                    // Unparseable JSON hides the loader but leaves the WebView unconfigured and
                    // unloaded.
                    e.printStackTrace();
                    if (mProgressView != null) {
                        mProgressView.setVisibility(View.GONE);
                    }

                }
            }
        });
    }

    /**
     * Logs the event with the fullscreen flag and the captured stream URL; it is private, so
     * subclasses cannot intercept it.
     */
    private void onVideoTwitterEvent(String action) {
        Log.d("TweetViewHolder", "onVideoTwitterEvent - event: " + action + " - fullscreen: " + mFullscreen + " - videoUrl: " + tweetVideoUrl);
    }

    /**
     * play and pause are the only actions turned into events; subclasses may override to accept
     * more.
     */
    protected boolean isValidAction(String action) {
        return action.equals("play") || action.equals("pause");
    }

    /**
     * Plus signs decode to spaces. On a malformed escape URLDecoder throws
     * IllegalArgumentException, and the original string is returned.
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
        // Example: a url containing "component":"video", with paramName component, leaves video",
        // after the match, and the split on the quote keeps video. The match must be past index 0,
        // so a key at the very start reads as absent.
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
        // A non-empty content URL is loaded as is; otherwise the html is loaded with providerUrl
        // as its base.
        if (!TextUtils.isEmpty(webElement.getContentUrl())) {
            mWebView.loadUrl(webElement.getContentUrl());
        } else {
            mWebView.loadDataWithBaseURL(providerUrl, webElement.getContentHtml(), "text/html", "utf-8", null);
        }
    }

}
