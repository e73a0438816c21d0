/*
 * Binds the noticia_native_unified_appinstall_item layout, whose root is a NativeAdView from the
 * Google Mobile Ads library. It gives typed references to nine children: a block container,
 * headline, body and price texts, a rating bar, an icon, an image, a MediaView, and an image held
 * in noticiasItemBandge. The inflate overloads produce the view tree, and bind resolves each child
 * id in declaration order, returning a binding only when all nine are present. A missing child
 * stops bind with a NullPointerException naming that id. getRoot returns the NativeAdView typed as
 * such, so callers need no cast to use it.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ue.projects.framework.ueviews.images.UEWidthMeasuredImageView;
import com.ue.projects.framework.ueviews.text.TextViewCustomFont;
import com.ue.projects.radiomarca.R;

public final class NoticiaNativeUnifiedAppinstallItemBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final LinearLayout dfpNativeUnifiedBlock;

  @NonNull
  public final TextViewCustomFont dfpNativeUnifiedBody;

  @NonNull
  public final TextViewCustomFont dfpNativeUnifiedHeadline;

  @NonNull
  public final ImageView dfpNativeUnifiedIcon;

  @NonNull
  public final UEWidthMeasuredImageView dfpNativeUnifiedImage;

  /**
   * Required like every other child, so a layout lacking this MediaView makes bind throw even when
   * the image view is present.
   */
  @NonNull
  public final MediaView dfpNativeUnifiedMedia;

  @NonNull
  public final TextViewCustomFont dfpNativeUnifiedPrice;

  @NonNull
  public final RatingBar dfpNativeUnifiedRating;

  @NonNull
  public final ImageView noticiasItemBandge;

  /**
   * Called only from bind once all nine children have been found, so every field is non-null.
   */
  private NoticiaNativeUnifiedAppinstallItemBinding(@NonNull NativeAdView rootView,
      @NonNull LinearLayout dfpNativeUnifiedBlock,
      @NonNull TextViewCustomFont dfpNativeUnifiedBody,
      @NonNull TextViewCustomFont dfpNativeUnifiedHeadline,
      @NonNull ImageView dfpNativeUnifiedIcon,
      @NonNull UEWidthMeasuredImageView dfpNativeUnifiedImage,
      @NonNull MediaView dfpNativeUnifiedMedia,
      @NonNull TextViewCustomFont dfpNativeUnifiedPrice, @NonNull RatingBar dfpNativeUnifiedRating,
      @NonNull ImageView noticiasItemBandge) {
    this.rootView = rootView;
    this.dfpNativeUnifiedBlock = dfpNativeUnifiedBlock;
    this.dfpNativeUnifiedBody = dfpNativeUnifiedBody;
    this.dfpNativeUnifiedHeadline = dfpNativeUnifiedHeadline;
    this.dfpNativeUnifiedIcon = dfpNativeUnifiedIcon;
    this.dfpNativeUnifiedImage = dfpNativeUnifiedImage;
    this.dfpNativeUnifiedMedia = dfpNativeUnifiedMedia;
    this.dfpNativeUnifiedPrice = dfpNativeUnifiedPrice;
    this.dfpNativeUnifiedRating = dfpNativeUnifiedRating;
    this.noticiasItemBandge = noticiasItemBandge;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticiaNativeUnifiedAppinstallItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): a detached root without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticiaNativeUnifiedAppinstallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.noticia_native_unified_appinstall_item, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticiaNativeUnifiedAppinstallItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling into
    // the error code below.
    missingId: {
      id = R.id.dfp_native_unified_block;
      LinearLayout dfpNativeUnifiedBlock = ViewBindings.findChildViewById(rootView, id);
      if (dfpNativeUnifiedBlock == null) {
        // The checks run block, body, headline, icon, image, media, price, rating, then the
        // noticias_item_bandge id. For example, if only the rating bar is absent, the eight
        // earlier lookups succeed, and id still holds dfp_native_unified_rating when the break
        // leaves the block.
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

      id = R.id.dfp_native_unified_icon;
      ImageView dfpNativeUnifiedIcon = ViewBindings.findChildViewById(rootView, id);
      if (dfpNativeUnifiedIcon == null) {
        break missingId;
      }

      id = R.id.dfp_native_unified_image;
      // The generic return is cast to UEWidthMeasuredImageView on assignment, so a plain ImageView
      // with this id throws ClassCastException rather than reaching the missing-view error.
      UEWidthMeasuredImageView dfpNativeUnifiedImage = ViewBindings.findChildViewById(rootView, id);
      if (dfpNativeUnifiedImage == null) {
        break missingId;
      }

      id = R.id.dfp_native_unified_media;
      MediaView dfpNativeUnifiedMedia = ViewBindings.findChildViewById(rootView, id);
      if (dfpNativeUnifiedMedia == null) {
        break missingId;
      }

      id = R.id.dfp_native_unified_price;
      TextViewCustomFont dfpNativeUnifiedPrice = ViewBindings.findChildViewById(rootView, id);
      if (dfpNativeUnifiedPrice == null) {
        break missingId;
      }

      id = R.id.dfp_native_unified_rating;
      RatingBar dfpNativeUnifiedRating = ViewBindings.findChildViewById(rootView, id);
      if (dfpNativeUnifiedRating == null) {
        break missingId;
      }

      id = R.id.noticias_item_bandge;
      ImageView noticiasItemBandge = ViewBindings.findChildViewById(rootView, id);
      if (noticiasItemBandge == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups pass, so a root that is not a NativeAdView
      // fails here with ClassCastException.
      return new NoticiaNativeUnifiedAppinstallItemBinding((NativeAdView) rootView,
          dfpNativeUnifiedBlock, dfpNativeUnifiedBody, dfpNativeUnifiedHeadline,
          dfpNativeUnifiedIcon, dfpNativeUnifiedImage, dfpNativeUnifiedMedia,
          dfpNativeUnifiedPrice, dfpNativeUnifiedRating, noticiasItemBandge);
    }
    // Reached only through a break, so id names the first child that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
