/*
 * Gives typed access to the views of the fragment_clasificacion_futbol layout, whose root is a
 * RelativeLayout. Both inflate overloads inflate that layout and pass its root to bind. bind looks
 * up five required ids in a fixed order and wraps the error and progress includes in their own
 * binding types before it calls the private constructor. A missing id stops construction with a
 * NullPointerException that names the id, so a returned instance never holds null fields. All
 * fields are final and set once.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.radiomarca.R;

/**
 * A view Binding object can inflate XML layout resources and provide safe access to resources
 * and views they contain. Each XML layout file is represented by a unique ViewBinding
 * class with all of the IDs assigned to their respective views, should ID be provided within
 * the layout.
 * Use the inflate or bind static methods to inflate the layout and
 * generate a binding or generate a binding for an already inflated view.
 */
public final class FragmentClasificacionFutbolBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot with its concrete
   * RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout dfpBannerContainer;

  /**
   * Holds the binding of the view found under fragment_classification__error_view rather than the
   * view itself, so that view's own children are reached through this object.
   */
  @NonNull
  public final UeCmsItemErrorBinding fragmentClassificationErrorView;

  @NonNull
  public final UeCmsListProgressBinding fragmentClassificationProgressView;

  @NonNull
  public final SwipeRefreshLayout fragmentClassificationRefreshContainer;

  @NonNull
  public final RecyclerView fragmentClassificationRw;

  /**
   * Only bind calls this, after it has checked every argument for null, so callers cannot build a
   * binding with absent views.
   */
  private FragmentClasificacionFutbolBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout dfpBannerContainer,
      @NonNull UeCmsItemErrorBinding fragmentClassificationErrorView,
      @NonNull UeCmsListProgressBinding fragmentClassificationProgressView,
      @NonNull SwipeRefreshLayout fragmentClassificationRefreshContainer,
      @NonNull RecyclerView fragmentClassificationRw) {
    this.rootView = rootView;
    this.dfpBannerContainer = dfpBannerContainer;
    this.fragmentClassificationErrorView = fragmentClassificationErrorView;
    this.fragmentClassificationProgressView = fragmentClassificationProgressView;
    this.fragmentClassificationRefreshContainer = fragmentClassificationRefreshContainer;
    this.fragmentClassificationRw = fragmentClassificationRw;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClasificacionFutbolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClasificacionFutbolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params that suit it. Attaching is
    // left false here and done by hand below, because inflating with attach set to true returns
    // the parent instead of the layout's own root, and bind needs that root.
    View root = inflater.inflate(R.layout.fragment_clasificacion_futbol, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClasificacionFutbolBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id holding the first id that
    // was not found. When several ids are absent, only the earliest in this order is reported.
    missingId: {
      id = R.id.dfp_banner_container;
      FrameLayout dfpBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (dfpBannerContainer == null) {
        break missingId;
      }

      id = R.id.fragment_classification__error_view;
      View fragmentClassificationErrorView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClassificationErrorView == null) {
        break missingId;
      }
      // Reached only once the included root exists. Binding the included view here makes this bind
      // fail at once if that view's own contents don't fit its binding.
      UeCmsItemErrorBinding binding_fragmentClassificationErrorView = UeCmsItemErrorBinding.bind(fragmentClassificationErrorView);

      id = R.id.fragment_classification__progress_view;
      View fragmentClassificationProgressView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClassificationProgressView == null) {
        break missingId;
      }
      UeCmsListProgressBinding binding_fragmentClassificationProgressView = UeCmsListProgressBinding.bind(fragmentClassificationProgressView);

      id = R.id.fragment_classification__refresh_container;
      SwipeRefreshLayout fragmentClassificationRefreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClassificationRefreshContainer == null) {
        break missingId;
      }

      id = R.id.fragment_classification__rw;
      RecyclerView fragmentClassificationRw = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClassificationRw == null) {
        break missingId;
      }

      // The cast assumes the bound root is a RelativeLayout. A root of another type fails here
      // with a ClassCastException instead of the missing-id error.
      return new FragmentClasificacionFutbolBinding((RelativeLayout) rootView, dfpBannerContainer,
          binding_fragmentClassificationErrorView, binding_fragmentClassificationProgressView,
          fragmentClassificationRefreshContainer, fragmentClassificationRw);
    }
    // Reached only through a break. Example: if the layout lacks
    // fragment_classification__progress_view, the banner and error lookups pass and id then holds
    // the progress id. getResourceName returns it in package:type/entry form, so the message ends
    // with id/fragment_classification__progress_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
