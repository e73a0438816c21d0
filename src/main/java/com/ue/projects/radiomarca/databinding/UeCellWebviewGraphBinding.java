/*
 * Holds typed references to the views of one inflated layout whose root is a LinearLayout, so
 * callers can reach the graph container, progress bar, web view and two text views without looking
 * them up again. Callers either call inflate, which creates the layout and hands its root to bind,
 * or pass an existing root straight to bind. bind resolves each required child by id and builds an
 * instance only when all five are found; otherwise it throws, so no partly filled binding is ever
 * returned.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.uecoreeditorial.views.UEWebView;
import com.ue.projects.radiomarca.R;

public final class UeCellWebviewGraphBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout graphContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final UEWebView ueCmsItemDetailWebview;

  @NonNull
  public final TextView ueCmsItemDetailWebviewAuthor;

  @NonNull
  public final TextView ueCmsItemDetailWebviewSubtitle;

  private UeCellWebviewGraphBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout graphContainer, @NonNull ProgressBar progressBar,
      @NonNull UEWebView ueCmsItemDetailWebview, @NonNull TextView ueCmsItemDetailWebviewAuthor,
      @NonNull TextView ueCmsItemDetailWebviewSubtitle) {
    this.rootView = rootView;
    this.graphContainer = graphContainer;
    this.progressBar = progressBar;
    this.ueCmsItemDetailWebview = ueCmsItemDetailWebview;
    this.ueCmsItemDetailWebviewAuthor = ueCmsItemDetailWebviewAuthor;
    this.ueCmsItemDetailWebviewSubtitle = ueCmsItemDetailWebviewSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellWebviewGraphBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved against any container, and the
    // caller must add the view to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellWebviewGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return this layout's own root rather than the parent; a given
    // parent still supplies layout params, and attaching happens separately below.
    View root = inflater.inflate(R.layout.ue_cell_webview_graph, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellWebviewGraphBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so that after a break the error names the exact view that was
    // absent.
    int id;
    // Each lookup leaves this block at the first missing view, so later ids are never checked; for
    // example, if progressBar and the web view are both absent, only progressBar's id is reported.
    missingId: {
      id = R.id.graph_container;
      FrameLayout graphContainer = ViewBindings.findChildViewById(rootView, id);
      if (graphContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ue_cms_item_detail_webview;
      UEWebView ueCmsItemDetailWebview = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemDetailWebview == null) {
        break missingId;
      }

      id = R.id.ue_cms_item_detail_webview_author;
      TextView ueCmsItemDetailWebviewAuthor = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemDetailWebviewAuthor == null) {
        break missingId;
      }

      id = R.id.ue_cms_item_detail_webview_subtitle;
      TextView ueCmsItemDetailWebviewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemDetailWebviewSubtitle == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout; any other root type fails here with
      // ClassCastException rather than with the missing-view message.
      return new UeCellWebviewGraphBinding((LinearLayout) rootView, graphContainer, progressBar,
          ueCmsItemDetailWebview, ueCmsItemDetailWebviewAuthor, ueCmsItemDetailWebviewSubtitle);
    }
    // Only reached through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
