/*
 * Binds the header menu row, whose whole layout is one TextViewCustomFont. inflate builds it from
 * R.layout.menu_header_item, and bind exposes that same view both as the root and as menuItemText.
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

public final class MenuHeaderItemBinding implements ViewBinding {
  @NonNull
  private final TextViewCustomFont rootView;

  /**
   * Same object as rootView, so changing text through either reference affects the one view.
   */
  @NonNull
  public final TextViewCustomFont menuItemText;

  private MenuHeaderItemBinding(@NonNull TextViewCustomFont rootView,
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
  public static MenuHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the text view itself rather than the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.menu_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuHeaderItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup happens because the root itself is the text view; a root of another type fails
    // here with ClassCastException.
    TextViewCustomFont menuItemText = (TextViewCustomFont) rootView;

    return new MenuHeaderItemBinding((TextViewCustomFont) rootView, menuItemText);
  }
}
