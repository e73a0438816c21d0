/*
 * Binds the connectivity-off bar layout, whose only exposed view is its own RelativeLayout root.
 * Because nothing is looked up by id, bind cannot report a missing child; it only checks for null
 * and casts the root.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ue.projects.radiomarca.R;

public final class ConnectivityOffInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout customBarConnectivityOffInfo;

  private ConnectivityOffInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout customBarConnectivityOffInfo) {
    this.rootView = rootView;
    this.customBarConnectivityOffInfo = customBarConnectivityOffInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectivityOffInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectivityOffInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.connectivity_off_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectivityOffInfoBinding bind(@NonNull View rootView) {
    // An explicit null check stands in for the missing-id path used elsewhere, because no child
    // lookup would otherwise trip over a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The bar is the root itself rather than a child found by id, so customBarConnectivityOffInfo
    // and getRoot return the same object.
    RelativeLayout customBarConnectivityOffInfo = (RelativeLayout) rootView;

    // Both constructor arguments are the same view; a root that is not a RelativeLayout throws a
    // ClassCastException here.
    return new ConnectivityOffInfoBinding((RelativeLayout) rootView, customBarConnectivityOffInfo);
  }
}
