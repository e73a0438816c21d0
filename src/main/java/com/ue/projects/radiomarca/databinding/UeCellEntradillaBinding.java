/*
 * Binds ue_cell_entradilla, a layout whose root is itself the TextView exposed as
 * ueCmsItemDetailEntradilla. inflate loads it and calls bind, which checks for null and casts the
 * root, so getRoot and the field return the same view.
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

public final class UeCellEntradillaBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView ueCmsItemDetailEntradilla;

  private UeCellEntradillaBinding(@NonNull TextView rootView,
      @NonNull TextView ueCmsItemDetailEntradilla) {
    this.rootView = rootView;
    this.ueCmsItemDetailEntradilla = ueCmsItemDetailEntradilla;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellEntradillaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellEntradillaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here; the view is added to parent by addView, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.ue_cell_entradilla, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellEntradillaBinding bind(@NonNull View rootView) {
    // Without this check a null root would survive the cast and be stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child search is needed; a root that is not a TextView fails here with ClassCastException.
    TextView ueCmsItemDetailEntradilla = (TextView) rootView;

    return new UeCellEntradillaBinding((TextView) rootView, ueCmsItemDetailEntradilla);
  }
}
