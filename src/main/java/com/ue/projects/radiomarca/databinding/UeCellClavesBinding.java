/*
 * Binds ue_cell_claves, a LinearLayout root with one required LinearLayout child looked up by id.
 * inflate builds the tree and calls bind. bind returns a holder only when the child is found and
 * otherwise throws, naming the missing id.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.radiomarca.R;

public final class UeCellClavesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout noticiaDetailClavesCellContainer;

  private UeCellClavesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout noticiaDetailClavesCellContainer) {
    this.rootView = rootView;
    this.noticiaDetailClavesCellContainer = noticiaDetailClavesCellContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellClavesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellClavesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the view joins parent through addView, and only on
    // request.
    View root = inflater.inflate(R.layout.ue_cell_claves, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellClavesBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block exits early on a failed lookup, and id keeps the value it had at the
    // break so the message below can name it.
    missingId: {
      id = R.id.noticia_detail_claves_cell_container;
      // The search covers views under rootView and returns null when nothing has this id.
      LinearLayout noticiaDetailClavesCellContainer = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailClavesCellContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the child is found, so a missing child is
      // reported before a wrong root type.
      return new UeCellClavesBinding((LinearLayout) rootView, noticiaDetailClavesCellContainer);
    }
    // getResourceName converts the int id to its package:type/entry form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
