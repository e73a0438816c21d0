/*
 * Binds taboola_item, a layout whose LinearLayout root is also the taboolaItemContainer field.
 * inflate loads the layout and hands it to bind, which only checks for null and casts the root, so
 * both accessors return one view.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ue.projects.radiomarca.R;

public final class TaboolaItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout taboolaItemContainer;

  private TaboolaItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout taboolaItemContainer) {
    this.rootView = rootView;
    this.taboolaItemContainer = taboolaItemContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaboolaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaboolaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach set to false yields layout params from parent without attaching;
    // addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.taboola_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaboolaItemBinding bind(@NonNull View rootView) {
    // A null root would otherwise pass the cast and be stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a LinearLayout, or this cast throws ClassCastException.
    LinearLayout taboolaItemContainer = (LinearLayout) rootView;

    return new TaboolaItemBinding((LinearLayout) rootView, taboolaItemContainer);
  }
}
