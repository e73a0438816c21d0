package com.ue.projects.framework.videos.dailymotion;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.ue.projects.framework.videos.dailymotion.components.DailymotionConfiguration;

/**
 * Plays one Dailymotion video, given by its id (ID_VIDEO_KEY), in the provider's embedded web
 * player, filling the screen. The DailymotionConfiguration (CONFIGURATION_KEY) says whether it
 * starts by itself.
 */
public class DailymotionVideoActivity extends AppCompatActivity {

    public static final String ID_VIDEO_KEY = "ID_VIDEO_KEY";
    public static final String CONFIGURATION_KEY = "CONFIGURATION_KEY";

    private static final String EMBED_URL = "https://www.dailymotion.com/embed/video/%s?autoplay=%d";

    private WebView mWebView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
        setContentView(mWebView);

        String videoId = getIntent().getStringExtra(ID_VIDEO_KEY);
        DailymotionConfiguration configuration =
                (DailymotionConfiguration) getIntent().getSerializableExtra(CONFIGURATION_KEY);
        boolean autoplay = configuration != null && configuration.isAutoplay();
        mWebView.loadUrl(String.format(EMBED_URL, videoId, autoplay ? 1 : 0));
    }

    @Override
    protected void onPause() {
        mWebView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
