/*
 * Binds the fragment_embedded_webview layout: a LinearLayout root holding a UEWebView and a
 * SwipeRefreshLayout, both required. The inflate overloads expand the layout and defer to bind.
 * bind looks the two children up by id and fails with the missing view's resource name if either
 * is absent.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.uecoreeditorial.views.UEWebView;
import com.ue.projects.radiomarca.R;

public final class FragmentEmbeddedWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UEWebView embeddedWebView;

  @NonNull
  public final SwipeRefreshLayout refreshContainer;

  /**
   * Only bind calls this, and only once both lookups return non-null views.
   */
  private FragmentEmbeddedWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull UEWebView embeddedWebView, @NonNull SwipeRefreshLayout refreshContainer) {
    this.rootView = rootView;
    this.embeddedWebView = embeddedWebView;
    this.refreshContainer = refreshContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmbeddedWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmbeddedWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params. The root is added below when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_embedded_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmbeddedWebviewBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // If the web view is found but refresh_container is not, id holds R.id.refresh_container at
    // the break, and that name goes into the message.
    missingId: {
      id = R.id.embedded_web_view;
      UEWebView embeddedWebView = ViewBindings.findChildViewById(rootView, id);
      if (embeddedWebView == null) {
        break missingId;
      }

      id = R.id.refresh_container;
      SwipeRefreshLayout refreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (refreshContainer == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new FragmentEmbeddedWebviewBinding((LinearLayout) rootView, embeddedWebView,
          refreshContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
