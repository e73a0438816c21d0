/*
 * Binds the fragment_parrilla_dia layout, whose root is a RecyclerViewObservable that is also its
 * only named view. bind checks for null and casts, with no child lookup.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ue.projects.framework.uecoreeditorial.views.RecyclerViewObservable;
import com.ue.projects.radiomarca.R;

public final class FragmentParrillaDiaBinding implements ViewBinding {
  @NonNull
  private final RecyclerViewObservable rootView;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final RecyclerViewObservable parrillaDiaContainer;

  private FragmentParrillaDiaBinding(@NonNull RecyclerViewObservable rootView,
      @NonNull RecyclerViewObservable parrillaDiaContainer) {
    this.rootView = rootView;
    this.parrillaDiaContainer = parrillaDiaContainer;
  }

  @Override
  @NonNull
  public RecyclerViewObservable getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParrillaDiaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParrillaDiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params. With attachToParent true the root is added below, and
    // parent must not be null.
    View root = inflater.inflate(R.layout.fragment_parrilla_dia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParrillaDiaBinding bind(@NonNull View rootView) {
    // With no child lookup there is no missing-id message, so a null root is rejected here by
    // name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a RecyclerViewObservable.
    RecyclerViewObservable parrillaDiaContainer = (RecyclerViewObservable) rootView;

    return new FragmentParrillaDiaBinding((RecyclerViewObservable) rootView, parrillaDiaContainer);
  }
}
