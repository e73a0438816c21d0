/*
 * Gives typed access to the btn_comment layout: a ConstraintLayout root containing one ImageView
 * and one TextView. Both inflate overloads inflate the layout and then call bind. bind checks the
 * two children by ID and exposes the root a second time as btnCommentsContainer.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.radiomarca.R;

public final class BtnCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBrandImgNumberComments;

  @NonNull
  public final TextView btnCommentLabelNumberComments;

  /**
   * The same object as the private rootView, because bind fills both fields from the one root
   * view.
   */
  @NonNull
  public final ConstraintLayout btnCommentsContainer;

  private BtnCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBrandImgNumberComments,
      @NonNull TextView btnCommentLabelNumberComments,
      @NonNull ConstraintLayout btnCommentsContainer) {
    this.rootView = rootView;
    this.btnBrandImgNumberComments = btnBrandImgNumberComments;
    this.btnCommentLabelNumberComments = btnCommentLabelNumberComments;
    this.btnCommentsContainer = btnCommentsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtnCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the inflated view is appended to parent before bind runs, so
   * parent must be non-null in that case.
   */
  @NonNull
  public static BtnCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.btn_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtnCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById returns null for an absent ID instead of throwing, which is why each
      // result is checked explicitly.
      id = R.id.btn_brand__img__number_comments;
      ImageView btnBrandImgNumberComments = ViewBindings.findChildViewById(rootView, id);
      if (btnBrandImgNumberComments == null) {
        break missingId;
      }

      id = R.id.btn_comment__label__number_comments;
      TextView btnCommentLabelNumberComments = ViewBindings.findChildViewById(rootView, id);
      if (btnCommentLabelNumberComments == null) {
        break missingId;
      }

      // The container is not searched for. A root that is not a ConstraintLayout fails here with
      // ClassCastException, after both child lookups have passed.
      ConstraintLayout btnCommentsContainer = (ConstraintLayout) rootView;

      return new BtnCommentBinding((ConstraintLayout) rootView, btnBrandImgNumberComments,
          btnCommentLabelNumberComments, btnCommentsContainer);
    }
    // id holds whichever of the two IDs failed, so the message names the exact view that is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
