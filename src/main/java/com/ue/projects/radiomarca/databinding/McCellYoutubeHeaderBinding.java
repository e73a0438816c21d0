/*
 * Gives typed access to the mc_cell_youtube_header layout: a FrameLayout root with one required
 * YoutubePlayerView. inflate builds the tree, optionally attaches it, and passes the root to bind.
 * bind finds the player by id and constructs the binding, or throws a NullPointerException naming
 * the id.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.videos.youtube.YoutubePlayerView;
import com.ue.projects.radiomarca.R;

public final class McCellYoutubeHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up by the same id as in McCellYoutubeBinding; only the inflated layout resource differs
   * between the two.
   */
  @NonNull
  public final YoutubePlayerView youtubePlayerView;

  private McCellYoutubeHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull YoutubePlayerView youtubePlayerView) {
    this.rootView = rootView;
    this.youtubePlayerView = youtubePlayerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static McCellYoutubeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; when attachToParent is true the root is added afterwards with
   * addView, so parent must be non-null then.
   */
  @NonNull
  public static McCellYoutubeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mc_cell_youtube_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a FrameLayout, or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static McCellYoutubeHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.youtube_player_view;
      YoutubePlayerView youtubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlayerView == null) {
        break missingId;
      }

      return new McCellYoutubeHeaderBinding((FrameLayout) rootView, youtubePlayerView);
    }
    // Reached only when the player was not found; the message carries the full resource name of
    // youtube_player_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
