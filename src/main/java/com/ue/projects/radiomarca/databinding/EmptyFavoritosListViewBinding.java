/*
 * Gives typed access to the empty_favoritos_list_view layout: a RelativeLayout root holding an
 * error text and an error image. The inflate overloads build the layout and delegate to bind, and
 * bind may also be called directly on an existing view. bind requires both children and a
 * RelativeLayout root. On failure it throws, naming the first identifier that was not found.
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

public final class EmptyFavoritosListViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewCustomFont ueCmsItemErrorText2;

  @NonNull
  public final ImageView ueCmsListErrorImage;

  /**
   * This field holds the same object as rootView; it is the root of the layout, not a child view.
   */
  @NonNull
  public final RelativeLayout ueCmsListErrorView;

  /**
   * The constructor is private and reached only through bind after every lookup has succeeded, so
   * no field can be null.
   */
  private EmptyFavoritosListViewBinding(@NonNull RelativeLayout rootView,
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
  public static EmptyFavoritosListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyFavoritosListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching makes the view take layout parameters that match
    // parent. The check below decides whether the view is actually added.
    View root = inflater.inflate(R.layout.empty_favoritos_list_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyFavoritosListViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The children are checked in field order. If both are missing, the message names
    // ue_cms_item_error_text_2, the first one checked.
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

      // The root serves as this view, so it is cast instead of looked up; a root that is not a
      // RelativeLayout throws ClassCastException.
      RelativeLayout ueCmsListErrorView = (RelativeLayout) rootView;

      return new EmptyFavoritosListViewBinding((RelativeLayout) rootView, ueCmsItemErrorText2,
          ueCmsListErrorImage, ueCmsListErrorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
