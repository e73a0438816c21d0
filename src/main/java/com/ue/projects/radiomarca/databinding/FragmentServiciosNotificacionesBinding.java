/*
 * Inflates or wraps the fragment_servicios_notificaciones layout and holds a
 * RecyclerViewObservable plus error and progress includes, each wrapped in its own binding. Both
 * inflate overloads reach bind, the single place where children are found, checked and assembled.
 * bind either returns a complete instance or throws on the first child it cannot find.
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

@SuppressWarnings("all")
public final class FragmentServiciosNotificacionesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The generic lookup casts to RecyclerViewObservable, so a view of another type under this id
   * causes a ClassCastException in bind.
   */
  @NonNull
  public final RecyclerViewObservable serviciosNotificacionesContainer;

  @NonNull
  public final ErrorListViewBinding serviciosNotificacionesError;

  @NonNull
  public final UeCmsListProgressBinding serviciosNotificacionesProgres;

  /**
   * Private: callers must go through inflate or bind, which check every argument first.
   */
  private FragmentServiciosNotificacionesBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerViewObservable serviciosNotificacionesContainer,
      @NonNull ErrorListViewBinding serviciosNotificacionesError,
      @NonNull UeCmsListProgressBinding serviciosNotificacionesProgres) {
    this.rootView = rootView;
    this.serviciosNotificacionesContainer = serviciosNotificacionesContainer;
    this.serviciosNotificacionesError = serviciosNotificacionesError;
    this.serviciosNotificacionesProgres = serviciosNotificacionesProgres;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiciosNotificacionesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiciosNotificacionesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attachToParent true calls addView afterwards
    // and then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_servicios_notificaciones, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiciosNotificacionesBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view can be named in the exception.
    int id;
    // A break on any null lookup skips the return and reaches the throw after the block.
    missingId: {
      id = R.id.servicios_notificaciones_container;
      RecyclerViewObservable serviciosNotificacionesContainer = ViewBindings.findChildViewById(rootView, id);
      if (serviciosNotificacionesContainer == null) {
        break missingId;
      }

      id = R.id.servicios_notificaciones_error;
      View serviciosNotificacionesError = ViewBindings.findChildViewById(rootView, id);
      if (serviciosNotificacionesError == null) {
        break missingId;
      }
      // A missing child inside the included error layout is reported by ErrorListViewBinding.bind,
      // not by this method.
      ErrorListViewBinding binding_serviciosNotificacionesError = ErrorListViewBinding.bind(serviciosNotificacionesError);

      id = R.id.servicios_notificaciones_progres;
      View serviciosNotificacionesProgres = ViewBindings.findChildViewById(rootView, id);
      if (serviciosNotificacionesProgres == null) {
        break missingId;
      }
      UeCmsListProgressBinding binding_serviciosNotificacionesProgres = UeCmsListProgressBinding.bind(serviciosNotificacionesProgres);

      // The bound root must be a FrameLayout for this cast to succeed.
      return new FragmentServiciosNotificacionesBinding((FrameLayout) rootView,
          serviciosNotificacionesContainer, binding_serviciosNotificacionesError,
          binding_serviciosNotificacionesProgres);
    }
    // id still holds the failed lookup. For example, with the container present but
    // servicios_notificaciones_error absent, the message names the error id even if the progress
    // view is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
