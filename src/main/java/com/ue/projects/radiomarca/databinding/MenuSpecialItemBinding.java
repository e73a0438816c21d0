/*
 * Binds the special menu row, a LinearLayout root holding an icon ImageView and a
 * TextViewCustomFont label. inflate builds the tree from R.layout.menu_special_item and passes its
 * root to bind. bind looks up both children by id and builds the binding only when both are found;
 * otherwise it throws, naming the missing id.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;
import com.ue.projects.radiomarca.R;

public final class MenuSpecialItemBinding implements ViewBinding {
  /**
   * Comes from casting the view passed to bind, so a root that is not a LinearLayout throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView menuItemIcon;

  @NonNull
  public final TextViewCustomFont menuItemText;

  private MenuSpecialItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView menuItemIcon,
      @NonNull TextViewCustomFont menuItemText) {
    this.rootView = rootView;
    this.menuItemIcon = menuItemIcon;
    this.menuItemText = menuItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuSpecialItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the row is detached and has no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuSpecialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the call returns the LinearLayout root rather than the parent, as
    // bind requires.
    View root = inflater.inflate(R.layout.menu_special_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuSpecialItemBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // The icon is checked before the text, so when both are absent the message names the icon's
    // id.
    missingId: {
      id = R.id.menu_item_icon;
      ImageView menuItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuItemIcon == null) {
        break missingId;
      }

      id = R.id.menu_item_text;
      TextViewCustomFont menuItemText = ViewBindings.findChildViewById(rootView, id);
      if (menuItemText == null) {
        break missingId;
      }

      return new MenuSpecialItemBinding((LinearLayout) rootView, menuItemIcon, menuItemText);
    }
    // Converts the stored id to its package:type/entry name, such as the menu_item_text entry when
    // only the label is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
