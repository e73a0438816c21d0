/*
 * Binds the menu's top header, a LinearLayout holding the user area: an avatar ImageView, a letter
 * TextView, a login container, a nickname text and an optional logo. bind looks up each child by
 * id. The four required children throw a named exception when missing, while the logo is stored as
 * null when absent. Both inflate overloads build the tree from R.layout.menu_top_header_item and
 * pass its root to bind.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;
import com.ue.projects.radiomarca.R;

public final class MenuTopHeaderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageUser;

  @NonNull
  public final TextView letterUserTxt;

  @NonNull
  public final LinearLayout loginView;

  /**
   * The only field that may be null, so code using it must check before touching the view.
   */
  @Nullable
  public final ImageView menuHeaderLogo;

  @NonNull
  public final TextViewCustomFont nickUserTxt;

  private MenuTopHeaderItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageUser,
      @NonNull TextView letterUserTxt, @NonNull LinearLayout loginView,
      @Nullable ImageView menuHeaderLogo, @NonNull TextViewCustomFont nickUserTxt) {
    this.rootView = rootView;
    this.imageUser = imageUser;
    this.letterUserTxt = letterUserTxt;
    this.loginView = loginView;
    this.menuHeaderLogo = menuHeaderLogo;
    this.nickUserTxt = nickUserTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuTopHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the header without a parent, so it stays detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuTopHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the header is added to it afterwards, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.menu_top_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuTopHeaderItemBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Required views are checked in the order image, letter, login container, nickname, and the
    // first null decides which name the error reports.
    missingId: {
      id = R.id.image_user;
      ImageView imageUser = ViewBindings.findChildViewById(rootView, id);
      if (imageUser == null) {
        break missingId;
      }

      id = R.id.letter_user_txt;
      TextView letterUserTxt = ViewBindings.findChildViewById(rootView, id);
      if (letterUserTxt == null) {
        break missingId;
      }

      id = R.id.login_view;
      LinearLayout loginView = ViewBindings.findChildViewById(rootView, id);
      if (loginView == null) {
        break missingId;
      }

      // The logo is optional and may be absent from some layout variants.
      ImageView menuHeaderLogo = ViewBindings.findChildViewById(rootView, R.id.menu_header_logo);

      // The logo lookup uses its resource id directly instead of id, so it can never change which
      // id the error path reports.
      id = R.id.nick_user_txt;
      TextViewCustomFont nickUserTxt = ViewBindings.findChildViewById(rootView, id);
      if (nickUserTxt == null) {
        break missingId;
      }

      return new MenuTopHeaderItemBinding((LinearLayout) rootView, imageUser, letterUserTxt,
          loginView, menuHeaderLogo, nickUserTxt);
    }
    // Turns the numeric id into its package:type/entry name, so a missing nickname is reported
    // under nick_user_txt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
