/** Stand-in for com.taboola:android-sdk (Taboola, not on Maven Central): a widget of
 * recommendations. No recommendations can be fetched here, so it stays empty: a fetch ends with the widget
 * at height 0, which its listener is told (on the main looper). */
package com.taboola.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.taboola.android.listeners.TaboolaEventListener;

public class TaboolaWidget extends FrameLayout {

    private String publisher;
    private String mode;
    private String placement;
    private String pageUrl;
    private String pageType;
    private int textZoom = 100;
    private TaboolaEventListener listener;

    public TaboolaWidget(Context context) {
        super(context);
    }

    public TaboolaWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaboolaWidget setPublisher(String publisher) {
        this.publisher = publisher;
        return this;
    }

    public TaboolaWidget setMode(String mode) {
        this.mode = mode;
        return this;
    }

    public TaboolaWidget setPlacement(String placement) {
        this.placement = placement;
        return this;
    }

    public TaboolaWidget setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
        return this;
    }

    public TaboolaWidget setPageType(String pageType) {
        this.pageType = pageType;
        return this;
    }

    public void setTextZoom(int textZoom) {
        this.textZoom = textZoom;
    }

    public void setTaboolaEventListener(TaboolaEventListener listener) {
        this.listener = listener;
    }

    public void fetchContent() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.taboolaViewResizeHandler(this, 0);
            }
        });
    }

    public void reset() {
        removeAllViews();
    }
}
