/*
 * Binds the servicio_notificaciones_item layout: a LinearLayout row holding a separator view, a
 * container, a custom-font text view and a SwitchCompat. inflate produces the view tree and passes
 * it to bind, which looks up the four children by id in a fixed order. It builds the holder only
 * when every lookup succeeds. If any id is absent, bind throws instead of returning a partial
 * binding, so the public fields can be read without null checks.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;
import com.ue.projects.radiomarca.R;

public final class ServicioNotificacionesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View emisoraItemLineSeparator;

  @NonNull
  public final LinearLayout emisoraItemNameCheckboxContainer;

  @NonNull
  public final TextViewCustomFont servicioNotificacionNombre;

  @NonNull
  public final SwitchCompat servicioNotificacionSwitch;

  private ServicioNotificacionesItemBinding(@NonNull LinearLayout rootView,
      @NonNull View emisoraItemLineSeparator,
      @NonNull LinearLayout emisoraItemNameCheckboxContainer,
      @NonNull TextViewCustomFont servicioNotificacionNombre,
      @NonNull SwitchCompat servicioNotificacionSwitch) {
    this.rootView = rootView;
    this.emisoraItemLineSeparator = emisoraItemLineSeparator;
    this.emisoraItemNameCheckboxContainer = emisoraItemNameCheckboxContainer;
    this.servicioNotificacionNombre = servicioNotificacionNombre;
    this.servicioNotificacionSwitch = servicioNotificacionSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServicioNotificacionesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServicioNotificacionesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to derive layout params for the root; attaching is left to the
    // explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.servicio_notificaciones_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServicioNotificacionesItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its search. A break out of this labelled block therefore leaves
    // id naming the view that was not found. For example, if the separator is found but the
    // container is not, id ends as R.id.emisora_item_name_checkbox_container.
    missingId: {
      id = R.id.emisora_item_line_separator;
      // findChildViewById returns null when no view with this id is found under rootView, and that
      // null is the break condition.
      View emisoraItemLineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (emisoraItemLineSeparator == null) {
        break missingId;
      }

      id = R.id.emisora_item_name_checkbox_container;
      LinearLayout emisoraItemNameCheckboxContainer = ViewBindings.findChildViewById(rootView, id);
      if (emisoraItemNameCheckboxContainer == null) {
        break missingId;
      }

      id = R.id.servicio_notificacion_nombre;
      TextViewCustomFont servicioNotificacionNombre = ViewBindings.findChildViewById(rootView, id);
      if (servicioNotificacionNombre == null) {
        break missingId;
      }

      id = R.id.servicio_notificacion_switch;
      SwitchCompat servicioNotificacionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (servicioNotificacionSwitch == null) {
        break missingId;
      }

      // Reached only after all four lookups have returned views; a root that is not a LinearLayout
      // fails here with ClassCastException.
      return new ServicioNotificacionesItemBinding((LinearLayout) rootView,
          emisoraItemLineSeparator, emisoraItemNameCheckboxContainer, servicioNotificacionNombre,
          servicioNotificacionSwitch);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // names the missing layout id instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
