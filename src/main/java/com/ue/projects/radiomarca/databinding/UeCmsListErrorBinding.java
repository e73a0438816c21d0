/*
 * Binds a list error layout rooted at a LinearLayout, giving typed access to an image, three
 * custom-font text views and the root. inflate creates the views and passes the root to bind; bind
 * can also wrap an existing root directly. bind resolves the children in a fixed order and returns
 * a binding only when every one is present, otherwise throwing with the first missing id.
 * ueCmsItemErrorView and rootView are both set from the same cast root, so they always refer to
 * one object.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;
import com.ue.projects.radiomarca.R;

public final class UeCmsListErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ueCmsItemErrorImage;

  @NonNull
  public final TextViewCustomFont ueCmsItemErrorText1;

  @NonNull
  public final TextViewCustomFont ueCmsItemErrorText2;

  /**
   * The root itself, shared with rootView, not a separately found child.
   */
  @NonNull
  public final LinearLayout ueCmsItemErrorView;

  @NonNull
  public final TextViewCustomFont ueCmsItemLinkErrorText;

  private UeCmsListErrorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ueCmsItemErrorImage, @NonNull TextViewCustomFont ueCmsItemErrorText1,
      @NonNull TextViewCustomFont ueCmsItemErrorText2, @NonNull LinearLayout ueCmsItemErrorView,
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
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCmsListErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller places the returned root into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCmsListErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as this layout's root; when given, parent supplies
    // layout params and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.ue_cms_list_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCmsListErrorBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block at the first missing child, and id still holds that child's id for
    // the message.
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

      // Takes the root instead of a child, so this step cannot fail and does not change id.
      LinearLayout ueCmsItemErrorView = (LinearLayout) rootView;

      id = R.id.ue_cms_item_link_error_text;
      TextViewCustomFont ueCmsItemLinkErrorText = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemLinkErrorText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails with ClassCastException, not
      // the missing-view message.
      return new UeCmsListErrorBinding((LinearLayout) rootView, ueCmsItemErrorImage,
          ueCmsItemErrorText1, ueCmsItemErrorText2, ueCmsItemErrorView, ueCmsItemLinkErrorText);
    }
    // Only reached through a break; the numeric id is turned into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
