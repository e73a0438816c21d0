/*
 * The two-argument constructor passes android.R.attr.webViewStyle rather than 0, so the theme's
 * web view style still applies when the view is inflated from XML.
 */
package com.ue.projects.framework.uecoreeditorial.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView of the article screens (embedded pages, graphics, MediaPro players).
 */
public class UEWebView extends WebView {

    public UEWebView(Context context) {
        this(context, null);
    }

    public UEWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public UEWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
