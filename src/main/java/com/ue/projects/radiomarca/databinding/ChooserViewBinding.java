/*
 * Wraps the chooser_view layout, whose only bound view is its LinearLayoutCompat root, exposed
 * through both getRoot and activityChooserViewContent. Nothing is looked up by ID, so bind cannot
 * fail for a missing child. It only rejects a null root and casts.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.ue.projects.radiomarca.R;

public final class ChooserViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat activityChooserViewContent;

  private ChooserViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat activityChooserViewContent) {
    this.rootView = rootView;
    this.activityChooserViewContent = activityChooserViewContent;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooserViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooserViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so that root is the layout itself; it is attached by hand
    // below only when asked.
    View root = inflater.inflate(R.layout.chooser_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooserViewBinding bind(@NonNull View rootView) {
    // An explicit null check, since no child lookup happens here that would otherwise fail on a
    // null root; the message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than LinearLayoutCompat throws ClassCastException here.
    LinearLayoutCompat activityChooserViewContent = (LinearLayoutCompat) rootView;

    return new ChooserViewBinding((LinearLayoutCompat) rootView, activityChooserViewContent);
  }
}
