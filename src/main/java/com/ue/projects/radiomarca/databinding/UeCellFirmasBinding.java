/*
 * Binds ue_cell_firmas, a LinearLayout root with a custom-font date view and a LinearLayout
 * container, both required. inflate creates the view tree and passes it to bind. bind looks up the
 * date first and then the container, and it builds the holder only when both exist. Otherwise it
 * throws a NullPointerException carrying the name of the first id it could not find.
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

public final class UeCellFirmasBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomFont ueCmsItemDetailDate;

  @NonNull
  public final LinearLayout ueCmsItemDetailFirmasContainer;

  private UeCellFirmasBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomFont ueCmsItemDetailDate,
      @NonNull LinearLayout ueCmsItemDetailFirmasContainer) {
    this.rootView = rootView;
    this.ueCmsItemDetailDate = ueCmsItemDetailDate;
    this.ueCmsItemDetailFirmasContainer = ueCmsItemDetailFirmasContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellFirmasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellFirmasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while attaching is left to addView, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ue_cell_firmas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellFirmasBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that was missing. If the
    // date is absent, the container is never searched for.
    missingId: {
      id = R.id.ue_cms_item_detail_date;
      // findChildViewById returns null when no view under rootView carries this id.
      TextViewCustomFont ueCmsItemDetailDate = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemDetailDate == null) {
        break missingId;
      }

      id = R.id.ue_cms_item_detail_firmas_container;
      LinearLayout ueCmsItemDetailFirmasContainer = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemDetailFirmasContainer == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new UeCellFirmasBinding((LinearLayout) rootView, ueCmsItemDetailDate,
          ueCmsItemDetailFirmasContainer);
    }
    // getResourceName gives the package:type/entry form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
