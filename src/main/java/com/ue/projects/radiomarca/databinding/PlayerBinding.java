/*
 * Binds the player layout, a RelativeLayout with play controls, a seek bar, a loading indicator, a
 * station spinner, a sleep icon and several text and decorative views, to typed fields. inflate
 * creates the view tree, and bind walks seventeen child ids in a fixed order, stopping at the
 * first missing one to throw with its name. Otherwise bind returns a binding holding all the
 * references. The root appears both through getRoot and as the player field.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

/**
 * A view binding for the {@code layout/player.xml}.
 */
public final class PlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView audioOrigin;

  @NonNull
  public final TextView dateTxt;

  @NonNull
  public final LinearLayout directoView;

  @NonNull
  public final ImageView expandIcon;

  /**
   * gradient, playerBands and wavesBottom are typed as plain View, so the binding offers only View
   * methods on them.
   */
  @NonNull
  public final View gradient;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView parteTxt;

  @NonNull
  public final ImageView play;

  @NonNull
  public final FrameLayout playContainer;

  /**
   * Same object as rootView; bind assigns the cast root here instead of looking up a child.
   */
  @NonNull
  public final RelativeLayout player;

  @NonNull
  public final View playerBands;

  @NonNull
  public final LinearLayout playerInfo;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final ImageView sleep;

  @NonNull
  public final Spinner spinnerEmisoras;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  @NonNull
  public final View wavesBottom;

  /**
   * Private, so instances come only from bind after every lookup has returned a non-null view.
   */
  private PlayerBinding(@NonNull RelativeLayout rootView, @NonNull TextView audioOrigin,
      @NonNull TextView dateTxt, @NonNull LinearLayout directoView, @NonNull ImageView expandIcon,
      @NonNull View gradient, @NonNull ProgressBar loading, @NonNull TextView parteTxt,
      @NonNull ImageView play, @NonNull FrameLayout playContainer, @NonNull RelativeLayout player,
      @NonNull View playerBands, @NonNull LinearLayout playerInfo, @NonNull SeekBar seekbar,
      @NonNull ImageView sleep, @NonNull Spinner spinnerEmisoras, @NonNull TextView text,
      @NonNull TextView title, @NonNull View wavesBottom) {
    this.rootView = rootView;
    this.audioOrigin = audioOrigin;
    this.dateTxt = dateTxt;
    this.directoView = directoView;
    this.expandIcon = expandIcon;
    this.gradient = gradient;
    this.loading = loading;
    this.parteTxt = parteTxt;
    this.play = play;
    this.playContainer = playContainer;
    this.player = player;
    this.playerBands = playerBands;
    this.playerInfo = playerInfo;
    this.seekbar = seekbar;
    this.sleep = sleep;
    this.spinnerEmisoras = spinnerEmisoras;
    this.text = text;
    this.title = title;
    this.wavesBottom = wavesBottom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, because LayoutInflater would
    // otherwise return the parent. The parent still supplies layout params, and the new root is
    // added by hand below.
    View root = inflater.inflate(R.layout.player, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a break out of the block leaves it naming the
    // view that was missing.
    int id;
    missingId: {
      id = R.id.audio_origin;
      TextView audioOrigin = ViewBindings.findChildViewById(rootView, id);
      if (audioOrigin == null) {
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

      id = R.id.expand_icon;
      ImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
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

      id = R.id.play_container;
      FrameLayout playContainer = ViewBindings.findChildViewById(rootView, id);
      if (playContainer == null) {
        break missingId;
      }

      // The cast sits between lookups, so a missing id earlier in the order is reported before a
      // root of the wrong type throws ClassCastException here.
      RelativeLayout player = (RelativeLayout) rootView;

      id = R.id.player_bands;
      View playerBands = ViewBindings.findChildViewById(rootView, id);
      if (playerBands == null) {
        break missingId;
      }

      id = R.id.player_info;
      LinearLayout playerInfo = ViewBindings.findChildViewById(rootView, id);
      if (playerInfo == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.sleep;
      ImageView sleep = ViewBindings.findChildViewById(rootView, id);
      if (sleep == null) {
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
      View wavesBottom = ViewBindings.findChildViewById(rootView, id);
      if (wavesBottom == null) {
        break missingId;
      }

      // rootView and player get the same reference. Arguments must follow the private
      // constructor's parameter order, since several parameters share a type and a swap would
      // still compile.
      return new PlayerBinding((RelativeLayout) rootView, audioOrigin, dateTxt, directoView,
          expandIcon, gradient, loading, parteTxt, play, playContainer, player, playerBands,
          playerInfo, seekbar, sleep, spinnerEmisoras, text, title, wavesBottom);
    }
    // Reached only through a break. For example, a player layout without seekbar passes the first
    // eleven lookups, fails the twelfth and reports that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
