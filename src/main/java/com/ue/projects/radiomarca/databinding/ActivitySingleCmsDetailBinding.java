/*
 * Binds the single content detail screen: an audio player, a connectivity banner binding, expanded
 * image views with their caption, a content frame and a toolbar, all under a RelativeLayout root.
 * inflate creates the tree and passes its root to bind. bind fetches each view by id in turn and
 * returns an instance only when all are present. Otherwise it throws a NullPointerException naming
 * the first id that was not found.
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

public final class ActivitySingleCmsDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, so this field and getRoot refer to one view.
   */
  @NonNull
  public final RelativeLayout activityNoticiciaLayout;

  @NonNull
  public final AudioPlayerView audioPlayer;

  @NonNull
  public final ConnectivityOffInfoBinding connectivityInfo;

  @NonNull
  public final TextViewCustomFont noticiaDetailExpandedImageText;

  @NonNull
  public final FrameLayout noticiasDetailActivityContent;

  @NonNull
  public final ImageView noticiasDetailExpandedImage;

  @NonNull
  public final ImageView noticiasDetailExpandedImageBackground;

  /**
   * Typed as plain View, so only the base View API is available on this field without a cast.
   */
  @NonNull
  public final View noticiasDetailExpandedImageWhite;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySingleCmsDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityNoticiciaLayout,
      @NonNull AudioPlayerView audioPlayer,
      @NonNull ConnectivityOffInfoBinding connectivityInfo,
      @NonNull TextViewCustomFont noticiaDetailExpandedImageText,
      @NonNull FrameLayout noticiasDetailActivityContent,
      @NonNull ImageView noticiasDetailExpandedImage,
      @NonNull ImageView noticiasDetailExpandedImageBackground,
      @NonNull View noticiasDetailExpandedImageWhite, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityNoticiciaLayout = activityNoticiciaLayout;
    this.audioPlayer = audioPlayer;
    this.connectivityInfo = connectivityInfo;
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
  public static ActivitySingleCmsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleCmsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent only for layout params and attaches manually afterwards, so bind receives
    // the inflated root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_single_cms_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleCmsDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast rather than found by id, because the child lookups do not match the root itself.
      // ClassCastException follows if the root is not a RelativeLayout.
      RelativeLayout activityNoticiciaLayout = (RelativeLayout) rootView;

      id = R.id.audio_player;
      AudioPlayerView audioPlayer = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayer == null) {
        break missingId;
      }

      id = R.id.connectivity_info;
      View connectivity_info = ViewBindings.findChildViewById(rootView, id);
      if (connectivity_info == null) {
        break missingId;
      }
      // The included banner view is wrapped in its own binding, which resolves its inner children.
      ConnectivityOffInfoBinding connectivityInfo = ConnectivityOffInfoBinding.bind(connectivity_info);

      // The order of these checks decides which id is reported when several views are missing: the
      // earliest one in this sequence wins.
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

      // Looked up as a plain View, so any view type carrying this id satisfies the check.
      id = R.id.noticias_detail_expanded_image_white;
      View noticiasDetailExpandedImageWhite = ViewBindings.findChildViewById(rootView, id);
      if (noticiasDetailExpandedImageWhite == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // At this point all eight looked-up references are non-null, and the root has already been
      // cast.
      return new ActivitySingleCmsDetailBinding((RelativeLayout) rootView, activityNoticiciaLayout,
          audioPlayer, connectivityInfo, noticiaDetailExpandedImageText, noticiasDetailActivityContent,
          noticiasDetailExpandedImage, noticiasDetailExpandedImageBackground,
          noticiasDetailExpandedImageWhite, toolbar);
    }
    // Uses the id from the failed step. For instance, a missing expanded image background gives a
    // message ending ":id/noticias_detail_expanded_image_background".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
