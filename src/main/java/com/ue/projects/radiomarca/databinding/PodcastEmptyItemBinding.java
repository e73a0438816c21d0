/*
 * Binds the podcast_empty_item layout, whose only view is its FrameLayout root, so bind does no
 * child lookups at all; inflate creates the view and then passes it to bind.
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

public final class PodcastEmptyItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout ueCmsItemErrorView;

  private PodcastEmptyItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout ueCmsItemErrorView) {
    this.rootView = rootView;
    this.ueCmsItemErrorView = ueCmsItemErrorView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodcastEmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodcastEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.podcast_empty_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodcastEmptyItemBinding bind(@NonNull View rootView) {
    // With no lookups to fail, this explicit check is the only guard against a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The error view is the root itself, so a root that is not a FrameLayout fails here with a
    // ClassCastException.
    FrameLayout ueCmsItemErrorView = (FrameLayout) rootView;

    return new PodcastEmptyItemBinding((FrameLayout) rootView, ueCmsItemErrorView);
  }
}
