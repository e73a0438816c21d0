/*
 * Wraps the main screen's layout in one object that holds a typed reference to each required view,
 * so callers reach views through fields instead of repeated id lookups. Use either inflate method
 * to build the view tree and bind it, or call bind on a tree that already exists. bind looks up
 * all fifteen children in a fixed order and stops at the first one it cannot find. When a view is
 * missing, it throws a NullPointerException that names the missing id, so no object is ever built
 * with a null field. The root FrameLayout is returned by getRoot.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.ue.projects.framework.ueviews.text.TextViewCustomFont;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.audioplayer.AudioPlayerView;
import com.ue.projects.radiomarca.views.CenteredToolbar;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The same view object that was passed to bind. It is kept private and exposed only through
   * getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AudioPlayerView audioPlayer;

  @NonNull
  public final FrameLayout audioPlayerContainer;

  /**
   * A nested binding rather than a view: the included connectivity layout's own children are
   * reached through this object.
   */
  @NonNull
  public final ConnectivityOffInfoBinding connectivityInfo;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView emptyMainImagen;

  @NonNull
  public final ImageView logoCabecera;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final FragmentContainerView navigationDrawer;

  @NonNull
  public final NavigationView navigationDrawerContainer;

  @NonNull
  public final TextViewCustomFont noticiaDetailExpandedImageText;

  @NonNull
  public final ImageView noticiasDetailExpandedImage;

  @NonNull
  public final ImageView noticiasDetailExpandedImageBackground;

  @NonNull
  public final DrawerLayout rmDrawerLayout;

  @NonNull
  public final CenteredToolbar toolbar;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null before it gets here.
   */
  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull AudioPlayerView audioPlayer, @NonNull FrameLayout audioPlayerContainer,
      @NonNull ConnectivityOffInfoBinding connectivityInfo, @NonNull FrameLayout container,
      @NonNull ImageView emptyMainImagen, @NonNull ImageView logoCabecera,
      @NonNull LinearLayout mainLayout, @NonNull FragmentContainerView navigationDrawer,
      @NonNull NavigationView navigationDrawerContainer,
      @NonNull TextViewCustomFont noticiaDetailExpandedImageText,
      @NonNull ImageView noticiasDetailExpandedImage,
      @NonNull ImageView noticiasDetailExpandedImageBackground,
      @NonNull DrawerLayout rmDrawerLayout, @NonNull CenteredToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.audioPlayer = audioPlayer;
    this.audioPlayerContainer = audioPlayerContainer;
    this.connectivityInfo = connectivityInfo;
    this.container = container;
    this.emptyMainImagen = emptyMainImagen;
    this.logoCabecera = logoCabecera;
    this.mainLayout = mainLayout;
    this.navigationDrawer = navigationDrawer;
    this.navigationDrawerContainer = navigationDrawerContainer;
    this.noticiaDetailExpandedImageText = noticiaDetailExpandedImageText;
    this.noticiasDetailExpandedImage = noticiasDetailExpandedImage;
    this.noticiasDetailExpandedImageBackground = noticiasDetailExpandedImageBackground;
    this.rmDrawerLayout = rmDrawerLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container. The caller is
    // expected to attach it, for example through setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it can supply layout params, but attachToRoot is false. That way the
    // call returns the new root instead of the parent, and bind then runs on the correct view.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true. Otherwise addView is
    // called on null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Always holds the id of the most recent lookup, so after a break it identifies the view that
    // was not found.
    int id;
    // A labeled block used as an early exit: any null lookup breaks out past the return and lands
    // on the throw below. Reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById searches below rootView and returns null when no view carries the id.
      // Each result is checked before moving on.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.audio_player;
      AudioPlayerView audioPlayer = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayer == null) {
        break missingId;
      }

      id = R.id.audioPlayerContainer;
      FrameLayout audioPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerContainer == null) {
        break missingId;
      }

      id = R.id.connectivity_info;
      View connectivity_info = ViewBindings.findChildViewById(rootView, id);
      if (connectivity_info == null) {
        break missingId;
      }
      // Called only after the null check, so the nested binding always receives a real view to
      // bind against.
      ConnectivityOffInfoBinding connectivityInfo = ConnectivityOffInfoBinding.bind(connectivity_info);

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.empty_main_imagen;
      ImageView emptyMainImagen = ViewBindings.findChildViewById(rootView, id);
      if (emptyMainImagen == null) {
        break missingId;
      }

      id = R.id.logoCabecera;
      ImageView logoCabecera = ViewBindings.findChildViewById(rootView, id);
      if (logoCabecera == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.navigation_drawer;
      FragmentContainerView navigationDrawer = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawer == null) {
        break missingId;
      }

      id = R.id.navigation_drawer_container;
      NavigationView navigationDrawerContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawerContainer == null) {
        break missingId;
      }

      id = R.id.noticia_detail_expanded_image_text;
      TextViewCustomFont noticiaDetailExpandedImageText = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailExpandedImageText == null) {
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

      id = R.id.rm_drawer_layout;
      DrawerLayout rmDrawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (rmDrawerLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the view given to bind is a FrameLayout. Passing the root of a different
      // layout type throws ClassCastException here.
      return new ActivityMainBinding((FrameLayout) rootView, appBarLayout, audioPlayer,
          audioPlayerContainer, connectivityInfo, container, emptyMainImagen, logoCabecera,
          mainLayout, navigationDrawer, navigationDrawerContainer, noticiaDetailExpandedImageText,
          noticiasDetailExpandedImage, noticiasDetailExpandedImageBackground, rmDrawerLayout,
          toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, if only
    // the toolbar is absent, id still equals R.id.toolbar and the message ends in ":id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
