/*
 * Gives typed access to the loading_list_view layout: a RelativeLayout root with an image and a
 * custom-font text view. inflate builds the tree, optionally attaches it, and passes the root to
 * bind. bind checks both children by id and constructs the binding, or throws a
 * NullPointerException naming the first id it could not find. The root is stored twice, as
 * rootView and as ueCmsItemProgressView.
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

public final class LoadingListViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not found by id: bind assigns the root itself, so this field and getRoot() return the same
   * view.
   */
  @NonNull
  public final RelativeLayout ueCmsItemProgressView;

  @NonNull
  public final ImageView ueCmsListLoadingImage;

  @NonNull
  public final TextViewCustomFont ueCmsListProgressText;

  private LoadingListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout ueCmsItemProgressView, @NonNull ImageView ueCmsListLoadingImage,
      @NonNull TextViewCustomFont ueCmsListProgressText) {
    this.rootView = rootView;
    this.ueCmsItemProgressView = ueCmsItemProgressView;
    this.ueCmsListLoadingImage = ueCmsListLoadingImage;
    this.ueCmsListProgressText = ueCmsListProgressText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; when attachToParent is true the root is added afterwards with
   * addView, so parent must be non-null then.
   */
  @NonNull
  public static LoadingListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingListViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException before any child is checked. It sets no id and so cannot lead to the
      // missing-view path.
      RelativeLayout ueCmsItemProgressView = (RelativeLayout) rootView;

      id = R.id.ue_cms_list_loading_image;
      ImageView ueCmsListLoadingImage = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsListLoadingImage == null) {
        break missingId;
      }

      // Reached only if the loading image was found; with both children missing, only
      // ue_cms_list_loading_image is reported.
      id = R.id.ue_cms_list_progress_text;
      TextViewCustomFont ueCmsListProgressText = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsListProgressText == null) {
        break missingId;
      }

      return new LoadingListViewBinding((RelativeLayout) rootView, ueCmsItemProgressView,
          ueCmsListLoadingImage, ueCmsListProgressText);
    }
    // id holds the lookup that failed, never the root's id, since the root is not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
