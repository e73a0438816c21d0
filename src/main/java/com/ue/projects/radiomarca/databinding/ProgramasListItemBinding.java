/*
 * Binds R.layout.programas_list_item, a program list row with schedule, presenter, section and
 * title text, a program image, and a favourite icon. inflate builds the row and calls bind. bind
 * resolves the six children by id, fails on the first one missing, and keeps them in public final
 * fields. An adapter can then set each row's content without repeated lookups.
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

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;
import com.ue.projects.radiomarca.R;

public final class ProgramasListItemBinding implements ViewBinding {
  /**
   * Row container, returned by getRoot. bind's cast guarantees it is a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomFont programasListHorario;

  @NonNull
  public final ImageView programasListImagen;

  @NonNull
  public final TextViewCustomFont programasListPresentador;

  @NonNull
  public final TextViewCustomFont programasListSection;

  @NonNull
  public final TextViewCustomFont programasListTitulo;

  /**
   * Favourite icon beside the title. It is required, so a layout variant without it cannot be
   * bound.
   */
  @NonNull
  public final ImageView programasListTituloFavorito;

  private ProgramasListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomFont programasListHorario, @NonNull ImageView programasListImagen,
      @NonNull TextViewCustomFont programasListPresentador,
      @NonNull TextViewCustomFont programasListSection, @NonNull TextViewCustomFont programasListTitulo,
      @NonNull ImageView programasListTituloFavorito) {
    this.rootView = rootView;
    this.programasListHorario = programasListHorario;
    this.programasListImagen = programasListImagen;
    this.programasListPresentador = programasListPresentador;
    this.programasListSection = programasListSection;
    this.programasListTitulo = programasListTitulo;
    this.programasListTituloFavorito = programasListTituloFavorito;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramasListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgramasListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.programas_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramasListItemBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      // id is reassigned before each lookup. For example, if horario and imagen are found but
      // presentador is not, the message names programas_list_presentador.
      id = R.id.programas_list_horario;
      TextViewCustomFont programasListHorario = ViewBindings.findChildViewById(rootView, id);
      if (programasListHorario == null) {
        break missingId;
      }

      id = R.id.programas_list_imagen;
      ImageView programasListImagen = ViewBindings.findChildViewById(rootView, id);
      if (programasListImagen == null) {
        break missingId;
      }

      id = R.id.programas_list_presentador;
      TextViewCustomFont programasListPresentador = ViewBindings.findChildViewById(rootView, id);
      if (programasListPresentador == null) {
        break missingId;
      }

      id = R.id.programas_list_section;
      TextViewCustomFont programasListSection = ViewBindings.findChildViewById(rootView, id);
      if (programasListSection == null) {
        break missingId;
      }

      id = R.id.programas_list_titulo;
      TextViewCustomFont programasListTitulo = ViewBindings.findChildViewById(rootView, id);
      if (programasListTitulo == null) {
        break missingId;
      }

      id = R.id.programas_list_titulo_favorito;
      ImageView programasListTituloFavorito = ViewBindings.findChildViewById(rootView, id);
      if (programasListTituloFavorito == null) {
        break missingId;
      }

      // Every required child is present at this point. A root that is not a LinearLayout makes
      // this cast throw ClassCastException.
      return new ProgramasListItemBinding((LinearLayout) rootView, programasListHorario,
          programasListImagen, programasListPresentador, programasListSection, programasListTitulo,
          programasListTituloFavorito);
    }
    // Turns the failed id into a package:type/entry resource name, which is embedded in the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
