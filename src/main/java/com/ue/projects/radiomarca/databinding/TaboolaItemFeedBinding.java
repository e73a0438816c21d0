/*
 * Binds taboola_item_feed in the same shape as TaboolaItemBinding: the LinearLayout root doubles
 * as taboolaItemContainer. inflate loads the layout and passes it to bind, which checks for null
 * and casts the root without searching for children.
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

public final class TaboolaItemFeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout taboolaItemContainer;

  private TaboolaItemFeedBinding(@NonNull LinearLayout rootView,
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
  public static TaboolaItemFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaboolaItemFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while attaching is deferred to addView, which runs only when
    // attachToParent is true and then requires a non-null parent.
    View root = inflater.inflate(R.layout.taboola_item_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaboolaItemFeedBinding bind(@NonNull View rootView) {
    // Rejects null up front, because the cast below lets null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than LinearLayout fails with ClassCastException here.
    LinearLayout taboolaItemContainer = (LinearLayout) rootView;

    return new TaboolaItemFeedBinding((LinearLayout) rootView, taboolaItemContainer);
  }
}
