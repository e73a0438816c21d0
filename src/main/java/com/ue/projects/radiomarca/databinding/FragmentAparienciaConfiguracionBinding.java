/*
 * Gives typed access to the fragment_apariencia_configuracion layout, a FrameLayout root around
 * one RecyclerViewObservable. inflate builds the layout and hands its root to bind. bind looks up
 * that single child and throws NullPointerException with its resource name if it is missing.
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

import com.ue.projects.framework.uecoreeditorial.views.RecyclerViewObservable;
import com.ue.projects.radiomarca.R;

public final class FragmentAparienciaConfiguracionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerViewObservable aparienciaContainer;

  /**
   * The constructor is private, so only bind creates instances, and only after the container was
   * found.
   */
  private FragmentAparienciaConfiguracionBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerViewObservable aparienciaContainer) {
    this.rootView = rootView;
    this.aparienciaContainer = aparienciaContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAparienciaConfiguracionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAparienciaConfiguracionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the view layout parameters for parent and returns the
    // inflated root itself, which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_apariencia_configuracion, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAparienciaConfiguracionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With only one lookup, a break can only mean apariencia_container was not found, and id still
    // holds that identifier for the message.
    missingId: {
      id = R.id.apariencia_container;
      RecyclerViewObservable aparienciaContainer = ViewBindings.findChildViewById(rootView, id);
      if (aparienciaContainer == null) {
        break missingId;
      }

      // The root must be a FrameLayout; otherwise this cast throws ClassCastException.
      return new FragmentAparienciaConfiguracionBinding((FrameLayout) rootView, aparienciaContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
