/*
 * Gives typed access to the melsadex_layout_list_item view tree, whether it is freshly inflated or
 * already exists. Both inflate overloads end in bind, which only checks for null and casts the
 * root, so building the holder needs no child lookups.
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

/**
 * Holds the melsadex_layout_list_item layout. Its FrameLayout root is also exposed as
 * marcaMelsadexContainer.
 */
public final class MelsadexLayoutListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout marcaMelsadexContainer;

  private MelsadexLayoutListItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout marcaMelsadexContainer) {
    this.rootView = rootView;
    this.marcaMelsadexContainer = marcaMelsadexContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MelsadexLayoutListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MelsadexLayoutListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater build layout params from parent
    // without adding the view. The addView below attaches it only on request, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.melsadex_layout_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MelsadexLayoutListItemBinding bind(@NonNull View rootView) {
    // A null root would pass the cast below without error, so it is rejected here with the message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout marcaMelsadexContainer = (FrameLayout) rootView;

    return new MelsadexLayoutListItemBinding((FrameLayout) rootView, marcaMelsadexContainer);
  }
}
