/*
 * Binds a list progress layout rooted at a RelativeLayout to a progress bar, a loading image, a
 * custom-font text view and the root. inflate creates the views and hands the root to bind, which
 * can also be called on a root built elsewhere. bind looks up the progress bar, then takes the
 * root as ueCmsItemProgressView, then finds the image and the text; the first missing child causes
 * an exception naming its id. Only a fully resolved set of views produces an instance.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;
import com.ue.projects.radiomarca.R;

public final class UeCmsListProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar ueCmsItemProgressBar;

  /**
   * Same object as rootView; bind takes it from the cast root rather than by id.
   */
  @NonNull
  public final RelativeLayout ueCmsItemProgressView;

  @NonNull
  public final ImageView ueCmsListLoadingImage;

  @NonNull
  public final TextViewCustomFont ueCmsListProgressText;

  private UeCmsListProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar ueCmsItemProgressBar, @NonNull RelativeLayout ueCmsItemProgressView,
      @NonNull ImageView ueCmsListLoadingImage, @NonNull TextViewCustomFont ueCmsListProgressText) {
    this.rootView = rootView;
    this.ueCmsItemProgressBar = ueCmsItemProgressBar;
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
  public static UeCmsListProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller must add the returned root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCmsListProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return this layout's root, and a non-null parent is required when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.ue_cms_list_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCmsListProgressBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id holds the failed lookup; for example, a missing loading image reports
    // ue_cms_list_loading_image even if the text view is also absent.
    missingId: {
      id = R.id.ue_cms_item_progress_bar;
      ProgressBar ueCmsItemProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemProgressBar == null) {
        break missingId;
      }

      // This step uses the root itself, so it cannot fail and leaves id unchanged.
      RelativeLayout ueCmsItemProgressView = (RelativeLayout) rootView;

      id = R.id.ue_cms_list_loading_image;
      ImageView ueCmsListLoadingImage = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsListLoadingImage == null) {
        break missingId;
      }

      id = R.id.ue_cms_list_progress_text;
      TextViewCustomFont ueCmsListProgressText = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsListProgressText == null) {
        break missingId;
      }

      return new UeCmsListProgressBinding((RelativeLayout) rootView, ueCmsItemProgressBar,
          ueCmsItemProgressView, ueCmsListLoadingImage, ueCmsListProgressText);
    }
    // Reached only by a break; getResourceName gives the readable name of the missing id used in
    // the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
