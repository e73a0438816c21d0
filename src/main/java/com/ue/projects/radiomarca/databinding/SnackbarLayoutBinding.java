/*
 * Binds snackbar_layout, whose CoordinatorLayout root serves both as getRoot and as the
 * constraintLayout field, plus one LinearLayout child found by id. inflate builds the tree and
 * defers to bind. bind casts the root first and then requires content_layout to be present,
 * throwing with the resource name when it is missing.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.radiomarca.R;

public final class SnackbarLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout constraintLayout;

  @NonNull
  public final LinearLayout contentLayout;

  private SnackbarLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout constraintLayout, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the view joins parent through addView, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.snackbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackbarLayoutBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a root of the wrong type fails with
    // ClassCastException even when content_layout exists.
    CoordinatorLayout constraintLayout = (CoordinatorLayout) rootView;

    int id;
    missingId: {
      // With a single lookup, only this failure leads to the throw below, and id then names
      // content_layout.
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // rootView and constraintLayout are the same object, cast twice.
      return new SnackbarLayoutBinding((CoordinatorLayout) rootView, constraintLayout,
          contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
