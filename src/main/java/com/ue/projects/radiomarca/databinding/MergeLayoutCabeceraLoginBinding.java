/*
 * Binds a login header merge layout that exposes no child views. inflate adds the children of
 * R.layout.merge_layout_cabecera_login into parent and wraps parent itself as the root.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ue.projects.radiomarca.R;

public final class MergeLayoutCabeceraLoginBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private MergeLayoutCabeceraLoginBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeLayoutCabeceraLoginBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches straight into parent, because merge content has no root of its own to return.
    inflater.inflate(R.layout.merge_layout_cabecera_login, parent);
    return bind(parent);
  }

  @NonNull
  public static MergeLayoutCabeceraLoginBinding bind(@NonNull View rootView) {
    // A null root is rejected with the parameter name, which is the only check bind performs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MergeLayoutCabeceraLoginBinding(rootView);
  }
}
