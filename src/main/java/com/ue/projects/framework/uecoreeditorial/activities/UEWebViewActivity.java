/*
 * Subclasses supply a layout and a url. onCreate inflates the layout, then looks up the toolbar,
 * progress view and web view by fixed ids, and any of them may be missing. The web view client
 * shows the progress view while a page loads. onBackPressed steps back through the web view's
 * history before it leaves the activity.
 */
package com.ue.projects.framework.uecoreeditorial.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ue.projects.framework.uecoreeditorial.R;

/**
 * Activity that shows a web page inside the app: the layout of getMainLayout (with a toolbar, the
 * web view and a progress view) and the url of getLoadUrl. Links stay in the web view and back
 * goes back in its history first.
 */
public abstract class UEWebViewActivity extends AppCompatActivity {

    protected WebView mWebView;
    protected View mProgressView;

    protected abstract String getLoadUrl();

    protected abstract int getMainLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, because otherwise they all
        // return null.
        setContentView(getMainLayout());

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }

        mProgressView = findViewById(R.id.ue_webview_progress);
        mWebView = findViewById(R.id.ue_webview_content);
        if (mWebView != null) {
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Each page start shows the progress view and the matching onPageFinished
                    // hides it, so it is visible only while a page loads.
                    if (mProgressView != null) {
                        mProgressView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (mProgressView != null) {
                        mProgressView.setVisibility(View.GONE);
                    }
                }
            });
            String url = getLoadUrl();
            // A null or empty url leaves the web view blank and the progress view as the layout
            // first set it.
            if (url != null && !url.isEmpty()) {
                mWebView.loadUrl(url);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the activity rather than going back in the web history.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
