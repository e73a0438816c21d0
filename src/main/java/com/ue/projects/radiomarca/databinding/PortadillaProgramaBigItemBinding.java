/*
 * Binds the large program card in R.layout.portadilla_programa_big_item. The card holds two inner
 * LinearLayouts (content and schedule info), description, schedule, presenter, section and title
 * text, a program image, and a favourite icon beside the title. inflate builds the tree and
 * delegates to bind. bind resolves all nine children by id in a fixed order, aborts on the first
 * one missing, and passes them all to the private constructor. The resulting public final fields
 * let adapter or view code fill the card without further lookups.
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

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;
import com.ue.projects.radiomarca.R;

public final class PortadillaProgramaBigItemBinding implements ViewBinding {
  /**
   * Outer container of the card, exposed through getRoot. Its type is enforced by bind's cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Inner layout found by id under the root, separate from the root itself.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout emisionInfoHorarios;

  /**
   * A plain TextView, unlike the other text fields, which are TextViewCustomFont.
   */
  @NonNull
  public final TextView programasListDescription;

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
   * Favourite marker image tied to the title area. It is required, so bind fails if the layout
   * drops it.
   */
  @NonNull
  public final ImageView programasListTituloFavorito;

  private PortadillaProgramaBigItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout emisionInfoHorarios,
      @NonNull TextView programasListDescription,
      @NonNull TextViewCustomFont programasListHorario, @NonNull ImageView programasListImagen,
      @NonNull TextViewCustomFont programasListPresentador,
      @NonNull TextViewCustomFont programasListSection, @NonNull TextViewCustomFont programasListTitulo,
      @NonNull ImageView programasListTituloFavorito) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.emisionInfoHorarios = emisionInfoHorarios;
    this.programasListDescription = programasListDescription;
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
  public static PortadillaProgramaBigItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortadillaProgramaBigItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.portadilla_programa_big_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortadillaProgramaBigItemBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      // Assigning id before every lookup keeps the failing id available after the labeled break.
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.emision_info_horarios;
      LinearLayout emisionInfoHorarios = ViewBindings.findChildViewById(rootView, id);
      if (emisionInfoHorarios == null) {
        break missingId;
      }

      id = R.id.programas_list_description;
      TextView programasListDescription = ViewBindings.findChildViewById(rootView, id);
      if (programasListDescription == null) {
        break missingId;
      }

      id = R.id.programas_list_horario;
      TextViewCustomFont programasListHorario = ViewBindings.findChildViewById(rootView, id);
      if (programasListHorario == null) {
        break missingId;
      }

      // Typed as a plain ImageView, so any ImageView subclass in the layout with this id also
      // binds.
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

      // Reached only when all nine lookups succeeded. The root must be a LinearLayout, or the cast
      // throws.
      return new PortadillaProgramaBigItemBinding((LinearLayout) rootView, contentLayout,
          emisionInfoHorarios, programasListDescription, programasListHorario,
          programasListImagen, programasListPresentador, programasListSection, programasListTitulo,
          programasListTituloFavorito);
    }
    // Resolves the id captured at the failed check into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
