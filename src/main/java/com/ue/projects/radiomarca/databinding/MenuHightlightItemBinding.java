/*
 * Binds the highlighted menu row, whose layout is a single TextViewCustomFont with no children.
 * inflate builds it from R.layout.menu_hightlight_item, and bind hands back that one view as both
 * the root and menuItemText.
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

public final class MenuHightlightItemBinding implements ViewBinding {
  @NonNull
  private final TextViewCustomFont rootView;

  /**
   * Refers to the same view as rootView, not to a child found by id.
   */
  @NonNull
  public final TextViewCustomFont menuItemText;

  private MenuHightlightItemBinding(@NonNull TextViewCustomFont rootView,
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
  public static MenuHightlightItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuHightlightItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the view is added to it afterwards, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.menu_hightlight_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuHightlightItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast replaces a child lookup: any root that is not a TextViewCustomFont throws
    // ClassCastException before construction.
    TextViewCustomFont menuItemText = (TextViewCustomFont) rootView;

    return new MenuHightlightItemBinding((TextViewCustomFont) rootView, menuItemText);
  }
}
