/*
 * Binds the fragment_menu layout. Its RelativeLayout root holds a ListView, an empty-state text, a
 * progress area with its own text, a bottom bar, two image views and a TextViewCustomFont. bind
 * finds all eight children by id in declaration order and passes them to the private constructor.
 * If any lookup comes back null, it throws and names that child. The two inflate overloads only
 * expand the layout and delegate to bind.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;
import com.ue.projects.radiomarca.R;

public final class FragmentMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every field, this one included, is found by searching from the root, so how these views nest
   * inside one another in the layout does not change how they are reached.
   */
  @NonNull
  public final RelativeLayout menuBottomBar;

  @NonNull
  public final ImageView menuConfiguracion;

  @NonNull
  public final TextView menuEmptyView;

  @NonNull
  public final ImageView menuFavoritos;

  @NonNull
  public final ListView menuListview;

  /**
   * A RelativeLayout container, not a progress widget. bind casts whatever view has this id to
   * RelativeLayout, so a view of another class there throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout menuProgress;

  @NonNull
  public final TextView menuProgressText;

  @NonNull
  public final TextViewCustomFont menuSuscribete;

  /**
   * Called only by bind, after all eight lookups succeed.
   */
  private FragmentMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout menuBottomBar, @NonNull ImageView menuConfiguracion,
      @NonNull TextView menuEmptyView, @NonNull ImageView menuFavoritos,
      @NonNull ListView menuListview, @NonNull RelativeLayout menuProgress,
      @NonNull TextView menuProgressText, @NonNull TextViewCustomFont menuSuscribete) {
    this.rootView = rootView;
    this.menuBottomBar = menuBottomBar;
    this.menuConfiguracion = menuConfiguracion;
    this.menuEmptyView = menuEmptyView;
    this.menuFavoritos = menuFavoritos;
    this.menuListview = menuListview;
    this.menuProgress = menuProgress;
    this.menuProgressText = menuProgressText;
    this.menuSuscribete = menuSuscribete;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. When attachToParent is true the root is added below, so
    // a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // Order decides what is reported. If both menu_listview and menu_suscribete are absent,
    // menu_listview is checked first, so its id is the one left at the break.
    missingId: {
      id = R.id.menu_bottom_bar;
      RelativeLayout menuBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (menuBottomBar == null) {
        break missingId;
      }

      id = R.id.menu_configuracion;
      ImageView menuConfiguracion = ViewBindings.findChildViewById(rootView, id);
      if (menuConfiguracion == null) {
        break missingId;
      }

      id = R.id.menu_empty_view;
      TextView menuEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (menuEmptyView == null) {
        break missingId;
      }

      id = R.id.menu_favoritos;
      ImageView menuFavoritos = ViewBindings.findChildViewById(rootView, id);
      if (menuFavoritos == null) {
        break missingId;
      }

      id = R.id.menu_listview;
      ListView menuListview = ViewBindings.findChildViewById(rootView, id);
      if (menuListview == null) {
        break missingId;
      }

      id = R.id.menu_progress;
      RelativeLayout menuProgress = ViewBindings.findChildViewById(rootView, id);
      if (menuProgress == null) {
        break missingId;
      }

      id = R.id.menu_progress_text;
      TextView menuProgressText = ViewBindings.findChildViewById(rootView, id);
      if (menuProgressText == null) {
        break missingId;
      }

      id = R.id.menu_suscribete;
      TextViewCustomFont menuSuscribete = ViewBindings.findChildViewById(rootView, id);
      if (menuSuscribete == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all children
      // were found.
      return new FragmentMenuBinding((RelativeLayout) rootView, menuBottomBar, menuConfiguracion,
          menuEmptyView, menuFavoritos, menuListview, menuProgress, menuProgressText,
          menuSuscribete);
    }
    // Reached only by a break. The message carries the resource name of the id left above, not the
    // numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
