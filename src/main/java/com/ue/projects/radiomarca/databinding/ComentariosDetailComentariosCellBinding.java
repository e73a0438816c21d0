/*
 * Wraps one inflated comment-cell layout and holds typed references to its fifteen child views, so
 * callers reach them as fields instead of looking them up by id. Callers either go through
 * inflate, which builds the view tree from the comment-cell layout and hands it to bind, or call
 * bind directly on a view tree they already have. bind resolves every required child in a fixed
 * order and returns an instance only when all are present. Otherwise it throws with the resource
 * name of the first id it could not find. The object is immutable after construction, and getRoot
 * gives back the same LinearLayout that bind received.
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

public final class ComentariosDetailComentariosCellBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it is given to LinearLayout, so the layout's top
   * element has to be a LinearLayout or bind fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomFont comentariosDetailCellAnswer;

  @NonNull
  public final ImageView comentariosDetailCellAvatar;

  @NonNull
  public final TextView comentariosDetailCellBody;

  @NonNull
  public final TextViewCustomFont comentariosDetailCellDate;

  @NonNull
  public final TextViewCustomFont comentariosDetailCellOrder;

  @NonNull
  public final TextViewCustomFont comentariosDetailCellUsername;

  /**
   * Footer and header rows of the cell, exposed as LinearLayouts so callers can add children to
   * them or hide them as a group.
   */
  @NonNull
  public final LinearLayout comentariosDetailComentariosCellFooterContainer;

  @NonNull
  public final LinearLayout comentariosDetailComentariosCellHeaderContainer;

  @NonNull
  public final TextView comentariosDetailLetraText;

  @NonNull
  public final TextViewCustomFont comentariosDetailNegativos;

  @NonNull
  public final TextViewCustomFont comentariosDetailPositivos;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView imgNegative;

  @NonNull
  public final ImageView imgPositive;

  /**
   * Looked up as a TextViewCustomFont rather than an ImageView, so the element under this id in
   * the layout has to be that type or a subclass, or the assignment in bind throws a
   * ClassCastException.
   */
  @NonNull
  public final TextViewCustomFont imgReport;

  /**
   * Private, so bind is the only way to get an instance, and bind reaches this call only after
   * every lookup returned non-null, which makes all fields non-null.
   */
  private ComentariosDetailComentariosCellBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomFont comentariosDetailCellAnswer,
      @NonNull ImageView comentariosDetailCellAvatar, @NonNull TextView comentariosDetailCellBody,
      @NonNull TextViewCustomFont comentariosDetailCellDate,
      @NonNull TextViewCustomFont comentariosDetailCellOrder,
      @NonNull TextViewCustomFont comentariosDetailCellUsername,
      @NonNull LinearLayout comentariosDetailComentariosCellFooterContainer,
      @NonNull LinearLayout comentariosDetailComentariosCellHeaderContainer,
      @NonNull TextView comentariosDetailLetraText,
      @NonNull TextViewCustomFont comentariosDetailNegativos,
      @NonNull TextViewCustomFont comentariosDetailPositivos, @NonNull View dividerView,
      @NonNull ImageView imgNegative, @NonNull ImageView imgPositive,
      @NonNull TextViewCustomFont imgReport) {
    this.rootView = rootView;
    this.comentariosDetailCellAnswer = comentariosDetailCellAnswer;
    this.comentariosDetailCellAvatar = comentariosDetailCellAvatar;
    this.comentariosDetailCellBody = comentariosDetailCellBody;
    this.comentariosDetailCellDate = comentariosDetailCellDate;
    this.comentariosDetailCellOrder = comentariosDetailCellOrder;
    this.comentariosDetailCellUsername = comentariosDetailCellUsername;
    this.comentariosDetailComentariosCellFooterContainer = comentariosDetailComentariosCellFooterContainer;
    this.comentariosDetailComentariosCellHeaderContainer = comentariosDetailComentariosCellHeaderContainer;
    this.comentariosDetailLetraText = comentariosDetailLetraText;
    this.comentariosDetailNegativos = comentariosDetailNegativos;
    this.comentariosDetailPositivos = comentariosDetailPositivos;
    this.dividerView = dividerView;
    this.imgNegative = imgNegative;
    this.imgPositive = imgPositive;
    this.imgReport = imgReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes from the XML have no parent to
   * resolve against; the caller must set layout params if it attaches the view itself.
   */
  @NonNull
  public static ComentariosDetailComentariosCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToParent false and adds the view afterwards. The parent still lets
   * the inflater build matching layout params for the root, and the returned root is the inflated
   * cell itself rather than the parent.
   */
  @NonNull
  public static ComentariosDetailComentariosCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.comentarios_detail_comentarios_cell, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree shaped like this layout, for example one a list adapter recycled, and
   * fails fast instead of returning a binding with null fields.
   */
  @NonNull
  public static ComentariosDetailComentariosCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The id variable is overwritten before each lookup, so after a break it still holds the id
      // that failed. For example, if the answer view is found but the avatar is not, id equals
      // comentarios_detail_cell_avatar when control leaves the block.
      id = R.id.comentarios_detail_cell_answer;
      // findChildViewById searches the views under rootView and returns null when none carries the
      // id; the generic return type is what casts the result to the field's declared type.
      TextViewCustomFont comentariosDetailCellAnswer = ViewBindings.findChildViewById(rootView, id);
      if (comentariosDetailCellAnswer == null) {
        break missingId;
      }

      id = R.id.comentarios_detail_cell_avatar;
      ImageView comentariosDetailCellAvatar = ViewBindings.findChildViewById(rootView, id);
      if (comentariosDetailCellAvatar == null) {
        break missingId;
      }

      id = R.id.comentarios_detail_cell_body;
      TextView comentariosDetailCellBody = ViewBindings.findChildViewById(rootView, id);
      if (comentariosDetailCellBody == null) {
        break missingId;
      }

      id = R.id.comentarios_detail_cell_date;
      TextViewCustomFont comentariosDetailCellDate = ViewBindings.findChildViewById(rootView, id);
      if (comentariosDetailCellDate == null) {
        break missingId;
      }

      id = R.id.comentarios_detail_cell_order;
      TextViewCustomFont comentariosDetailCellOrder = ViewBindings.findChildViewById(rootView, id);
      if (comentariosDetailCellOrder == null) {
        break missingId;
      }

      id = R.id.comentarios_detail_cell_username;
      TextViewCustomFont comentariosDetailCellUsername = ViewBindings.findChildViewById(rootView, id);
      if (comentariosDetailCellUsername == null) {
        break missingId;
      }

      id = R.id.comentarios_detail_comentarios_cell_footer_container;
      LinearLayout comentariosDetailComentariosCellFooterContainer = ViewBindings.findChildViewById(rootView, id);
      if (comentariosDetailComentariosCellFooterContainer == null) {
        break missingId;
      }

      id = R.id.comentarios_detail_comentarios_cell_header_container;
      LinearLayout comentariosDetailComentariosCellHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (comentariosDetailComentariosCellHeaderContainer == null) {
        break missingId;
      }

      id = R.id.comentarios_detail_letra_text;
      TextView comentariosDetailLetraText = ViewBindings.findChildViewById(rootView, id);
      if (comentariosDetailLetraText == null) {
        break missingId;
      }

      id = R.id.comentarios_detail_negativos;
      TextViewCustomFont comentariosDetailNegativos = ViewBindings.findChildViewById(rootView, id);
      if (comentariosDetailNegativos == null) {
        break missingId;
      }

      id = R.id.comentarios_detail_positivos;
      TextViewCustomFont comentariosDetailPositivos = ViewBindings.findChildViewById(rootView, id);
      if (comentariosDetailPositivos == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.imgNegative;
      ImageView imgNegative = ViewBindings.findChildViewById(rootView, id);
      if (imgNegative == null) {
        break missingId;
      }

      id = R.id.imgPositive;
      ImageView imgPositive = ViewBindings.findChildViewById(rootView, id);
      if (imgPositive == null) {
        break missingId;
      }

      id = R.id.imgReport;
      TextViewCustomFont imgReport = ViewBindings.findChildViewById(rootView, id);
      if (imgReport == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast repeats the requirement that the
      // root be a LinearLayout.
      return new ComentariosDetailComentariosCellBinding((LinearLayout) rootView,
          comentariosDetailCellAnswer, comentariosDetailCellAvatar, comentariosDetailCellBody,
          comentariosDetailCellDate, comentariosDetailCellOrder, comentariosDetailCellUsername,
          comentariosDetailComentariosCellFooterContainer,
          comentariosDetailComentariosCellHeaderContainer, comentariosDetailLetraText,
          comentariosDetailNegativos, comentariosDetailPositivos, dividerView, imgNegative, imgPositive,
          imgReport);
    }
    // getResourceName turns the numeric id into its full name, so the message reads like "Missing
    // required view with ID: com.ue.projects.radiomarca:id/comentarios_detail_cell_body" instead
    // of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
