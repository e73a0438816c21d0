/*
 * Shows a Qualifio element in a web view. On bind, the view is hidden if the element or its id is
 * missing. Otherwise JavaScript is enabled, navigation stays inside the view, and the element's
 * static HTML is loaded with its Qualifio url as the base. Recycling stops any load in progress,
 * and the holder is not preloaded.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementQualifio;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;

/**
 * Holder for a Qualifio contest or quiz: its iframe page in a web view.
 */
public class QualifioItemViewHolder extends UEViewHolder {

    protected WebView mWebView;

    public QualifioItemViewHolder(View itemView) {
        super(itemView);
        // This can be null when the inflated layout lacks the id, so each method checks it before
        // use.
        mWebView = itemView.findViewById(R.id.ue_cms_item_detail_webview);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderQualifioCell(ViewGroup parent) {
        return new QualifioItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_webview, parent, false));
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

    public void onBindViewHolder(ElementQualifio qualifio) {
        if (mWebView == null) return;
        // An empty id is treated like a null element. The view is hidden so it does not show the
        // page from an earlier bind.
        if (qualifio == null || TextUtils.isEmpty(qualifio.getQualifioId())) {
            mWebView.setVisibility(View.GONE);
            return;
        }
        mWebView.setVisibility(View.VISIBLE);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A bare WebViewClient keeps tapped links inside this view instead of handing them to an
        // external browser.
        mWebView.setWebViewClient(new WebViewClient());
        // The url is used only as the base, so relative links and scripts in the static HTML
        // resolve against it. The history url is null.
        mWebView.loadDataWithBaseURL(qualifio.getUrlQualifio(), qualifio.getHtmlStatic(), "text/html", "utf-8", null);
    }
}
