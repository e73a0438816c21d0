/*
 * Binds ue_cell_text, a layout whose root is the TextView exposed as ueNoticiaTextItem. inflate
 * loads it and calls bind, which rejects null and casts the root without any child lookup.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ue.projects.radiomarca.R;

public final class UeCellTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView ueNoticiaTextItem;

  private UeCellTextBinding(@NonNull TextView rootView, @NonNull TextView ueNoticiaTextItem) {
    this.rootView = rootView;
    this.ueNoticiaTextItem = ueNoticiaTextItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params; attaching happens in addView below and needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.ue_cell_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellTextBinding bind(@NonNull View rootView) {
    // Keeps a null root from passing through the cast into both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a TextView, or ClassCastException is thrown here.
    TextView ueNoticiaTextItem = (TextView) rootView;

    return new UeCellTextBinding((TextView) rootView, ueNoticiaTextItem);
  }
}
