/*
 * Binds the fragment_favoritos layout: a LinearLayout root with a RecyclerViewObservable list plus
 * included sub-layouts for the empty and progress states. bind looks up the three children by id
 * in order and wraps the two included subtrees in their own bindings as it goes. Only then does it
 * build this object; the first absent child aborts with its resource name.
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

import com.ue.projects.framework.uecoreeditorial.views.RecyclerViewObservable;
import com.ue.projects.radiomarca.R;

public final class FragmentFavoritosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding whose root is the view found under R.id.favoritos_empty; its inner views are
   * reached through it.
   */
  @NonNull
  public final EmptyFavoritosListViewBinding favoritosEmpty;

  @NonNull
  public final RecyclerViewObservable programasListContainer;

  @NonNull
  public final UeCmsListProgressBinding programasProgress;

  private FragmentFavoritosBinding(@NonNull LinearLayout rootView,
      @NonNull EmptyFavoritosListViewBinding favoritosEmpty,
      @NonNull RecyclerViewObservable programasListContainer,
      @NonNull UeCmsListProgressBinding programasProgress) {
    this.rootView = rootView;
    this.favoritosEmpty = favoritosEmpty;
    this.programasListContainer = programasListContainer;
    this.programasProgress = programasProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoritosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below, so a true attachToParent needs a non-null parent or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_favoritos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritosBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.favoritos_empty;
      View favoritosEmpty = ViewBindings.findChildViewById(rootView, id);
      if (favoritosEmpty == null) {
        break missingId;
      }
      // Bound right after its lookup, so an exception from the nested bind surfaces before
      // programas_list_container is searched.
      EmptyFavoritosListViewBinding binding_favoritosEmpty = EmptyFavoritosListViewBinding.bind(favoritosEmpty);

      id = R.id.programas_list_container;
      RecyclerViewObservable programasListContainer = ViewBindings.findChildViewById(rootView, id);
      if (programasListContainer == null) {
        break missingId;
      }

      // Example: with favoritos_empty and programas_list_container present but programas_progress
      // absent, the break leaves id at R.id.programas_progress.
      id = R.id.programas_progress;
      View programasProgress = ViewBindings.findChildViewById(rootView, id);
      if (programasProgress == null) {
        break missingId;
      }
      UeCmsListProgressBinding binding_programasProgress = UeCmsListProgressBinding.bind(programasProgress);

      // Requires a LinearLayout root; otherwise ClassCastException is thrown here.
      return new FragmentFavoritosBinding((LinearLayout) rootView, binding_favoritosEmpty,
          programasListContainer, binding_programasProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
