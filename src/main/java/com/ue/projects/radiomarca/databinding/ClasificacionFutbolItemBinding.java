/*
 * Turns the clasificacion_futbol_item layout, a LinearLayout row, into a typed holder for eleven
 * child views: nine TextViews, one plain View and one ImageView. Both inflate overloads produce
 * the row and then call bind. bind finds every child by ID in a fixed order and throws a
 * NullPointerException naming the first one missing. Fields never change after construction, so a
 * binding always refers to the same row's views.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.radiomarca.R;

/**
 * An instance exists only after bind has found all eleven children, so every public field is
 * non-null on any instance.
 */
public final class ClasificacionFutbolItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView clasificacionFutbolItemEmpates;

  @NonNull
  public final TextView clasificacionFutbolItemEquipo;

  @NonNull
  public final TextView clasificacionFutbolItemGanados;

  @NonNull
  public final TextView clasificacionFutbolItemGolesContra;

  @NonNull
  public final TextView clasificacionFutbolItemGolesFavor;

  @NonNull
  public final TextView clasificacionFutbolItemJugados;

  @NonNull
  public final TextView clasificacionFutbolItemPerdidos;

  @NonNull
  public final TextView clasificacionFutbolItemPuesto;

  @NonNull
  public final TextView clasificacionFutbolItemPuntos;

  /**
   * Typed as plain View, so the layout may use any view class for this ID; callers must cast it
   * before using widget-specific methods.
   */
  @NonNull
  public final View classificationFootballFlagPosition;

  @NonNull
  public final ImageView classificationFootballShield;

  /**
   * Private; bind is the only caller, and it passes views it has already checked for null, in this
   * parameter order.
   */
  private ClasificacionFutbolItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView clasificacionFutbolItemEmpates,
      @NonNull TextView clasificacionFutbolItemEquipo,
      @NonNull TextView clasificacionFutbolItemGanados,
      @NonNull TextView clasificacionFutbolItemGolesContra,
      @NonNull TextView clasificacionFutbolItemGolesFavor,
      @NonNull TextView clasificacionFutbolItemJugados,
      @NonNull TextView clasificacionFutbolItemPerdidos,
      @NonNull TextView clasificacionFutbolItemPuesto,
      @NonNull TextView clasificacionFutbolItemPuntos,
      @NonNull View classificationFootballFlagPosition,
      @NonNull ImageView classificationFootballShield) {
    this.rootView = rootView;
    this.clasificacionFutbolItemEmpates = clasificacionFutbolItemEmpates;
    this.clasificacionFutbolItemEquipo = clasificacionFutbolItemEquipo;
    this.clasificacionFutbolItemGanados = clasificacionFutbolItemGanados;
    this.clasificacionFutbolItemGolesContra = clasificacionFutbolItemGolesContra;
    this.clasificacionFutbolItemGolesFavor = clasificacionFutbolItemGolesFavor;
    this.clasificacionFutbolItemJugados = clasificacionFutbolItemJugados;
    this.clasificacionFutbolItemPerdidos = clasificacionFutbolItemPerdidos;
    this.clasificacionFutbolItemPuesto = clasificacionFutbolItemPuesto;
    this.clasificacionFutbolItemPuntos = clasificacionFutbolItemPuntos;
    this.classificationFootballFlagPosition = classificationFootballFlagPosition;
    this.classificationFootballShield = classificationFootballShield;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument form with a null parent and attachToParent false, so the row comes
   * back detached and without parent-derived layout parameters.
   */
  @NonNull
  public static ClasificacionFutbolItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true appends the row to parent before binding and needs a non-null parent,
   * since addView is called on it.
   */
  @NonNull
  public static ClasificacionFutbolItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so that root is the row's own LinearLayout; inflating
    // attached would return parent instead, and bind would then cast the wrong view.
    View root = inflater.inflate(R.layout.clasificacion_futbol_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run top to bottom and stop at the first failure, so only one missing ID is ever
   * reported. For example, if both goles_contra and puntos are absent, the message names
   * goles_contra because it is looked up earlier.
   */
  @NonNull
  public static ClasificacionFutbolItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clasificacion_futbol_item_empates;
      // A view that exists under this ID but is not a TextView fails at this assignment with
      // ClassCastException, not with the missing-ID error.
      TextView clasificacionFutbolItemEmpates = ViewBindings.findChildViewById(rootView, id);
      if (clasificacionFutbolItemEmpates == null) {
        break missingId;
      }

      id = R.id.clasificacion_futbol_item_equipo;
      TextView clasificacionFutbolItemEquipo = ViewBindings.findChildViewById(rootView, id);
      if (clasificacionFutbolItemEquipo == null) {
        break missingId;
      }

      id = R.id.clasificacion_futbol_item_ganados;
      TextView clasificacionFutbolItemGanados = ViewBindings.findChildViewById(rootView, id);
      if (clasificacionFutbolItemGanados == null) {
        break missingId;
      }

      id = R.id.clasificacion_futbol_item_goles_contra;
      TextView clasificacionFutbolItemGolesContra = ViewBindings.findChildViewById(rootView, id);
      if (clasificacionFutbolItemGolesContra == null) {
        break missingId;
      }

      id = R.id.clasificacion_futbol_item_goles_favor;
      TextView clasificacionFutbolItemGolesFavor = ViewBindings.findChildViewById(rootView, id);
      if (clasificacionFutbolItemGolesFavor == null) {
        break missingId;
      }

      id = R.id.clasificacion_futbol_item_jugados;
      TextView clasificacionFutbolItemJugados = ViewBindings.findChildViewById(rootView, id);
      if (clasificacionFutbolItemJugados == null) {
        break missingId;
      }

      id = R.id.clasificacion_futbol_item_perdidos;
      TextView clasificacionFutbolItemPerdidos = ViewBindings.findChildViewById(rootView, id);
      if (clasificacionFutbolItemPerdidos == null) {
        break missingId;
      }

      id = R.id.clasificacion_futbol_item_puesto;
      TextView clasificacionFutbolItemPuesto = ViewBindings.findChildViewById(rootView, id);
      if (clasificacionFutbolItemPuesto == null) {
        break missingId;
      }

      id = R.id.clasificacion_futbol_item_puntos;
      TextView clasificacionFutbolItemPuntos = ViewBindings.findChildViewById(rootView, id);
      if (clasificacionFutbolItemPuntos == null) {
        break missingId;
      }

      id = R.id.classification_football_flag_position;
      // Looked up as View, so any view type with this ID passes; only its absence can make bind
      // fail here.
      View classificationFootballFlagPosition = ViewBindings.findChildViewById(rootView, id);
      if (classificationFootballFlagPosition == null) {
        break missingId;
      }

      id = R.id.classification_football_shield;
      ImageView classificationFootballShield = ViewBindings.findChildViewById(rootView, id);
      if (classificationFootballShield == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child has been found, so a wrong root
      // type surfaces as ClassCastException at this point.
      return new ClasificacionFutbolItemBinding((LinearLayout) rootView,
          clasificacionFutbolItemEmpates, clasificacionFutbolItemEquipo,
          clasificacionFutbolItemGanados, clasificacionFutbolItemGolesContra,
          clasificacionFutbolItemGolesFavor, clasificacionFutbolItemJugados,
          clasificacionFutbolItemPerdidos, clasificacionFutbolItemPuesto,
          clasificacionFutbolItemPuntos, classificationFootballFlagPosition,
          classificationFootballShield);
    }
    // id still holds the failing lookup's ID, for example classification_football_shield if only
    // the last lookup returned null. getResourceName turns it into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
