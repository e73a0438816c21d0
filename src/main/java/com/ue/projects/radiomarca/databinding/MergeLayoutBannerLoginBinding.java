/*
 * Binds the login banner views that a merge layout places directly into a caller's container.
 * inflate adds the layout's children inside parent and then binds parent itself, so getRoot
 * returns the caller's own ViewGroup rather than a new view. bind requires a toolbar, a close
 * icon, a divider view and a registration image, each found by id under the root. It throws,
 * naming the first one missing.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueregistro.custom.CenteredToolbar;
import com.ue.projects.radiomarca.R;

public final class MergeLayoutBannerLoginBinding implements ViewBinding {
  /**
   * Holds whatever view bind received, with no cast, because a merge layout has no root element of
   * its own.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CenteredToolbar bannerLoginCToolbar;

  @NonNull
  public final ImageView bannerLoginImgClose;

  @NonNull
  public final View bannerLoginViewDivider;

  @NonNull
  public final ImageView bannerUERegistro;

  private MergeLayoutBannerLoginBinding(@NonNull View rootView,
      @NonNull CenteredToolbar bannerLoginCToolbar, @NonNull ImageView bannerLoginImgClose,
      @NonNull View bannerLoginViewDivider, @NonNull ImageView bannerUERegistro) {
    this.rootView = rootView;
    this.bannerLoginCToolbar = bannerLoginCToolbar;
    this.bannerLoginImgClose = bannerLoginImgClose;
    this.bannerLoginViewDivider = bannerLoginViewDivider;
    this.bannerUERegistro = bannerUERegistro;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeLayoutBannerLoginBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because a merge layout cannot be inflated without a container to receive
    // its children.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the children to parent, which merge layouts need; the
    // return value is ignored because bind works from parent.
    inflater.inflate(R.layout.merge_layout_banner_login, parent);
    return bind(parent);
  }

  @NonNull
  public static MergeLayoutBannerLoginBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Checks run toolbar, close icon, divider, registration image; a null at any step skips
    // construction and keeps that step's id for the error.
    missingId: {
      id = R.id.banner_login__c_toolbar;
      CenteredToolbar bannerLoginCToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bannerLoginCToolbar == null) {
        break missingId;
      }

      id = R.id.banner_login__img__close;
      ImageView bannerLoginImgClose = ViewBindings.findChildViewById(rootView, id);
      if (bannerLoginImgClose == null) {
        break missingId;
      }

      id = R.id.banner_login__view__divider;
      View bannerLoginViewDivider = ViewBindings.findChildViewById(rootView, id);
      if (bannerLoginViewDivider == null) {
        break missingId;
      }

      id = R.id.bannerUERegistro;
      ImageView bannerUERegistro = ViewBindings.findChildViewById(rootView, id);
      if (bannerUERegistro == null) {
        break missingId;
      }

      return new MergeLayoutBannerLoginBinding(rootView, bannerLoginCToolbar, bannerLoginImgClose,
          bannerLoginViewDivider, bannerUERegistro);
    }
    // For example, a container lacking the close icon yields a message with the
    // banner_login__img__close entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
