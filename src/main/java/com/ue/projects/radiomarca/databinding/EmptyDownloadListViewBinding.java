/*
 * Gives typed access to the empty_download_list_view layout: a RelativeLayout root with an error
 * text and an error image beneath it. Both inflate overloads end in bind, which checks that each
 * child exists before building the object. If a child is missing, bind throws NullPointerException
 * carrying that child's resource name. The root is exposed twice, through getRoot and through
 * ueCmsListErrorView.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;
import com.ue.projects.radiomarca.R;

public final class EmptyDownloadListViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewCustomFont ueCmsItemErrorText2;

  @NonNull
  public final ImageView ueCmsListErrorImage;

  @NonNull
  public final RelativeLayout ueCmsListErrorView;

  /**
   * This constructor is reachable only from bind, which passes it views that were already checked,
   * so every field is non-null.
   */
  private EmptyDownloadListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewCustomFont ueCmsItemErrorText2, @NonNull ImageView ueCmsListErrorImage,
      @NonNull RelativeLayout ueCmsListErrorView) {
    this.rootView = rootView;
    this.ueCmsItemErrorText2 = ueCmsItemErrorText2;
    this.ueCmsListErrorImage = ueCmsListErrorImage;
    this.ueCmsListErrorView = ueCmsListErrorView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyDownloadListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyDownloadListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching is left to the check below, so the
    // value passed to bind is always the inflated root.
    View root = inflater.inflate(R.layout.empty_download_list_view, parent, false);
    if (attachToParent) {
      // This call requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyDownloadListViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break skips the return and falls through to the exception below, with id still naming
    // the child whose lookup came back null.
    missingId: {
      id = R.id.ue_cms_item_error_text_2;
      TextViewCustomFont ueCmsItemErrorText2 = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemErrorText2 == null) {
        break missingId;
      }

      id = R.id.ue_cms_list_error_image;
      ImageView ueCmsListErrorImage = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsListErrorImage == null) {
        break missingId;
      }

      // This field is the layout root, cast rather than searched for. A root of any other type
      // makes the cast throw ClassCastException.
      RelativeLayout ueCmsListErrorView = (RelativeLayout) rootView;

      return new EmptyDownloadListViewBinding((RelativeLayout) rootView, ueCmsItemErrorText2,
          ueCmsListErrorImage, ueCmsListErrorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
