/*
 * Binds the progress layout for a single item, rooted at a RelativeLayout, to a progress bar, a
 * custom-font text view and the root. inflate builds the views and passes the root to bind, while
 * bind can also wrap a root created elsewhere. bind looks up the two children in order and throws
 * an exception naming the first absent id. ueCmsItemProgressView is the root itself, so it is the
 * same object getRoot returns.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;
import com.ue.projects.radiomarca.R;

public final class UeCmsItemProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar ueCmsItemProgressBar;

  @NonNull
  public final TextViewCustomFont ueCmsItemProgressText;

  /**
   * Set from the cast root in bind, not found by id.
   */
  @NonNull
  public final RelativeLayout ueCmsItemProgressView;

  private UeCmsItemProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar ueCmsItemProgressBar, @NonNull TextViewCustomFont ueCmsItemProgressText,
      @NonNull RelativeLayout ueCmsItemProgressView) {
    this.rootView = rootView;
    this.ueCmsItemProgressBar = ueCmsItemProgressBar;
    this.ueCmsItemProgressText = ueCmsItemProgressText;
    this.ueCmsItemProgressView = ueCmsItemProgressView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCmsItemProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCmsItemProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return this layout's root; attaching is done afterwards, and parent must
    // be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.ue_cms_item_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCmsItemProgressBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding the lookup that failed; for example, a missing text view reports
    // ue_cms_item_progress_text, since the bar was already found.
    missingId: {
      id = R.id.ue_cms_item_progress_bar;
      ProgressBar ueCmsItemProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemProgressBar == null) {
        break missingId;
      }

      id = R.id.ue_cms_item_progress_text;
      TextViewCustomFont ueCmsItemProgressText = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemProgressText == null) {
        break missingId;
      }

      // The root doubles as this view, so no lookup or missing-id check applies to it.
      RelativeLayout ueCmsItemProgressView = (RelativeLayout) rootView;

      return new UeCmsItemProgressBinding((RelativeLayout) rootView, ueCmsItemProgressBar,
          ueCmsItemProgressText, ueCmsItemProgressView);
    }
    // Only reached after a break; the message carries the resource name of the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
