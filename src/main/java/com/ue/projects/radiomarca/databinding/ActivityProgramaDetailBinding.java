/*
 * Holds typed references to the program detail screen's views: the audio player, the connectivity
 * banner binding, a content container, a text view and a toolbar. inflate builds the LinearLayout
 * tree and hands it to bind. bind checks each child in order, throwing a NullPointerException that
 * names the first missing id, and otherwise returns a fully populated instance.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.audioplayer.AudioPlayerView;

public final class ActivityProgramaDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView. The root layout is exposed under its own id name as well as
   * through getRoot.
   */
  @NonNull
  public final LinearLayout activityProgramaLayout;

  @NonNull
  public final AudioPlayerView audioPlayer;

  @NonNull
  public final ConnectivityOffInfoBinding connectivityInfo;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView programaDetailEscuchaDirecto;

  @NonNull
  public final Toolbar toolbar;

  private ActivityProgramaDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityProgramaLayout, @NonNull AudioPlayerView audioPlayer,
      @NonNull ConnectivityOffInfoBinding connectivityInfo, @NonNull FrameLayout container,
      @NonNull TextView programaDetailEscuchaDirecto, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityProgramaLayout = activityProgramaLayout;
    this.audioPlayer = audioPlayer;
    this.connectivityInfo = connectivityInfo;
    this.container = container;
    this.programaDetailEscuchaDirecto = programaDetailEscuchaDirecto;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProgramaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProgramaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the new root rather than the parent. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_programa_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProgramaDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is used for this field instead of being looked up, because the child
      // search below starts beneath rootView. The cast fails with ClassCastException if the view
      // is not a LinearLayout.
      LinearLayout activityProgramaLayout = (LinearLayout) rootView;

      id = R.id.audio_player;
      // A null result means the layout has no view with this id. The break carries control to the
      // throw, with id still set to this view's id.
      AudioPlayerView audioPlayer = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayer == null) {
        break missingId;
      }

      id = R.id.connectivity_info;
      View connectivity_info = ViewBindings.findChildViewById(rootView, id);
      if (connectivity_info == null) {
        break missingId;
      }
      // Reached only when the included view exists; its children are resolved by the nested
      // binding.
      ConnectivityOffInfoBinding connectivityInfo = ConnectivityOffInfoBinding.bind(connectivity_info);

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.programa_detail_escucha_directo;
      TextView programaDetailEscuchaDirecto = ViewBindings.findChildViewById(rootView, id);
      if (programaDetailEscuchaDirecto == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Every reference has passed its null check by this point, so all fields of the new instance
      // are non-null.
      return new ActivityProgramaDetailBinding((LinearLayout) rootView, activityProgramaLayout,
          audioPlayer, connectivityInfo, container, programaDetailEscuchaDirecto, toolbar);
    }
    // Converts the last attempted id into its resource name for the message. For instance, a
    // missing toolbar yields a message ending ":id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
