/*
 * Binds ue_cell_title, a LinearLayout root holding two required custom-font text views, a section
 * and a title. inflate builds the tree and passes it to bind. bind finds the section and then the
 * title, and it constructs the holder only when both are present. If one is missing, bind throws
 * with the resource name of the first absent id.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;
import com.ue.projects.radiomarca.R;

public final class UeCellTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomFont ueCmsItemDetailSection;

  @NonNull
  public final TextViewCustomFont ueCmsItemDetailTitle;

  private UeCellTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomFont ueCmsItemDetailSection,
      @NonNull TextViewCustomFont ueCmsItemDetailTitle) {
    this.rootView = rootView;
    this.ueCmsItemDetailSection = ueCmsItemDetailSection;
    this.ueCmsItemDetailTitle = ueCmsItemDetailTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only; the view is attached by addView when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ue_cell_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellTitleBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block leaves id on the failed lookup. For example, if the section is
    // present but the title is not, id is R.id.ue_cms_item_detail_title when the throw below runs.
    missingId: {
      id = R.id.ue_cms_item_detail_section;
      // findChildViewById returns null when no view with this id lies under rootView.
      TextViewCustomFont ueCmsItemDetailSection = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemDetailSection == null) {
        break missingId;
      }

      id = R.id.ue_cms_item_detail_title;
      TextViewCustomFont ueCmsItemDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemDetailTitle == null) {
        break missingId;
      }

      // Reached only after both lookups return views; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new UeCellTitleBinding((LinearLayout) rootView, ueCmsItemDetailSection,
          ueCmsItemDetailTitle);
    }
    // The int id is converted to its package:type/entry name so the exception names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
