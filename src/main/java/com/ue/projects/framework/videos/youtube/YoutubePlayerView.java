package com.ue.projects.framework.videos.youtube;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Plays a YouTube video in a WebView through the YouTube iframe player: the embed URL carries the
 * UEYTParams and the player's events come back through a JavaScript bridge to the
 * YouTubeListener, on the main thread.
 */
public class YoutubePlayerView extends WebView {

    private static final String BASE_URL = "https://www.youtube.com";
    private static final String BRIDGE = "YouTubeBridge";

    /**
     * Player states as the iframe player numbers them: -1 unstarted, 0 ended, 1 playing,
     * 2 paused, 3 buffering, 5 cued.
     */
    public enum STATE {
        UNSTARTED, ENDED, PLAYING, PAUSED, BUFFERING, CUED, NONE
    }

    public interface YouTubeListener {
        void onReady();
        void onStateChange(STATE state);
        void onPlaybackQualityChange(String quality);
        void onPlaybackRateChange(String rate);
        void onError(String error);
        void onApiChange(String api);
        void onCurrentSecond(double second);
        void onDuration(double duration);
        void logs(String log);
    }

    private YouTubeListener mListener;

    public YoutubePlayerView(Context context) {
        super(context);
    }

    public YoutubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the height to 16:9 of the screen width.
     */
    public void setAutoPlayerHeight(Context context) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = width * 9 / 16;
        setLayoutParams(params);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void initialize(String videoId, UEYTParams params, WebChromeClient webChromeClient, YouTubeListener listener) {
        mListener = listener;
        getSettings().setJavaScriptEnabled(true);
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        setWebChromeClient(webChromeClient);
        addJavascriptInterface(new Bridge(), BRIDGE);
        loadDataWithBaseURL(BASE_URL, getPlayerHtml(videoId, params), "text/html", "utf-8", null);
    }

    private static String getPlayerHtml(String videoId, UEYTParams params) {
        return "<!DOCTYPE html><html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>html,body{margin:0;height:100%;background:#000}iframe{width:100%;height:100%;border:0}</style>"
                + "</head><body>"
                + "<iframe id=\"player\" src=\"" + BASE_URL + "/embed/" + videoId + params
                + "\" allow=\"autoplay; encrypted-media\" allowfullscreen></iframe>"
                + "<script src=\"" + BASE_URL + "/iframe_api\"></script>"
                + "<script>"
                + "var player;"
                + "function onYouTubeIframeAPIReady(){"
                + BRIDGE + ".logs('iframe api ready');"
                + "player=new YT.Player('player',{events:{"
                + "onReady:function(e){" + BRIDGE + ".onReady();},"
                + "onStateChange:function(e){" + BRIDGE + ".onDuration(player.getDuration());" + BRIDGE + ".onStateChange(e.data);},"
                + "onPlaybackQualityChange:function(e){" + BRIDGE + ".onPlaybackQualityChange(String(e.data));},"
                + "onPlaybackRateChange:function(e){" + BRIDGE + ".onPlaybackRateChange(String(e.data));},"
                + "onError:function(e){" + BRIDGE + ".onError(String(e.data));},"
                + "onApiChange:function(e){" + BRIDGE + ".onApiChange(String(e.data));}"
                + "}});"
                + "setInterval(function(){if(player&&player.getCurrentTime){" + BRIDGE + ".onCurrentSecond(player.getCurrentTime());}},1000);"
                + "}"
                + "</script></body></html>";
    }

    private static STATE toState(int state) {
        switch (state) {
            case -1: return STATE.UNSTARTED;
            case 0: return STATE.ENDED;
            case 1: return STATE.PLAYING;
            case 2: return STATE.PAUSED;
            case 3: return STATE.BUFFERING;
            case 5: return STATE.CUED;
            default: return STATE.NONE;
        }
    }

    /**
     * Called by the page on the WebView's own thread; each event is handed on on the main thread.
     */
    private class Bridge {
        @JavascriptInterface
        public void onReady() {
            post(() -> mListener.onReady());
        }

        @JavascriptInterface
        public void onStateChange(int state) {
            post(() -> mListener.onStateChange(toState(state)));
        }

        @JavascriptInterface
        public void onPlaybackQualityChange(String quality) {
            post(() -> mListener.onPlaybackQualityChange(quality));
        }

        @JavascriptInterface
        public void onPlaybackRateChange(String rate) {
            post(() -> mListener.onPlaybackRateChange(rate));
        }

        @JavascriptInterface
        public void onError(String error) {
            post(() -> mListener.onError(error));
        }

        @JavascriptInterface
        public void onApiChange(String api) {
            post(() -> mListener.onApiChange(api));
        }

        @JavascriptInterface
        public void onCurrentSecond(double second) {
            post(() -> mListener.onCurrentSecond(second));
        }

        @JavascriptInterface
        public void onDuration(double duration) {
            post(() -> mListener.onDuration(duration));
        }

        @JavascriptInterface
        public void logs(String log) {
            post(() -> mListener.logs(log));
        }
    }
}
