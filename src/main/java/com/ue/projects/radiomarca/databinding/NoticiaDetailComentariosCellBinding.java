/*
 * Gives typed access to the views of the noticia_detail_comentarios_cell layout, whose root is a
 * FrameLayout. Both inflate overloads build the view tree and pass it to bind. bind casts the
 * root, finds the button container, image and label by id, and returns a binding holding them, or
 * throws naming the first id it could not find. All fields are final and set once in the private
 * constructor, so a binding stays tied to one view tree.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.radiomarca.R;

public final class NoticiaDetailComentariosCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout commentsCellContainer;

  @NonNull
  public final ConstraintLayout commentsCellContainerBtn;

  @NonNull
  public final ImageView commentsCellImg;

  @NonNull
  public final TextView commentsCellLabel;

  private NoticiaDetailComentariosCellBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout commentsCellContainer,
      @NonNull ConstraintLayout commentsCellContainerBtn, @NonNull ImageView commentsCellImg,
      @NonNull TextView commentsCellLabel) {
    this.rootView = rootView;
    this.commentsCellContainer = commentsCellContainer;
    this.commentsCellContainerBtn = commentsCellContainerBtn;
    this.commentsCellImg = commentsCellImg;
    this.commentsCellLabel = commentsCellLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticiaDetailComentariosCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), so the result is detached and its root gets no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticiaDetailComentariosCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the parent only supplies layout params. Attaching is done by
    // addView below, which means parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.noticia_detail_comentarios_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticiaDetailComentariosCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException instead of the missing-view error.
      FrameLayout commentsCellContainer = (FrameLayout) rootView;

      id = R.id.comments_cell__container_btn;
      ConstraintLayout commentsCellContainerBtn = ViewBindings.findChildViewById(rootView, id);
      if (commentsCellContainerBtn == null) {
        // The break leaves id at this lookup's value, so the error names the first missing view in
        // check order. For example, with both the image and the label absent, only
        // comments_cell__img is reported.
        break missingId;
      }

      id = R.id.comments_cell__img;
      ImageView commentsCellImg = ViewBindings.findChildViewById(rootView, id);
      if (commentsCellImg == null) {
        break missingId;
      }

      id = R.id.comments_cell__label;
      TextView commentsCellLabel = ViewBindings.findChildViewById(rootView, id);
      if (commentsCellLabel == null) {
        break missingId;
      }

      return new NoticiaDetailComentariosCellBinding((FrameLayout) rootView, commentsCellContainer,
          commentsCellContainerBtn, commentsCellImg, commentsCellLabel);
    }
    // Reached only through a break, with id holding the last id assigned before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
