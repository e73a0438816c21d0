/*
 * Binds a second-level menu entry made of a single TextViewCustomFont. The inflate overloads
 * create it from R.layout.menu_nivel2_item and all reach bind. bind reuses the root as
 * menuItemText instead of searching for a child.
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

public final class MenuNivel2ItemBinding implements ViewBinding {
  @NonNull
  private final TextViewCustomFont rootView;

  /**
   * Points at the same instance as rootView, so both references see the same text and state.
   */
  @NonNull
  public final TextViewCustomFont menuItemText;

  private MenuNivel2ItemBinding(@NonNull TextViewCustomFont rootView,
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
  public static MenuNivel2ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuNivel2ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the entry itself; a true attachToParent
    // still needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.menu_nivel2_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuNivel2ItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the label, so this cast stands in for a lookup and throws ClassCastException for
    // any other view type.
    TextViewCustomFont menuItemText = (TextViewCustomFont) rootView;

    return new MenuNivel2ItemBinding((TextViewCustomFont) rootView, menuItemText);
  }
}
