/*
 * Binds R.layout.programa_detalle_item, the program detail view. It holds a description, a
 * favourite icon, a schedule, an image, a presenter and a title, plus an expandable list and an
 * image text container that the layout may omit. inflate creates the tree and calls bind. bind
 * treats those two views as optional and the rest as required. Callers must null-check
 * expandableList and programaDetailImagenText before use.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.images.UE169MeasuredImageView;
import com.ue.projects.radiomarca.R;

public final class ProgramaDetalleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * May be null when the inflated layout has no view with this id. bind stores whatever the lookup
   * returned.
   */
  @Nullable
  public final ExpandableListView expandableList;

  @NonNull
  public final TextView programaDetailDescripcion;

  @NonNull
  public final ImageView programaDetailFavorito;

  /**
   * Typed as plain View, so callers see only View methods and must cast to reach text or image
   * APIs.
   */
  @NonNull
  public final View programaDetailHorario;

  /**
   * A UE169MeasuredImageView, so the view with this id in the layout must be of that class.
   */
  @NonNull
  public final UE169MeasuredImageView programaDetailImagen;

  /**
   * Optional like expandableList, and left null when the layout lacks it.
   */
  @Nullable
  public final RelativeLayout programaDetailImagenText;

  @NonNull
  public final View programaDetailPresentador;

  @NonNull
  public final View programaDetailTitulo;

  private ProgramaDetalleItemBinding(@NonNull LinearLayout rootView,
      @Nullable ExpandableListView expandableList, @NonNull TextView programaDetailDescripcion,
      @NonNull ImageView programaDetailFavorito, @NonNull View programaDetailHorario,
      @NonNull UE169MeasuredImageView programaDetailImagen,
      @Nullable RelativeLayout programaDetailImagenText, @NonNull View programaDetailPresentador,
      @NonNull View programaDetailTitulo) {
    this.rootView = rootView;
    this.expandableList = expandableList;
    this.programaDetailDescripcion = programaDetailDescripcion;
    this.programaDetailFavorito = programaDetailFavorito;
    this.programaDetailHorario = programaDetailHorario;
    this.programaDetailImagen = programaDetailImagen;
    this.programaDetailImagenText = programaDetailImagenText;
    this.programaDetailPresentador = programaDetailPresentador;
    this.programaDetailTitulo = programaDetailTitulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramaDetalleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgramaDetalleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.programa_detalle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramaDetalleItemBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below; the
    // expandable list and the image text container are optional.
    int id;
    missingId: {
      // The result is not null-checked, so a missing list does not break out of the block and is
      // passed to the constructor as null.
      id = R.id.expandable_list;
      ExpandableListView expandableList = ViewBindings.findChildViewById(rootView, id);

      // This is the first required lookup. It overwrites id, so the optional expandable_list id
      // can never end up in the error message.
      id = R.id.programa_detail_descripcion;
      TextView programaDetailDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (programaDetailDescripcion == null) {
        break missingId;
      }

      id = R.id.programa_detail_favorito;
      ImageView programaDetailFavorito = ViewBindings.findChildViewById(rootView, id);
      if (programaDetailFavorito == null) {
        break missingId;
      }

      id = R.id.programa_detail_horario;
      View programaDetailHorario = ViewBindings.findChildViewById(rootView, id);
      if (programaDetailHorario == null) {
        break missingId;
      }

      id = R.id.programa_detail_imagen;
      UE169MeasuredImageView programaDetailImagen = ViewBindings.findChildViewById(rootView, id);
      if (programaDetailImagen == null) {
        break missingId;
      }

      id = R.id.programa_detail_imagen_text;
      // Optional again, with no break. If presentador is missing later, id is reassigned before
      // that check, so the message still names the right view.
      RelativeLayout programaDetailImagenText = ViewBindings.findChildViewById(rootView, id);

      id = R.id.programa_detail_presentador;
      View programaDetailPresentador = ViewBindings.findChildViewById(rootView, id);
      if (programaDetailPresentador == null) {
        break missingId;
      }

      id = R.id.programa_detail_titulo;
      View programaDetailTitulo = ViewBindings.findChildViewById(rootView, id);
      if (programaDetailTitulo == null) {
        break missingId;
      }

      // Required views are non-null here. The two optional ones may still be null, matching their
      // @Nullable fields.
      return new ProgramaDetalleItemBinding((LinearLayout) rootView, expandableList,
          programaDetailDescripcion, programaDetailFavorito, programaDetailHorario,
          programaDetailImagen, programaDetailImagenText, programaDetailPresentador,
          programaDetailTitulo);
    }
    // id holds the required view that was not found, and its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
