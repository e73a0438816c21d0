/*
 * Wraps the divider menu row, whose layout exposes no child views by id, so the binding holds only
 * its FrameLayout root. inflate builds the tree from R.layout.menu_divider_item and hands the root
 * to bind.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ue.projects.radiomarca.R;

public final class MenuDividerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private MenuDividerItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuDividerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuDividerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding the view to it is left to the check
    // below.
    View root = inflater.inflate(R.layout.menu_divider_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuDividerItemBinding bind(@NonNull View rootView) {
    // Null is rejected with the parameter name before the cast, because the annotation by itself
    // does not stop a null argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MenuDividerItemBinding((FrameLayout) rootView);
  }
}
