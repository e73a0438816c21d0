/*
 * Gives typed access to the views of the fragment_ue_noticia_detail layout. inflate builds the
 * view tree from that resource, attaches it to a parent if asked, and hands the root to bind. bind
 * finds each required child by id and passes them all to the private constructor, or throws a
 * NullPointerException naming the first id it could not find. The root must be a RelativeLayout
 * and is stored twice, as the root and as noticiaDetailRelativelayout. Every reference is final
 * and set once.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.uecoreeditorial.views.ScrollViewObservable;
import com.ue.projects.framework.uecoreeditorial.views.UEWebView;
import com.ue.projects.framework.ueviews.images.UEWidthMeasuredImageView;
import com.ue.projects.radiomarca.R;

/**
 * Every public field is non-null once an instance exists, because the constructor is reached only
 * after every lookup in bind has succeeded. The fields point at the live views, so changes made
 * through them show on screen.
 */
public final class FragmentUeNoticiaDetailBinding implements ViewBinding {
  /**
   * Exposed through getRoot; it holds the same object as noticiaDetailRelativelayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final UEWebView mediaproWebview;

  /**
   * Not found by id: bind assigns the root view itself here, so this field and getRoot() return
   * the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout noticiaDetailRelativelayout;

  @NonNull
  public final SwipeRefreshLayout noticiaRefreshContainer;

  @NonNull
  public final LinearLayout ueCmsItemDetailContainer;

  @NonNull
  public final ScrollViewObservable ueCmsItemDetailScroll;

  @NonNull
  public final RelativeLayout ueNoticiaDetailImagePrincipalContainer;

  @NonNull
  public final UEWidthMeasuredImageView ueNoticiaDetailImagePrincipalHorizontal;

  @NonNull
  public final TextView ueNoticiasDetailImagenAutor;

  @NonNull
  public final LinearLayout ueNoticiasDetailImagenTextContainer;

  @NonNull
  public final TextView ueNoticiasDetailImagenTitle;

  @NonNull
  public final ImageView ueNoticiasDetailPlayPrincipalIcon;

  @NonNull
  public final LinearLayout ueTopScrollChild;

  @NonNull
  public final FrameLayout youtubeView;

  /**
   * Private, so instances come only from bind, which has already checked every argument; the
   * constructor only stores the references.
   */
  private FragmentUeNoticiaDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull UEWebView mediaproWebview, @NonNull RelativeLayout noticiaDetailRelativelayout,
      @NonNull SwipeRefreshLayout noticiaRefreshContainer,
      @NonNull LinearLayout ueCmsItemDetailContainer,
      @NonNull ScrollViewObservable ueCmsItemDetailScroll,
      @NonNull RelativeLayout ueNoticiaDetailImagePrincipalContainer,
      @NonNull UEWidthMeasuredImageView ueNoticiaDetailImagePrincipalHorizontal,
      @NonNull TextView ueNoticiasDetailImagenAutor,
      @NonNull LinearLayout ueNoticiasDetailImagenTextContainer,
      @NonNull TextView ueNoticiasDetailImagenTitle,
      @NonNull ImageView ueNoticiasDetailPlayPrincipalIcon, @NonNull LinearLayout ueTopScrollChild,
      @NonNull FrameLayout youtubeView) {
    this.rootView = rootView;
    this.mediaproWebview = mediaproWebview;
    this.noticiaDetailRelativelayout = noticiaDetailRelativelayout;
    this.noticiaRefreshContainer = noticiaRefreshContainer;
    this.ueCmsItemDetailContainer = ueCmsItemDetailContainer;
    this.ueCmsItemDetailScroll = ueCmsItemDetailScroll;
    this.ueNoticiaDetailImagePrincipalContainer = ueNoticiaDetailImagePrincipalContainer;
    this.ueNoticiaDetailImagePrincipalHorizontal = ueNoticiaDetailImagePrincipalHorizontal;
    this.ueNoticiasDetailImagenAutor = ueNoticiasDetailImagenAutor;
    this.ueNoticiasDetailImagenTextContainer = ueNoticiasDetailImagenTextContainer;
    this.ueNoticiasDetailImagenTitle = ueNoticiasDetailImagenTitle;
    this.ueNoticiasDetailPlayPrincipalIcon = ueNoticiasDetailPlayPrincipalIcon;
    this.ueTopScrollChild = ueTopScrollChild;
    this.youtubeView = youtubeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentUeNoticiaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach; if asked, the root is added with addView
   * afterwards. Either way bind works on the same root. Passing parent still lets the inflater
   * give the root layout parameters that suit that container. When attachToParent is true, parent
   * must be non-null because addView is called on it.
   */
  @NonNull
  public static FragmentUeNoticiaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ue_noticia_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are looked up in a fixed order, and bind stops at the first one missing. If two views
   * are absent, only the earlier one is named. If the root is not a RelativeLayout, the casts
   * throw ClassCastException instead.
   */
  @NonNull
  public static FragmentUeNoticiaDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block and skips the return. Leaving the block
    // therefore always means id holds the id that was just searched for.
    missingId: {
      id = R.id.mediapro_webview;
      // findChildViewById searches below rootView and returns null when no view has the id. The
      // result is assigned to the declared type without a check, so a view of another class with
      // that id fails with ClassCastException.
      UEWebView mediaproWebview = ViewBindings.findChildViewById(rootView, id);
      if (mediaproWebview == null) {
        break missingId;
      }

      // The root itself fills this role, so no id is set and this step cannot trigger the
      // missing-view path.
      RelativeLayout noticiaDetailRelativelayout = (RelativeLayout) rootView;

      id = R.id.noticia_refresh_container;
      SwipeRefreshLayout noticiaRefreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (noticiaRefreshContainer == null) {
        break missingId;
      }

      id = R.id.ue_cms_item_detail_container;
      LinearLayout ueCmsItemDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemDetailContainer == null) {
        break missingId;
      }

      id = R.id.ue_cms_item_detail_scroll;
      ScrollViewObservable ueCmsItemDetailScroll = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemDetailScroll == null) {
        break missingId;
      }

      id = R.id.ue_noticia_detail_image_principal_container;
      RelativeLayout ueNoticiaDetailImagePrincipalContainer = ViewBindings.findChildViewById(rootView, id);
      if (ueNoticiaDetailImagePrincipalContainer == null) {
        break missingId;
      }

      id = R.id.ue_noticia_detail_image_principal_horizontal;
      UEWidthMeasuredImageView ueNoticiaDetailImagePrincipalHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (ueNoticiaDetailImagePrincipalHorizontal == null) {
        break missingId;
      }

      id = R.id.ue_noticias_detail_imagen_autor;
      TextView ueNoticiasDetailImagenAutor = ViewBindings.findChildViewById(rootView, id);
      if (ueNoticiasDetailImagenAutor == null) {
        break missingId;
      }

      id = R.id.ue_noticias_detail_imagen_text_container;
      LinearLayout ueNoticiasDetailImagenTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (ueNoticiasDetailImagenTextContainer == null) {
        break missingId;
      }

      id = R.id.ue_noticias_detail_imagen_title;
      TextView ueNoticiasDetailImagenTitle = ViewBindings.findChildViewById(rootView, id);
      if (ueNoticiasDetailImagenTitle == null) {
        break missingId;
      }

      id = R.id.ue_noticias_detail_play_principal_icon;
      ImageView ueNoticiasDetailPlayPrincipalIcon = ViewBindings.findChildViewById(rootView, id);
      if (ueNoticiasDetailPlayPrincipalIcon == null) {
        break missingId;
      }

      id = R.id.ue_top_scroll_child;
      LinearLayout ueTopScrollChild = ViewBindings.findChildViewById(rootView, id);
      if (ueTopScrollChild == null) {
        break missingId;
      }

      id = R.id.youtube_view;
      FrameLayout youtubeView = ViewBindings.findChildViewById(rootView, id);
      if (youtubeView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups have returned a view.
      return new FragmentUeNoticiaDetailBinding((RelativeLayout) rootView, mediaproWebview,
          noticiaDetailRelativelayout, noticiaRefreshContainer, ueCmsItemDetailContainer,
          ueCmsItemDetailScroll, ueNoticiaDetailImagePrincipalContainer,
          ueNoticiaDetailImagePrincipalHorizontal, ueNoticiasDetailImagenAutor,
          ueNoticiasDetailImagenTextContainer, ueNoticiasDetailImagenTitle,
          ueNoticiasDetailPlayPrincipalIcon, ueTopScrollChild, youtubeView);
    }
    // Converts the numeric id into its full resource name, such as
    // com.ue.projects.radiomarca:id/youtube_view, so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches this, so it reaches the caller of bind or either inflate method. A
    // layout that lacks a view fails at inflation, not later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
