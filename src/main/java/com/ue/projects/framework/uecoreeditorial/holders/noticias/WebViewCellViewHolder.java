/*
 * Binds an embedded web element into a web view. JavaScript is enabled and navigation kept inside
 * the view. Then the content url is loaded if present; otherwise the HTML is loaded with no base
 * url; with neither, the view is hidden. Recycling stops any load in progress, the holder is not
 * preloaded, and the one-argument bind delegates with a null section.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementWebView;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;

/**
 * Holder for embedded web content of an article: the page at the element's url or, without one,
 * its HTML.
 */
public class WebViewCellViewHolder extends UEViewHolder {

    protected WebView mWebView;

    public WebViewCellViewHolder(@NonNull View itemView) {
        super(itemView);
        mWebView = itemView.findViewById(R.id.ue_cms_item_detail_webview);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderWebViewCell(@NonNull ViewGroup parent) {
        return new WebViewCellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_webview, parent, false));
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

    public void onBindViewHolderWebViewCell(CMSCell cell) {
        onBindViewHolderWebViewCell(cell, null);
    }

    public void onBindViewHolderWebViewCell(CMSCell cell, String section) {
        // Throws ClassCastException when the cell is not an ElementWebView.
        ElementWebView element = (ElementWebView) cell;
        if (mWebView == null) return;
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        // The view is made visible before the content is chosen, because an earlier bind with
        // neither url nor HTML may have hidden it.
        mWebView.setVisibility(View.VISIBLE);
        // The url wins: when both url and HTML are set, only loadUrl runs and the HTML is ignored.
        if (!TextUtils.isEmpty(element.getContentUrl())) {
            mWebView.loadUrl(element.getContentUrl());
        } else if (!TextUtils.isEmpty(element.getContentHtml())) {
            // With a null base url, the HTML loads under about:blank, so relative links inside it
            // do not resolve.
            mWebView.loadDataWithBaseURL(null, element.getContentHtml(), "text/html", "utf-8", null);
        } else {
            // With neither content, the view is hidden instead of showing the page left by an
            // earlier bind.
            mWebView.setVisibility(View.GONE);
        }
    }
}
