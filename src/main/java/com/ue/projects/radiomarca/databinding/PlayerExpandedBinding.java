/*
 * Gives typed access to the views of the player_expanded layout, so callers don't search the tree
 * again and again. A caller either inflates the layout through an inflate overload, which passes
 * the new root to bind, or calls bind directly on a tree it already has. bind looks up each
 * required child by ID and builds the instance with all fields final. If any child is missing it
 * throws rather than return a partial binding. The root must be a LinearLayout, and it is reached
 * both through getRoot and through the playerContainer field.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.radiomarca.R;

public final class PlayerExpandedBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind passes the same object here as it passes to
   * playerContainer.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView audioOrigin;

  @NonNull
  public final ImageView collapseIcon;

  @NonNull
  public final TextView dateTxt;

  @NonNull
  public final LinearLayout directoView;

  @NonNull
  public final TextView episodiosLink;

  @NonNull
  public final View gradient;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView parteTxt;

  @NonNull
  public final ImageView play;

  @NonNull
  public final RelativeLayout player;

  @NonNull
  public final View playerBands;

  @NonNull
  public final LinearLayout playerContainer;

  @NonNull
  public final LinearLayout playerInfo;

  @NonNull
  public final ImageView programImageView;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final Spinner spinnerEmisoras;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView wavesBottom;

  @NonNull
  public final LinearLayout wavesContainer;

  /**
   * Private so that instances come only from bind, which passes a view it has found or cast for
   * every argument.
   */
  private PlayerExpandedBinding(@NonNull LinearLayout rootView, @NonNull TextView audioOrigin,
      @NonNull ImageView collapseIcon, @NonNull TextView dateTxt, @NonNull LinearLayout directoView,
      @NonNull TextView episodiosLink, @NonNull View gradient, @NonNull ProgressBar loading,
      @NonNull TextView parteTxt, @NonNull ImageView play, @NonNull RelativeLayout player,
      @NonNull View playerBands, @NonNull LinearLayout playerContainer,
      @NonNull LinearLayout playerInfo, @NonNull ImageView programImageView,
      @NonNull SeekBar seekbar, @NonNull Spinner spinnerEmisoras, @NonNull TextView text,
      @NonNull TextView title, @NonNull ImageView wavesBottom,
      @NonNull LinearLayout wavesContainer) {
    this.rootView = rootView;
    this.audioOrigin = audioOrigin;
    this.collapseIcon = collapseIcon;
    this.dateTxt = dateTxt;
    this.directoView = directoView;
    this.episodiosLink = episodiosLink;
    this.gradient = gradient;
    this.loading = loading;
    this.parteTxt = parteTxt;
    this.play = play;
    this.player = player;
    this.playerBands = playerBands;
    this.playerContainer = playerContainer;
    this.playerInfo = playerInfo;
    this.programImageView = programImageView;
    this.seekbar = seekbar;
    this.spinnerEmisoras = spinnerEmisoras;
    this.text = text;
    this.title = title;
    this.wavesBottom = wavesBottom;
    this.wavesContainer = wavesContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerExpandedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes on the root have no container to be resolved
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false so that the call returns the new root, not the
    // parent; the parent still supplies the layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.player_expanded, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerExpandedBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so that after a break the error message names the view that
    // failed.
    int id;
    // Labeled block: a failed lookup breaks out to the throw below, and only a complete set of
    // views reaches the return.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so if both audio_origin and
      // title were missing, only audio_origin would be reported.
      id = R.id.audio_origin;
      TextView audioOrigin = ViewBindings.findChildViewById(rootView, id);
      if (audioOrigin == null) {
        break missingId;
      }

      id = R.id.collapse_icon;
      ImageView collapseIcon = ViewBindings.findChildViewById(rootView, id);
      if (collapseIcon == null) {
        break missingId;
      }

      id = R.id.date_txt;
      TextView dateTxt = ViewBindings.findChildViewById(rootView, id);
      if (dateTxt == null) {
        break missingId;
      }

      id = R.id.directo_view;
      LinearLayout directoView = ViewBindings.findChildViewById(rootView, id);
      if (directoView == null) {
        break missingId;
      }

      id = R.id.episodios_link;
      TextView episodiosLink = ViewBindings.findChildViewById(rootView, id);
      if (episodiosLink == null) {
        break missingId;
      }

      id = R.id.gradient;
      View gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.parte_txt;
      TextView parteTxt = ViewBindings.findChildViewById(rootView, id);
      if (parteTxt == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.player;
      RelativeLayout player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.player_bands;
      View playerBands = ViewBindings.findChildViewById(rootView, id);
      if (playerBands == null) {
        break missingId;
      }

      // The container is the root itself, so it is cast rather than searched for; a root that is
      // not a LinearLayout fails here with a ClassCastException.
      LinearLayout playerContainer = (LinearLayout) rootView;

      id = R.id.player_info;
      LinearLayout playerInfo = ViewBindings.findChildViewById(rootView, id);
      if (playerInfo == null) {
        break missingId;
      }

      id = R.id.program_image_view;
      ImageView programImageView = ViewBindings.findChildViewById(rootView, id);
      if (programImageView == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.spinner_emisoras;
      Spinner spinnerEmisoras = ViewBindings.findChildViewById(rootView, id);
      if (spinnerEmisoras == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.waves_bottom;
      ImageView wavesBottom = ViewBindings.findChildViewById(rootView, id);
      if (wavesBottom == null) {
        break missingId;
      }

      id = R.id.waves_container;
      LinearLayout wavesContainer = ViewBindings.findChildViewById(rootView, id);
      if (wavesContainer == null) {
        break missingId;
      }

      return new PlayerExpandedBinding((LinearLayout) rootView, audioOrigin, collapseIcon, dateTxt,
          directoView, episodiosLink, gradient, loading, parteTxt, play, player, playerBands,
          playerContainer, playerInfo, programImageView, seekbar, spinnerEmisoras, text, title,
          wavesBottom, wavesContainer);
    }
    // getResourceName turns the integer ID into its full name in the form package:id/entry, which
    // gives a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
