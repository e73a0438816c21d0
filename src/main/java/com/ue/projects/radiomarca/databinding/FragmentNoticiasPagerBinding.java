/*
 * Binds the fragment_noticias_pager layout, whose root is itself the ViewPager2. bind needs no
 * child lookup and can fail only on a null or wrongly typed root.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ue.projects.radiomarca.R;

public final class FragmentNoticiasPagerBinding implements ViewBinding {
  @NonNull
  private final ViewPager2 rootView;

  /**
   * The same object as rootView, because the layout's only named view is its root.
   */
  @NonNull
  public final ViewPager2 noticiasViewPager;

  private FragmentNoticiasPagerBinding(@NonNull ViewPager2 rootView,
      @NonNull ViewPager2 noticiasViewPager) {
    this.rootView = rootView;
    this.noticiasViewPager = noticiasViewPager;
  }

  @Override
  @NonNull
  public ViewPager2 getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoticiasPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoticiasPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_noticias_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoticiasPagerBinding bind(@NonNull View rootView) {
    // An explicit check, since there is no lookup here that would otherwise report a null root by
    // name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a ViewPager2.
    ViewPager2 noticiasViewPager = (ViewPager2) rootView;

    return new FragmentNoticiasPagerBinding((ViewPager2) rootView, noticiasViewPager);
  }
}
