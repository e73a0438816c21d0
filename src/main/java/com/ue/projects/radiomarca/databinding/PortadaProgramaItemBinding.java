/*
 * Gives typed access to five child views of the portada_programa_item layout, whose root is a
 * LinearLayout. Both inflate methods lead into bind. bind finds each view under the root in a
 * fixed order and throws on the first one missing, so a returned instance always has every field
 * set. The image field uses the app's PortadillaItemImageView type, so the layout must hold that
 * class or a subclass under programas_list_imagen.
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
import com.ue.projects.radiomarca.views.PortadillaItemImageView;

public final class PortadaProgramaItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView programasListHorario;

  @NonNull
  public final PortadillaItemImageView programasListImagen;

  @NonNull
  public final TextView programasListPresentador;

  @NonNull
  public final TextView programasListTitulo;

  @NonNull
  public final ImageView programasListTituloFavorito;

  /**
   * The order here must match bind's return call, which passes several TextViews in a row; a swap
   * would still compile.
   */
  private PortadaProgramaItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView programasListHorario, @NonNull PortadillaItemImageView programasListImagen,
      @NonNull TextView programasListPresentador, @NonNull TextView programasListTitulo,
      @NonNull ImageView programasListTituloFavorito) {
    this.rootView = rootView;
    this.programasListHorario = programasListHorario;
    this.programasListImagen = programasListImagen;
    this.programasListPresentador = programasListPresentador;
    this.programasListTitulo = programasListTitulo;
    this.programasListTituloFavorito = programasListTituloFavorito;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortadaProgramaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortadaProgramaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root itself. parent, if given,
    // only supplies layout params, and attachToParent true with a null parent fails at
    // parent.addView.
    View root = inflater.inflate(R.layout.portada_programa_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortadaProgramaItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // If programas_list_presentador is absent, id keeps that value when the block breaks, so the
    // message names it and the titulo and titulo_favorito ids are never looked up.
    missingId: {
      id = R.id.programas_list_horario;
      TextView programasListHorario = ViewBindings.findChildViewById(rootView, id);
      if (programasListHorario == null) {
        break missingId;
      }

      id = R.id.programas_list_imagen;
      // A view under this id that is not a PortadillaItemImageView throws ClassCastException at
      // this assignment instead of the missing-view error.
      PortadillaItemImageView programasListImagen = ViewBindings.findChildViewById(rootView, id);
      if (programasListImagen == null) {
        break missingId;
      }

      id = R.id.programas_list_presentador;
      TextView programasListPresentador = ViewBindings.findChildViewById(rootView, id);
      if (programasListPresentador == null) {
        break missingId;
      }

      id = R.id.programas_list_titulo;
      TextView programasListTitulo = ViewBindings.findChildViewById(rootView, id);
      if (programasListTitulo == null) {
        break missingId;
      }

      id = R.id.programas_list_titulo_favorito;
      ImageView programasListTituloFavorito = ViewBindings.findChildViewById(rootView, id);
      if (programasListTituloFavorito == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a LinearLayout, even after
      // every lookup succeeded.
      return new PortadaProgramaItemBinding((LinearLayout) rootView, programasListHorario,
          programasListImagen, programasListPresentador, programasListTitulo,
          programasListTituloFavorito);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
