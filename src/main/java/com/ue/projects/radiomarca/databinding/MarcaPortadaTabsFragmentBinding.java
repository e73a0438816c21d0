/*
 * Gives typed access to the marca_portada_tabs_fragment layout: a LinearLayout root holding a
 * TabLayout and a ViewPager. inflate builds the tree, optionally attaches it, and passes the root
 * to bind. bind finds both children by id and constructs the binding, or throws a
 * NullPointerException naming the first id it could not find. The binding only holds the two
 * views; nothing here links the tab strip to the pager.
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

public final class MarcaPortadaTabsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewpager;

  private MarcaPortadaTabsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarcaPortadaTabsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; when attachToParent is true the root is added afterwards with
   * addView, which needs a non-null parent. parent still supplies layout parameters during
   * inflation.
   */
  @NonNull
  public static MarcaPortadaTabsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.marca_portada_tabs_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * tab_layout is checked before viewpager, so if both are missing only tab_layout is named. The
   * root must be a LinearLayout, or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static MarcaPortadaTabsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      // The result is assigned to ViewPager without a check, so a view of another class with this
      // id fails with ClassCastException.
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new MarcaPortadaTabsFragmentBinding((LinearLayout) rootView, tabLayout, viewpager);
    }
    // id holds whichever lookup failed; its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
