/*
 * Binds the CMS detail layout to typed fields, one per view with an ID, including a nested
 * ConnectivityOffInfoBinding for the connectivity view. inflate builds the tree and hands it to
 * bind, which looks up each required view in a fixed order and throws as soon as one is absent.
 * Two views are optional and may be null. The layout's root is exposed both through getRoot and as
 * activityNoticiciaLayout.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.audioplayer.AudioPlayerView;

public final class ActivityCmsDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, since bind assigns the root itself here.
   */
  @NonNull
  public final RelativeLayout activityNoticiciaLayout;

  @NonNull
  public final AudioPlayerView audioPlayer;

  /**
   * Wraps the connectivity view; the views inside it are reached through this nested binding.
   */
  @NonNull
  public final ConnectivityOffInfoBinding connectivityInfo;

  /**
   * May be null, so callers must check it before use; the same holds for
   * noticiasDetailExpandedImageWhite.
   */
  @Nullable
  public final FrameLayout navigationNoticiasDetailDrawer;

  @NonNull
  public final TextViewCustomFont noticiaDetailExpandedImageText;

  @NonNull
  public final FrameLayout noticiasDetailActivityContent;

  @NonNull
  public final ImageView noticiasDetailExpandedImage;

  @NonNull
  public final ImageView noticiasDetailExpandedImageBackground;

  @Nullable
  public final View noticiasDetailExpandedImageWhite;

  @NonNull
  public final Toolbar toolbar;

  private ActivityCmsDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityNoticiciaLayout, @NonNull AudioPlayerView audioPlayer,
      @NonNull ConnectivityOffInfoBinding connectivityInfo,
      @Nullable FrameLayout navigationNoticiasDetailDrawer,
      @NonNull TextViewCustomFont noticiaDetailExpandedImageText,
      @NonNull FrameLayout noticiasDetailActivityContent,
      @NonNull ImageView noticiasDetailExpandedImage,
      @NonNull ImageView noticiasDetailExpandedImageBackground,
      @Nullable View noticiasDetailExpandedImageWhite, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityNoticiciaLayout = activityNoticiciaLayout;
    this.audioPlayer = audioPlayer;
    this.connectivityInfo = connectivityInfo;
    this.navigationNoticiasDetailDrawer = navigationNoticiasDetailDrawer;
    this.noticiaDetailExpandedImageText = noticiaDetailExpandedImageText;
    this.noticiasDetailActivityContent = noticiasDetailActivityContent;
    this.noticiasDetailExpandedImage = noticiasDetailExpandedImage;
    this.noticiasDetailExpandedImageBackground = noticiasDetailExpandedImageBackground;
    this.noticiasDetailExpandedImageWhite = noticiasDetailExpandedImageWhite;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCmsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params come from a parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCmsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. attachToParent true with a null parent fails on
    // addView.
    View root = inflater.inflate(R.layout.activity_cms_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCmsDetailBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was missing.
    int id;
    missingId: {
      // The root itself needs no lookup. The cast throws ClassCastException if the root is not a
      // RelativeLayout, even when every child is present.
      RelativeLayout activityNoticiciaLayout = (RelativeLayout) rootView;

      id = R.id.audio_player;
      // The result is cast to the declared type, so a view with this ID but another class throws
      // ClassCastException instead of the missing-view error.
      AudioPlayerView audioPlayer = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayer == null) {
        break missingId;
      }

      // Only the container is looked up here; the views inside it are bound by
      // ConnectivityOffInfoBinding.bind below.
      id = R.id.connectivity_info;
      View connectivityInfo = ViewBindings.findChildViewById(rootView, id);
      if (connectivityInfo == null) {
        break missingId;
      }
      ConnectivityOffInfoBinding binding_connectivityInfo = ConnectivityOffInfoBinding.bind(connectivityInfo);

      // Optional view: not present in every layout variant
      FrameLayout navigationNoticiasDetailDrawer = ViewBindings.findChildViewById(rootView,
          R.id.navigation_noticias_detail_drawer);

      id = R.id.noticia_detail_expanded_image_text;
      TextViewCustomFont noticiaDetailExpandedImageText = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailExpandedImageText == null) {
        break missingId;
      }

      id = R.id.noticias_detail_activity_content;
      FrameLayout noticiasDetailActivityContent = ViewBindings.findChildViewById(rootView, id);
      if (noticiasDetailActivityContent == null) {
        break missingId;
      }

      id = R.id.noticias_detail_expanded_image;
      ImageView noticiasDetailExpandedImage = ViewBindings.findChildViewById(rootView, id);
      if (noticiasDetailExpandedImage == null) {
        break missingId;
      }

      id = R.id.noticias_detail_expanded_image_background;
      ImageView noticiasDetailExpandedImageBackground = ViewBindings.findChildViewById(rootView, id);
      if (noticiasDetailExpandedImageBackground == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant
      View noticiasDetailExpandedImageWhite = ViewBindings.findChildViewById(rootView,
          R.id.noticias_detail_expanded_image_white);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityCmsDetailBinding((RelativeLayout) rootView, activityNoticiciaLayout,
          audioPlayer, binding_connectivityInfo, navigationNoticiasDetailDrawer,
          noticiaDetailExpandedImageText, noticiasDetailActivityContent,
          noticiasDetailExpandedImage, noticiasDetailExpandedImageBackground,
          noticiasDetailExpandedImageWhite, toolbar);
    }
    // Checks run in field order, so when several views are missing only the first is named. For
    // example, with audio_player and toolbar both absent, the message names audio_player. The
    // optional lookups never set id, so they can never appear in this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
