/*
 * Wraps the views of the noticia_native_unified_item layout, whose root is a NativeAdView, so
 * callers reach the headline, body, advertiser, image, media and container views through typed
 * final fields instead of repeated id lookups. Both inflate overloads end in bind, which resolves
 * eight child ids in a fixed order. It either builds the binding with all of them or throws,
 * naming the first id it could not find. Once built, the instance only holds references and does
 * not change the views itself.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ue.projects.framework.ueviews.text.TextViewCustomFont;
import com.ue.projects.radiomarca.R;

public final class NoticiaNativeUnifiedItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object that was passed to bind, cast
   * to NativeAdView.
   */
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextViewCustomFont dfpNativeUnifiedAdvertiser;

  @NonNull
  public final RelativeLayout dfpNativeUnifiedBlock;

  @NonNull
  public final TextViewCustomFont dfpNativeUnifiedBody;

  @NonNull
  public final TextViewCustomFont dfpNativeUnifiedHeadline;

  @NonNull
  public final ImageView dfpNativeUnifiedImage;

  @NonNull
  public final MediaView dfpNativeUnifiedMedia;

  @NonNull
  public final View portadillaItemAuthorSeparator;

  @NonNull
  public final FrameLayout ueCmsListItemImagenContainer;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private NoticiaNativeUnifiedItemBinding(@NonNull NativeAdView rootView,
      @NonNull TextViewCustomFont dfpNativeUnifiedAdvertiser,
      @NonNull RelativeLayout dfpNativeUnifiedBlock, @NonNull TextViewCustomFont dfpNativeUnifiedBody,
      @NonNull TextViewCustomFont dfpNativeUnifiedHeadline, @NonNull ImageView dfpNativeUnifiedImage,
      @NonNull MediaView dfpNativeUnifiedMedia, @NonNull View portadillaItemAuthorSeparator,
      @NonNull FrameLayout ueCmsListItemImagenContainer) {
    this.rootView = rootView;
    this.dfpNativeUnifiedAdvertiser = dfpNativeUnifiedAdvertiser;
    this.dfpNativeUnifiedBlock = dfpNativeUnifiedBlock;
    this.dfpNativeUnifiedBody = dfpNativeUnifiedBody;
    this.dfpNativeUnifiedHeadline = dfpNativeUnifiedHeadline;
    this.dfpNativeUnifiedImage = dfpNativeUnifiedImage;
    this.dfpNativeUnifiedMedia = dfpNativeUnifiedMedia;
    this.portadillaItemAuthorSeparator = portadillaItemAuthorSeparator;
    this.ueCmsListItemImagenContainer = ueCmsListItemImagenContainer;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticiaNativeUnifiedItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticiaNativeUnifiedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, because LayoutInflater returns the
    // parent rather than the new root when it attaches. The parent still supplies layout params,
    // and the root is added by hand below.
    View root = inflater.inflate(R.layout.noticia_native_unified_item, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticiaNativeUnifiedItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup returns null and the block is left it still
    // holds the identifier of the missing view.
    int id;
    // A break from this labeled block skips the constructor and falls through to the exception
    // below; only a full pass through all eight lookups returns a binding.
    missingId: {
      id = R.id.dfp_native_unified_advertiser;
      TextViewCustomFont dfpNativeUnifiedAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (dfpNativeUnifiedAdvertiser == null) {
        break missingId;
      }

      id = R.id.dfp_native_unified_block;
      RelativeLayout dfpNativeUnifiedBlock = ViewBindings.findChildViewById(rootView, id);
      if (dfpNativeUnifiedBlock == null) {
        break missingId;
      }

      id = R.id.dfp_native_unified_body;
      TextViewCustomFont dfpNativeUnifiedBody = ViewBindings.findChildViewById(rootView, id);
      if (dfpNativeUnifiedBody == null) {
        break missingId;
      }

      id = R.id.dfp_native_unified_headline;
      TextViewCustomFont dfpNativeUnifiedHeadline = ViewBindings.findChildViewById(rootView, id);
      if (dfpNativeUnifiedHeadline == null) {
        break missingId;
      }

      id = R.id.dfp_native_unified_image;
      ImageView dfpNativeUnifiedImage = ViewBindings.findChildViewById(rootView, id);
      if (dfpNativeUnifiedImage == null) {
        break missingId;
      }

      id = R.id.dfp_native_unified_media;
      MediaView dfpNativeUnifiedMedia = ViewBindings.findChildViewById(rootView, id);
      if (dfpNativeUnifiedMedia == null) {
        break missingId;
      }

      id = R.id.portadilla_item_author_separator;
      View portadillaItemAuthorSeparator = ViewBindings.findChildViewById(rootView, id);
      if (portadillaItemAuthorSeparator == null) {
        break missingId;
      }

      id = R.id.ue_cms_list_item_imagen_container;
      FrameLayout ueCmsListItemImagenContainer = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsListItemImagenContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a NativeAdView, and that check runs
      // only after every child lookup has succeeded.
      return new NoticiaNativeUnifiedItemBinding((NativeAdView) rootView,
          dfpNativeUnifiedAdvertiser, dfpNativeUnifiedBlock, dfpNativeUnifiedBody,
          dfpNativeUnifiedHeadline, dfpNativeUnifiedImage, dfpNativeUnifiedMedia,
          portadillaItemAuthorSeparator, ueCmsListItemImagenContainer);
    }
    // getResourceName turns the numeric id into its readable resource name. For example, a layout
    // lacking dfp_native_unified_body passes two lookups, fails the third and reports that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
