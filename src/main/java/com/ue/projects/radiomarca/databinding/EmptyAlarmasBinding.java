/*
 * Gives typed access to the empty_alarmas layout: a RelativeLayout root that holds an error text
 * and an error image. inflate builds the layout and passes its root to bind. bind looks up the two
 * children and throws NullPointerException naming the first one that is absent.
 * FragmentAlarmasBinding calls this bind on its alarmas_empty view, so that view must have the
 * same structure.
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

public final class EmptyAlarmasBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewCustomFont ueCmsItemErrorText2;

  @NonNull
  public final ImageView ueCmsListErrorImage;

  /**
   * This field refers to the same object as rootView, so the root of the layout is exposed to
   * callers under this name.
   */
  @NonNull
  public final RelativeLayout ueCmsListErrorView;

  private EmptyAlarmasBinding(@NonNull RelativeLayout rootView,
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
  public static EmptyAlarmasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyAlarmasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the view layout parameters suited to
    // parent. The addView below attaches it only when asked to, and in that case parent must not
    // be null.
    View root = inflater.inflate(R.layout.empty_alarmas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyAlarmasBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id follows the lookup in progress. If the text is missing, the message names
    // ue_cms_item_error_text_2; if only the image is missing, it names ue_cms_list_error_image.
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

      // No lookup is needed here because this field is the root itself. The cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout ueCmsListErrorView = (RelativeLayout) rootView;

      return new EmptyAlarmasBinding((RelativeLayout) rootView, ueCmsItemErrorText2,
          ueCmsListErrorImage, ueCmsListErrorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
