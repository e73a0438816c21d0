/*
 * Binds the parrilla_item layout to typed fields for callers to fill. The layout is a LinearLayout
 * row with schedule, title, presenter, description, alert icon and image views. inflate creates
 * the row and passes it to bind, which checks that every expected child exists and builds the
 * binding, or throws naming the first missing id. The root is exposed twice, through getRoot and
 * as parrillaEmisionItem.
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
import com.ue.projects.radiomarca.views.PortadillaItemImageView;

public final class ParrillaItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind assigns the root view itself here instead of looking up a child.
   */
  @NonNull
  public final LinearLayout parrillaEmisionItem;

  @NonNull
  public final LinearLayout parrillaItemData;

  @NonNull
  public final TextView parrillaItemDescripcion;

  @NonNull
  public final TextView parrillaItemHorario;

  @NonNull
  public final ImageView parrillaItemIcAlerta;

  /**
   * The generic lookup is cast to this app view type at assignment, so a different view class
   * under that id fails with ClassCastException instead of returning null.
   */
  @NonNull
  public final PortadillaItemImageView parrillaItemImagen;

  @NonNull
  public final TextViewCustomFont parrillaItemPresentador;

  @NonNull
  public final LinearLayout parrillaItemTitle;

  @NonNull
  public final TextViewCustomFont parrillaItemTitulo;

  private ParrillaItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout parrillaEmisionItem, @NonNull LinearLayout parrillaItemData,
      @NonNull TextView parrillaItemDescripcion, @NonNull TextView parrillaItemHorario,
      @NonNull ImageView parrillaItemIcAlerta, @NonNull PortadillaItemImageView parrillaItemImagen,
      @NonNull TextViewCustomFont parrillaItemPresentador,
      @NonNull LinearLayout parrillaItemTitle, @NonNull TextViewCustomFont parrillaItemTitulo) {
    this.rootView = rootView;
    this.parrillaEmisionItem = parrillaEmisionItem;
    this.parrillaItemData = parrillaItemData;
    this.parrillaItemDescripcion = parrillaItemDescripcion;
    this.parrillaItemHorario = parrillaItemHorario;
    this.parrillaItemIcAlerta = parrillaItemIcAlerta;
    this.parrillaItemImagen = parrillaItemImagen;
    this.parrillaItemPresentador = parrillaItemPresentador;
    this.parrillaItemTitle = parrillaItemTitle;
    this.parrillaItemTitulo = parrillaItemTitulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParrillaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParrillaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the inflated row, not the parent, is returned. The parent only
    // lends layout params, and attaching happens below, which requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.parrilla_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParrillaItemBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException before any missing-child check.
    LinearLayout parrillaEmisionItem = (LinearLayout) rootView;

    int id;
    // Every lookup first stores its id; a null result breaks out of this block with that id still
    // set, and the code after the block turns it into the exception message.
    missingId: {
      id = R.id.parrilla_item_data;
      LinearLayout parrillaItemData = ViewBindings.findChildViewById(rootView, id);
      if (parrillaItemData == null) {
        break missingId;
      }

      id = R.id.parrilla_item_descripcion;
      TextView parrillaItemDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (parrillaItemDescripcion == null) {
        break missingId;
      }

      id = R.id.parrilla_item_horario;
      TextView parrillaItemHorario = ViewBindings.findChildViewById(rootView, id);
      if (parrillaItemHorario == null) {
        break missingId;
      }

      id = R.id.parrilla_item_ic_alerta;
      ImageView parrillaItemIcAlerta = ViewBindings.findChildViewById(rootView, id);
      if (parrillaItemIcAlerta == null) {
        break missingId;
      }

      id = R.id.parrilla_item_imagen;
      PortadillaItemImageView parrillaItemImagen = ViewBindings.findChildViewById(rootView, id);
      if (parrillaItemImagen == null) {
        break missingId;
      }

      id = R.id.parrilla_item_presentador;
      TextViewCustomFont parrillaItemPresentador = ViewBindings.findChildViewById(rootView, id);
      if (parrillaItemPresentador == null) {
        break missingId;
      }

      id = R.id.parrilla_item_title;
      LinearLayout parrillaItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (parrillaItemTitle == null) {
        break missingId;
      }

      id = R.id.parrilla_item_titulo;
      TextViewCustomFont parrillaItemTitulo = ViewBindings.findChildViewById(rootView, id);
      if (parrillaItemTitulo == null) {
        break missingId;
      }

      // rootView and parrillaEmisionItem receive the same reference, so changes made through
      // either field affect the one root view.
      return new ParrillaItemBinding((LinearLayout) rootView, parrillaEmisionItem,
          parrillaItemData, parrillaItemDescripcion, parrillaItemHorario, parrillaItemIcAlerta,
          parrillaItemImagen, parrillaItemPresentador, parrillaItemTitle, parrillaItemTitulo);
    }
    // Reached only through a break. For example, a row lacking parrilla_item_horario fails the
    // third lookup and reports that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
