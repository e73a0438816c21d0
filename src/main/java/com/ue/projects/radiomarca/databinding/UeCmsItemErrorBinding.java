/*
 * Binds an error layout rooted at a RelativeLayout, exposing an image, three custom-font text
 * views and the root itself. inflate creates the layout and delegates to bind, and bind can also
 * wrap a root that was inflated elsewhere. bind checks four child ids in order and constructs the
 * binding only after all of them resolve; a missing one ends in an exception naming that id. The
 * root is stored twice, as rootView for getRoot and as ueCmsItemErrorView, so both fields refer to
 * the same object.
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

public final class UeCmsItemErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ueCmsItemErrorImage;

  @NonNull
  public final TextViewCustomFont ueCmsItemErrorText1;

  @NonNull
  public final TextViewCustomFont ueCmsItemErrorText2;

  /**
   * Same object as the root returned by getRoot; bind fills it from the cast root instead of a
   * child lookup.
   */
  @NonNull
  public final RelativeLayout ueCmsItemErrorView;

  @NonNull
  public final TextViewCustomFont ueCmsItemLinkErrorText;

  private UeCmsItemErrorBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ueCmsItemErrorImage, @NonNull TextViewCustomFont ueCmsItemErrorText1,
      @NonNull TextViewCustomFont ueCmsItemErrorText2, @NonNull RelativeLayout ueCmsItemErrorView,
      @NonNull TextViewCustomFont ueCmsItemLinkErrorText) {
    this.rootView = rootView;
    this.ueCmsItemErrorImage = ueCmsItemErrorImage;
    this.ueCmsItemErrorText1 = ueCmsItemErrorText1;
    this.ueCmsItemErrorText2 = ueCmsItemErrorText2;
    this.ueCmsItemErrorView = ueCmsItemErrorView;
    this.ueCmsItemLinkErrorText = ueCmsItemLinkErrorText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCmsItemErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller adds the returned root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCmsItemErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return this layout's root; a given parent only provides layout params
    // until addView below, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ue_cms_item_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCmsItemErrorBinding bind(@NonNull View rootView) {
    int id;
    // Stops at the first missing child, leaving id set to that child's id for the message after
    // the block.
    missingId: {
      id = R.id.ue_cms_item_error_image;
      ImageView ueCmsItemErrorImage = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemErrorImage == null) {
        break missingId;
      }

      id = R.id.ue_cms_item_error_text_1;
      TextViewCustomFont ueCmsItemErrorText1 = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemErrorText1 == null) {
        break missingId;
      }

      id = R.id.ue_cms_item_error_text_2;
      TextViewCustomFont ueCmsItemErrorText2 = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemErrorText2 == null) {
        break missingId;
      }

      // No lookup here because the root itself fills this role, so it cannot be missing and id is
      // left unchanged.
      RelativeLayout ueCmsItemErrorView = (RelativeLayout) rootView;

      id = R.id.ue_cms_item_link_error_text;
      TextViewCustomFont ueCmsItemLinkErrorText = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemLinkErrorText == null) {
        break missingId;
      }

      return new UeCmsItemErrorBinding((RelativeLayout) rootView, ueCmsItemErrorImage,
          ueCmsItemErrorText1, ueCmsItemErrorText2, ueCmsItemErrorView, ueCmsItemLinkErrorText);
    }
    // Reached only by a break; the resource name of the missing id is built into the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
