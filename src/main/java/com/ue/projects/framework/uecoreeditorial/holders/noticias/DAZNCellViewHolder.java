/*
 * Plays an embedded video by loading into a web view a small HTML page whose only script is the
 * element's url, with JavaScript and DOM storage switched on. The web view's height is set on each
 * bind from the screen width at a 16:9 ratio. When the context is an Activity, a chrome client
 * wired to the given fullscreen listener is attached. Recycling only stops a page load in
 * progress.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementDazn;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.clients.UEWebChromeClient;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.interfaces.UEVideoFullscreenListener;

/**
 * Holder for a DAZN video: the DAZN player script of the element's url run in a web view sized
 * 16:9 to the screen width.
 */
public class DAZNCellViewHolder extends UEViewHolder {

    /**
     * This is the origin given to the loaded page; relative urls and same-origin rules resolve
     * against it.
     */
    public static final String DAZN_BASE_URL = "https://player.daznservices.com";

    protected WebView mWebView;

    public DAZNCellViewHolder(View itemView) {
        super(itemView);
        mWebView = itemView.findViewById(R.id.ue_cms_item_detail_webview);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderDAZNCell(ViewGroup parent, boolean isNotAds) {
        return new DAZNCellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_webview, parent, false));
    }

    /**
     * The page that runs the player: the embed url is the source of the DAZN player script.
     */
    public static String getDaznContentFromUrl(String url) {
        // The zero body margin lets the player span the full width, and the viewport tag sizes the
        // page to the device width.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head>"
                + "<body style=\"margin:0\"><script src=\"" + url + "\"></script></body></html>";
    }

    @Override
    public boolean hasToPreload() {
        return false;
    }

    @Override
    public void recycleHolder() {
        if (mWebView != null) {
            mWebView.stopLoading();
        }
    }

    public void onBindViewHolderDAZNCell(ElementDazn element, UEVideoFullscreenListener fullscreenListener) {
        if (mWebView == null) return;
        // With no url there is nothing to play, so the web view is hidden.
        if (TextUtils.isEmpty(element.getUrl())) {
            mWebView.setVisibility(View.GONE);
            return;
        }
        mWebView.setVisibility(View.VISIBLE);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // UEWebChromeClient needs an Activity. With any other context the web view keeps whatever
        // chrome client it already has.
        if (getContext() instanceof Activity) {
            mWebView.setWebChromeClient(new UEWebChromeClient((Activity) getContext(), fullscreenListener));
        }
        ViewGroup.LayoutParams params = mWebView.getLayoutParams();
        if (params != null) {
            // The height uses the screen width, not the cell's width, and integer math. A 1080 px
            // screen gives 1080 * 9 / 16 = 607 px.
            params.height = getContext().getResources().getDisplayMetrics().widthPixels * 9 / 16;
            mWebView.setLayoutParams(params);
        }
        // The content is given as text/html in utf-8, and the history url is null.
        mWebView.loadDataWithBaseURL(DAZN_BASE_URL, getDaznContentFromUrl(element.getUrl()), "text/html", "utf-8", null);
    }
}
