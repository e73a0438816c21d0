/*
 * Binds the notification layout, a RelativeLayout holding close and play buttons, an icon, title
 * and text views and two images, to typed fields. inflate creates the layout and hands it to bind,
 * which looks up each of the seven child ids in turn. It throws with the resource name of the
 * first id that is absent; otherwise the result only holds the references.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.radiomarca.R;

public final class NotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton closeNot;

  @NonNull
  public final ImageView iconNot;

  @NonNull
  public final ImageButton playNot;

  @NonNull
  public final ImageView playerBands;

  @NonNull
  public final TextView textNot;

  @NonNull
  public final TextView titleNot;

  @NonNull
  public final ImageView wavesBottom;

  private NotificationBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton closeNot,
      @NonNull ImageView iconNot, @NonNull ImageButton playNot, @NonNull ImageView playerBands,
      @NonNull TextView textNot, @NonNull TextView titleNot, @NonNull ImageView wavesBottom) {
    this.rootView = rootView;
    this.closeNot = closeNot;
    this.iconNot = iconNot;
    this.playNot = playNot;
    this.playerBands = playerBands;
    this.textNot = textNot;
    this.titleNot = titleNot;
    this.wavesBottom = wavesBottom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params only; attaching is done separately so that
    // the returned root is the inflated layout rather than the parent.
    View root = inflater.inflate(R.layout.notification, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view that was not
    // found, so the code after the block can report that view.
    missingId: {
      id = R.id.close_not;
      ImageButton closeNot = ViewBindings.findChildViewById(rootView, id);
      if (closeNot == null) {
        break missingId;
      }

      id = R.id.icon_not;
      ImageView iconNot = ViewBindings.findChildViewById(rootView, id);
      if (iconNot == null) {
        break missingId;
      }

      id = R.id.play_not;
      ImageButton playNot = ViewBindings.findChildViewById(rootView, id);
      if (playNot == null) {
        break missingId;
      }

      id = R.id.player_bands;
      ImageView playerBands = ViewBindings.findChildViewById(rootView, id);
      if (playerBands == null) {
        break missingId;
      }

      id = R.id.text_not;
      TextView textNot = ViewBindings.findChildViewById(rootView, id);
      if (textNot == null) {
        break missingId;
      }

      id = R.id.title_not;
      TextView titleNot = ViewBindings.findChildViewById(rootView, id);
      if (titleNot == null) {
        break missingId;
      }

      id = R.id.waves_bottom;
      ImageView wavesBottom = ViewBindings.findChildViewById(rootView, id);
      if (wavesBottom == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all seven children are found; a root of any
      // other type throws ClassCastException here.
      return new NotificationBinding((RelativeLayout) rootView, closeNot, iconNot, playNot,
          playerBands, textNot, titleNot, wavesBottom);
    }
    // Reached only through a break; the NullPointerException carries the readable resource name
    // rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
