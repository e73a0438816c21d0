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

/**
 * A view Binding object can inflate XML layout resources and provide safe access to resources
 * and views they contain. Each XML layout file is represented by a unique ViewBinding
 * class with all of the IDs assigned to their respective views, should ID be provided within
 * the layout.
 * Use the inflate or bind static methods to inflate the layout and
 * generate a binding or generate a binding for an already inflated view.
 */
public final class FragmentConfiguracionEmisoraBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's root must stay one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerViewObservable configuracionContent;

  /**
   * Holds the binding of an included layout; its inner views come from that binding.
   */
  @NonNull
  public final ErrorListViewBinding configuracionEmpty;

  @NonNull
  public final UeCmsListProgressBinding configuracionProgres;

  private FragmentConfiguracionEmisoraBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerViewObservable configuracionContent,
      @NonNull ErrorListViewBinding configuracionEmpty,
      @NonNull UeCmsListProgressBinding configuracionProgres) {
    this.rootView = rootView;
    this.configuracionContent = configuracionContent;
    this.configuracionEmpty = configuracionEmpty;
    this.configuracionProgres = configuracionProgres;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfiguracionEmisoraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfiguracionEmisoraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind sees the layout root itself.
    View root = inflater.inflate(R.layout.fragment_configuracion_emisora, parent, false);
    // A null parent here makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfiguracionEmisoraBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found ends the block with id naming it.
    missingId: {
      id = R.id.configuracion_content;
      RecyclerViewObservable configuracionContent = ViewBindings.findChildViewById(rootView, id);
      if (configuracionContent == null) {
        break missingId;
      }

      id = R.id.configuracion_empty;
      // Looked up as a plain View and bound only after the null check, so a missing include is
      // reported by this id.
      View configuracionEmpty = ViewBindings.findChildViewById(rootView, id);
      if (configuracionEmpty == null) {
        break missingId;
      }
      ErrorListViewBinding binding_configuracionEmpty = ErrorListViewBinding.bind(configuracionEmpty);

      id = R.id.configuracion_progres;
      View configuracionProgres = ViewBindings.findChildViewById(rootView, id);
      if (configuracionProgres == null) {
        break missingId;
      }
      UeCmsListProgressBinding binding_configuracionProgres = UeCmsListProgressBinding.bind(configuracionProgres);

      // Reached only when all three views exist; the cast assumes a LinearLayout root.
      return new FragmentConfiguracionEmisoraBinding((LinearLayout) rootView, configuracionContent,
          binding_configuracionEmpty, binding_configuracionProgres);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
