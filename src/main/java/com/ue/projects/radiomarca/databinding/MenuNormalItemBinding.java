/*
 * Binds the normal menu row, a layout consisting only of a TextViewCustomFont. inflate creates it
 * from R.layout.menu_normal_item, and bind wraps that view twice, as root and as menuItemText.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;
import com.ue.projects.radiomarca.R;

public final class MenuNormalItemBinding implements ViewBinding {
  @NonNull
  private final TextViewCustomFont rootView;

  /**
   * Same view as rootView, exposed under a name callers use for setting the row's label.
   */
  @NonNull
  public final TextViewCustomFont menuItemText;

  private MenuNormalItemBinding(@NonNull TextViewCustomFont rootView,
      @NonNull TextViewCustomFont menuItemText) {
    this.rootView = rootView;
    this.menuItemText = menuItemText;
  }

  @Override
  @NonNull
  public TextViewCustomFont getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuNormalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuNormalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false returns the text view itself; attaching, when requested, is done
    // by addView on a parent that must not be null.
    View root = inflater.inflate(R.layout.menu_normal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuNormalItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Instead of a child lookup, the root is cast directly; a different root type throws
    // ClassCastException here.
    TextViewCustomFont menuItemText = (TextViewCustomFont) rootView;

    return new MenuNormalItemBinding((TextViewCustomFont) rootView, menuItemText);
  }
}
