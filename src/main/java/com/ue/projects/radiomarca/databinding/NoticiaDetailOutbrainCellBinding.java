/*
 * Binds the noticia_detail_outbrain_cell layout: a LinearLayout root with a container LinearLayout
 * and a logo ImageView, both found by id. inflate builds the tree and passes it to bind. bind
 * returns a binding only when both views exist; otherwise it throws naming the missing id,
 * checking the container first.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.radiomarca.R;

public final class NoticiaDetailOutbrainCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout noticiaDetailOutbrainCellContainer;

  @NonNull
  public final ImageView noticiaDetailOutbrainCellLogo;

  private NoticiaDetailOutbrainCellBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout noticiaDetailOutbrainCellContainer,
      @NonNull ImageView noticiaDetailOutbrainCellLogo) {
    this.rootView = rootView;
    this.noticiaDetailOutbrainCellContainer = noticiaDetailOutbrainCellContainer;
    this.noticiaDetailOutbrainCellLogo = noticiaDetailOutbrainCellLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticiaDetailOutbrainCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the result is detached and its root has no
    // layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticiaDetailOutbrainCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the parent only shapes layout params. A true attachToParent
    // needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.noticia_detail_outbrain_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticiaDetailOutbrainCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.noticia_detail_outbrain_cell_container;
      LinearLayout noticiaDetailOutbrainCellContainer = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailOutbrainCellContainer == null) {
        // When the container is missing, id keeps its value and the logo is never looked up.
        break missingId;
      }

      id = R.id.noticia_detail_outbrain_cell_logo;
      ImageView noticiaDetailOutbrainCellLogo = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailOutbrainCellLogo == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a LinearLayout throws ClassCastException
      // after both lookups have passed.
      return new NoticiaDetailOutbrainCellBinding((LinearLayout) rootView,
          noticiaDetailOutbrainCellContainer, noticiaDetailOutbrainCellLogo);
    }
    // Only a break reaches this, so id names the lookup that found nothing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
