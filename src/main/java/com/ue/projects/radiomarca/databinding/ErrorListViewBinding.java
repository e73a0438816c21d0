/*
 * Gives typed access to the error_list_view layout: a RelativeLayout root with two error texts and
 * an error image. inflate creates the layout and gives its root to bind. bind looks up the three
 * children in turn and builds the object only if all are present. Otherwise it throws
 * NullPointerException naming the child that was not found, and the root is reused as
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

public final class ErrorListViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewCustomFont ueCmsItemErrorText2;

  @NonNull
  public final ImageView ueCmsListErrorImage;

  @NonNull
  public final TextViewCustomFont ueCmsListErrorText;

  @NonNull
  public final RelativeLayout ueCmsListErrorView;

  /**
   * The constructor is private, so every instance comes from bind with all four views non-null.
   */
  private ErrorListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewCustomFont ueCmsItemErrorText2, @NonNull ImageView ueCmsListErrorImage,
      @NonNull TextViewCustomFont ueCmsListErrorText,
      @NonNull RelativeLayout ueCmsListErrorView) {
    this.rootView = rootView;
    this.ueCmsItemErrorText2 = ueCmsItemErrorText2;
    this.ueCmsListErrorImage = ueCmsListErrorImage;
    this.ueCmsListErrorText = ueCmsListErrorText;
    this.ueCmsListErrorView = ueCmsListErrorView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent to the inflater while attachToParent is false produces layout parameters for
    // parent but leaves attaching to the explicit step below.
    View root = inflater.inflate(R.layout.error_list_view, parent, false);
    if (attachToParent) {
      // parent must be non-null in this branch, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorListViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup. For example, if the text and image are found but
    // ue_cms_list_error_text is not, the third break leaves id on that identifier, and the message
    // names it.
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

      id = R.id.ue_cms_list_error_text;
      TextViewCustomFont ueCmsListErrorText = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsListErrorText == null) {
        break missingId;
      }

      // This field is the root itself, so it needs no lookup; the cast throws ClassCastException
      // for a root that is not a RelativeLayout.
      RelativeLayout ueCmsListErrorView = (RelativeLayout) rootView;

      return new ErrorListViewBinding((RelativeLayout) rootView, ueCmsItemErrorText2,
          ueCmsListErrorImage, ueCmsListErrorText, ueCmsListErrorView);
    }
    // getResourceName converts the stored identifier into the readable resource name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
