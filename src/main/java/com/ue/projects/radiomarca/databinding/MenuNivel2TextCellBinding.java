/*
 * Binds a second-level menu cell whose RelativeLayout root holds two TextViewCustomFont children:
 * a plain label and a selected-state label. Both inflate overloads create the tree from
 * R.layout.menu_nivel2_text_cell and pass its root to bind. bind requires both children and
 * reports the first missing one by resource name.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;
import com.ue.projects.radiomarca.R;

public final class MenuNivel2TextCellBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind, so that view must be a RelativeLayout or construction fails
   * with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewCustomFont menuNivel2TextItem;

  @NonNull
  public final TextViewCustomFont selectedMenuNivel2TextItem;

  private MenuNivel2TextCellBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewCustomFont menuNivel2TextItem,
      @NonNull TextViewCustomFont selectedMenuNivel2TextItem) {
    this.rootView = rootView;
    this.menuNivel2TextItem = menuNivel2TextItem;
    this.selectedMenuNivel2TextItem = selectedMenuNivel2TextItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuNivel2TextCellBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the cell root has no container layout params until someone adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuNivel2TextCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, so the call returns the cell root itself for
    // bind.
    View root = inflater.inflate(R.layout.menu_nivel2_text_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuNivel2TextCellBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Lookups run plain label first, then selected label; a null from either jumps past the
    // constructor, so a partly filled binding is never returned.
    missingId: {
      id = R.id.menu_nivel2_text_item;
      TextViewCustomFont menuNivel2TextItem = ViewBindings.findChildViewById(rootView, id);
      if (menuNivel2TextItem == null) {
        break missingId;
      }

      id = R.id.selected_menu_nivel2_text_item;
      TextViewCustomFont selectedMenuNivel2TextItem = ViewBindings.findChildViewById(rootView, id);
      if (selectedMenuNivel2TextItem == null) {
        break missingId;
      }

      return new MenuNivel2TextCellBinding((RelativeLayout) rootView, menuNivel2TextItem,
          selectedMenuNivel2TextItem);
    }
    // If only the selected label is absent, id still holds selected_menu_nivel2_text_item, and
    // that entry's name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
