/*
 * Holds typed references to the YouTube fragment layout's views. An inflate call builds the tree
 * from R.layout.mc_youtube_fragment and passes its root to bind. bind finds four required children
 * by id and stores them, with the root, in final fields. A caller can also pass an already
 * inflated root straight to bind, which runs the same lookups. If any child is missing, bind
 * throws and no binding is built.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.radiomarca.R;

public final class McYoutubeFragmentBinding implements ViewBinding {
  /**
   * Set from the view given to bind, which casts it to FrameLayout, so a root of any other type
   * fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageDetailYoutube;

  @NonNull
  public final FrameLayout youtubeContainer;

  @NonNull
  public final FrameLayout youtubePlaceholder;

  @NonNull
  public final ImageView youtubePlay;

  private McYoutubeFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageDetailYoutube, @NonNull FrameLayout youtubeContainer,
      @NonNull FrameLayout youtubePlaceholder, @NonNull ImageView youtubePlay) {
    this.rootView = rootView;
    this.imageDetailYoutube = imageDetailYoutube;
    this.youtubeContainer = youtubeContainer;
    this.youtubePlaceholder = youtubePlaceholder;
    this.youtubePlay = youtubePlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static McYoutubeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static McYoutubeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // without adding the view, so the call returns the layout's own root for bind; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.mc_youtube_fragment, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static McYoutubeFragmentBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Each lookup that returns null breaks out of this labeled block, skipping the constructor and
    // reaching the error path with id still naming the first missing view, in the order image,
    // container, placeholder, play.
    missingId: {
      id = R.id.image_detail_youtube;
      ImageView imageDetailYoutube = ViewBindings.findChildViewById(rootView, id);
      if (imageDetailYoutube == null) {
        break missingId;
      }

      id = R.id.youtube_container;
      FrameLayout youtubeContainer = ViewBindings.findChildViewById(rootView, id);
      if (youtubeContainer == null) {
        break missingId;
      }

      id = R.id.youtube_placeholder;
      FrameLayout youtubePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlaceholder == null) {
        break missingId;
      }

      id = R.id.youtube_play;
      ImageView youtubePlay = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlay == null) {
        break missingId;
      }

      return new McYoutubeFragmentBinding((FrameLayout) rootView, imageDetailYoutube,
          youtubeContainer, youtubePlaceholder, youtubePlay);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so an absent play
    // icon is reported under its youtube_play entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
