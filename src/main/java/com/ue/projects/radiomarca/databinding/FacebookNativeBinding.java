/*
 * Gives typed access to the facebook_native layout, which lays out a native ad under a
 * LinearLayout root. The ad parts are text views for title, social context and call to action,
 * images for icon and logo, a MediaView from the Facebook audience SDK, and a container for the ad
 * choices icon. inflate builds the layout and passes its root to bind. bind requires all seven
 * children and throws, naming the first one missing, before any object is created. The resulting
 * object only holds the references; filling them with ad content happens elsewhere.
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

import com.facebook.ads.MediaView;
import com.ue.projects.radiomarca.R;

public final class FacebookNativeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView facebookNativeAdCallToAction;

  @NonNull
  public final LinearLayout facebookNativeAdChoicesIconContainer;

  @NonNull
  public final ImageView facebookNativeAdIcon;

  @NonNull
  public final ImageView facebookNativeAdLogo;

  @NonNull
  public final MediaView facebookNativeAdMedia;

  @NonNull
  public final TextView facebookNativeAdSocialContext;

  @NonNull
  public final TextView facebookNativeAdTitle;

  /**
   * The constructor is private and receives views that bind has already found, so every field is
   * non-null.
   */
  private FacebookNativeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView facebookNativeAdCallToAction,
      @NonNull LinearLayout facebookNativeAdChoicesIconContainer,
      @NonNull ImageView facebookNativeAdIcon, @NonNull ImageView facebookNativeAdLogo,
      @NonNull MediaView facebookNativeAdMedia, @NonNull TextView facebookNativeAdSocialContext,
      @NonNull TextView facebookNativeAdTitle) {
    this.rootView = rootView;
    this.facebookNativeAdCallToAction = facebookNativeAdCallToAction;
    this.facebookNativeAdChoicesIconContainer = facebookNativeAdChoicesIconContainer;
    this.facebookNativeAdIcon = facebookNativeAdIcon;
    this.facebookNativeAdLogo = facebookNativeAdLogo;
    this.facebookNativeAdMedia = facebookNativeAdMedia;
    this.facebookNativeAdSocialContext = facebookNativeAdSocialContext;
    this.facebookNativeAdTitle = facebookNativeAdTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FacebookNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FacebookNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the view parent's layout parameters. The
    // method then returns the ad layout's own root, not parent, which bind requires.
    View root = inflater.inflate(R.layout.facebook_native, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FacebookNativeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and stop at the first failure. If the icon and the title are both
    // missing, the message names facebook_native_ad_icon, because id holds that value when the
    // block is left.
    missingId: {
      id = R.id.facebook_native_ad_call_to_action;
      TextView facebookNativeAdCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (facebookNativeAdCallToAction == null) {
        break missingId;
      }

      id = R.id.facebook_native_ad_choices_icon_container;
      LinearLayout facebookNativeAdChoicesIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (facebookNativeAdChoicesIconContainer == null) {
        break missingId;
      }

      id = R.id.facebook_native_ad_icon;
      ImageView facebookNativeAdIcon = ViewBindings.findChildViewById(rootView, id);
      if (facebookNativeAdIcon == null) {
        break missingId;
      }

      id = R.id.facebook_native_ad_logo;
      ImageView facebookNativeAdLogo = ViewBindings.findChildViewById(rootView, id);
      if (facebookNativeAdLogo == null) {
        break missingId;
      }

      id = R.id.facebook_native_ad_media;
      // findChildViewById returns the type the variable asks for. A view with this identifier that
      // is not a MediaView makes the assignment throw ClassCastException instead of breaking out.
      MediaView facebookNativeAdMedia = ViewBindings.findChildViewById(rootView, id);
      if (facebookNativeAdMedia == null) {
        break missingId;
      }

      id = R.id.facebook_native_ad_social_context;
      TextView facebookNativeAdSocialContext = ViewBindings.findChildViewById(rootView, id);
      if (facebookNativeAdSocialContext == null) {
        break missingId;
      }

      id = R.id.facebook_native_ad_title;
      TextView facebookNativeAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (facebookNativeAdTitle == null) {
        break missingId;
      }

      // This cast requires the root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new FacebookNativeBinding((LinearLayout) rootView, facebookNativeAdCallToAction,
          facebookNativeAdChoicesIconContainer, facebookNativeAdIcon, facebookNativeAdLogo,
          facebookNativeAdMedia, facebookNativeAdSocialContext, facebookNativeAdTitle);
    }
    // The stored identifier is turned into its resource name so the exception says which ad view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
