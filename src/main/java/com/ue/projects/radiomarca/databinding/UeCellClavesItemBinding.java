/*
 * Binds ue_cell_claves_item, a RelativeLayout holding four TextViews: a number, a text, an item
 * title and a cell title. inflate creates the tree and passes it to bind. bind looks up the four
 * ids in a fixed order and constructs the holder only when all of them resolve. The first id that
 * cannot be found stops the search and is named in a NullPointerException, so a built holder has
 * every field set.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.radiomarca.R;

public final class UeCellClavesItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView noticiaDetailClavesCellItemNumber;

  @NonNull
  public final TextView noticiaDetailClavesCellItemText;

  @NonNull
  public final TextView noticiaDetailClavesCellItemTitleText;

  @NonNull
  public final TextView noticiaDetailClavesCellTitleText;

  private UeCellClavesItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView noticiaDetailClavesCellItemNumber,
      @NonNull TextView noticiaDetailClavesCellItemText,
      @NonNull TextView noticiaDetailClavesCellItemTitleText,
      @NonNull TextView noticiaDetailClavesCellTitleText) {
    this.rootView = rootView;
    this.noticiaDetailClavesCellItemNumber = noticiaDetailClavesCellItemNumber;
    this.noticiaDetailClavesCellItemText = noticiaDetailClavesCellItemText;
    this.noticiaDetailClavesCellItemTitleText = noticiaDetailClavesCellItemTitleText;
    this.noticiaDetailClavesCellTitleText = noticiaDetailClavesCellTitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellClavesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellClavesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is consulted only for layout params; attaching happens through addView when
    // attachToParent is true, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.ue_cell_claves_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellClavesItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order number, text, item title, cell title. A break after any of them
    // leaves id naming that view. For example, if the number and text are found but the item title
    // is absent, the message names noticia_detail_claves_cell_item_title_text, and the cell title
    // is never searched for.
    missingId: {
      id = R.id.noticia_detail_claves_cell_item_number;
      // findChildViewById yields null for an id absent from the tree under rootView, which
      // triggers the break.
      TextView noticiaDetailClavesCellItemNumber = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailClavesCellItemNumber == null) {
        break missingId;
      }

      id = R.id.noticia_detail_claves_cell_item_text;
      TextView noticiaDetailClavesCellItemText = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailClavesCellItemText == null) {
        break missingId;
      }

      id = R.id.noticia_detail_claves_cell_item_title_text;
      TextView noticiaDetailClavesCellItemTitleText = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailClavesCellItemTitleText == null) {
        break missingId;
      }

      id = R.id.noticia_detail_claves_cell_title_text;
      TextView noticiaDetailClavesCellTitleText = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailClavesCellTitleText == null) {
        break missingId;
      }

      // Only reached when all four lookups succeed; the cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new UeCellClavesItemBinding((RelativeLayout) rootView,
          noticiaDetailClavesCellItemNumber, noticiaDetailClavesCellItemText,
          noticiaDetailClavesCellItemTitleText, noticiaDetailClavesCellTitleText);
    }
    // The numeric id is turned into its package:type/entry resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
