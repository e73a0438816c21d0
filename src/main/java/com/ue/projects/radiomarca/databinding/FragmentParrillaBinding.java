/*
 * Binds the fragment_parrilla layout: a LinearLayout root with a TabLayout, a ViewPager, and
 * included sub-layouts for the error and progress states. bind looks up the four children by id in
 * order and wraps each included subtree in its own binding as soon as it is found. It then builds
 * this object; the first missing child aborts with its resource name.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ue.projects.radiomarca.R;

public final class FragmentParrillaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding built from the view under R.id.parrilla_error; callers reach the error layout's
   * inner views through it.
   */
  @NonNull
  public final ErrorListViewBinding parrillaError;

  @NonNull
  public final UeCmsListProgressBinding parrillaProgres;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * The androidx.viewpager ViewPager, not ViewPager2. A view of another class under this id makes
   * bind throw ClassCastException.
   */
  @NonNull
  public final ViewPager viewpager;

  private FragmentParrillaBinding(@NonNull LinearLayout rootView,
      @NonNull ErrorListViewBinding parrillaError,
      @NonNull UeCmsListProgressBinding parrillaProgres, @NonNull TabLayout tabLayout,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.parrillaError = parrillaError;
    this.parrillaProgres = parrillaProgres;
    this.tabLayout = tabLayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParrillaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParrillaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params. With attachToParent true the root is added below, and
    // parent must not be null.
    View root = inflater.inflate(R.layout.fragment_parrilla, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParrillaBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.parrilla_error;
      View parrillaError = ViewBindings.findChildViewById(rootView, id);
      if (parrillaError == null) {
        break missingId;
      }
      // Bound immediately, so an exception from ErrorListViewBinding.bind surfaces before
      // parrilla_progres is searched.
      ErrorListViewBinding binding_parrillaError = ErrorListViewBinding.bind(parrillaError);

      id = R.id.parrilla_progres;
      View parrillaProgres = ViewBindings.findChildViewById(rootView, id);
      if (parrillaProgres == null) {
        break missingId;
      }
      UeCmsListProgressBinding binding_parrillaProgres = UeCmsListProgressBinding.bind(parrillaProgres);

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Example: with the error, progress and tab views present but viewpager absent, the break
      // leaves id at R.id.viewpager.
      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Requires a LinearLayout root; otherwise ClassCastException is thrown here.
      return new FragmentParrillaBinding((LinearLayout) rootView, binding_parrillaError,
          binding_parrillaProgres, tabLayout, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
