/*
 * Binds the noticia_detail_firmas_cell layout: a LinearLayout root holding five custom-font text
 * views and an inner LinearLayout container. Callers either inflate the layout through one of the
 * two inflate overloads, which both end in bind, or pass an already inflated tree straight to
 * bind. bind searches the tree for each id in a fixed order and constructs the binding only when
 * every view is present. Otherwise it throws a NullPointerException naming the first absent id.
 * The root is kept private and exposed only through getRoot.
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

public final class NoticiaDetailFirmasCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomFont ueCmsItemDetailAuthor;

  @NonNull
  public final TextViewCustomFont ueCmsItemDetailDate;

  @NonNull
  public final LinearLayout ueCmsItemDetailFirmasContainer;

  @NonNull
  public final TextViewCustomFont ueCmsItemDetailHour;

  @NonNull
  public final TextViewCustomFont ueCmsItemDetailLocation;

  @NonNull
  public final TextViewCustomFont ueCmsItemUpdate;

  private NoticiaDetailFirmasCellBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomFont ueCmsItemDetailAuthor,
      @NonNull TextViewCustomFont ueCmsItemDetailDate,
      @NonNull LinearLayout ueCmsItemDetailFirmasContainer,
      @NonNull TextViewCustomFont ueCmsItemDetailHour,
      @NonNull TextViewCustomFont ueCmsItemDetailLocation,
      @NonNull TextViewCustomFont ueCmsItemUpdate) {
    this.rootView = rootView;
    this.ueCmsItemDetailAuthor = ueCmsItemDetailAuthor;
    this.ueCmsItemDetailDate = ueCmsItemDetailDate;
    this.ueCmsItemDetailFirmasContainer = ueCmsItemDetailFirmasContainer;
    this.ueCmsItemDetailHour = ueCmsItemDetailHour;
    this.ueCmsItemDetailLocation = ueCmsItemDetailLocation;
    this.ueCmsItemUpdate = ueCmsItemUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticiaDetailFirmasCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, through the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticiaDetailFirmasCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets the parent contribute layout params without the inflater adding the
    // root to it.
    View root = inflater.inflate(R.layout.noticia_detail_firmas_cell, parent, false);
    if (attachToParent) {
      // parent is only dereferenced here, so a null parent is acceptable only when attachToParent
      // is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticiaDetailFirmasCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ue_cms_item_detail_author;
      // findChildViewById has a generic return type, so a view with this id but another class
      // fails with ClassCastException at this assignment, not with the missing-view error.
      TextViewCustomFont ueCmsItemDetailAuthor = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemDetailAuthor == null) {
        // Each break leaves id set to the lookup that failed. The checks run author, date,
        // container, hour, location, update, and only the first absent one is reported.
        break missingId;
      }

      id = R.id.ue_cms_item_detail_date;
      TextViewCustomFont ueCmsItemDetailDate = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemDetailDate == null) {
        break missingId;
      }

      id = R.id.ue_cms_item_detail_firmas_container;
      LinearLayout ueCmsItemDetailFirmasContainer = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemDetailFirmasContainer == null) {
        break missingId;
      }

      id = R.id.ue_cms_item_detail_hour;
      TextViewCustomFont ueCmsItemDetailHour = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemDetailHour == null) {
        break missingId;
      }

      id = R.id.ue_cms_item_detail_location;
      TextViewCustomFont ueCmsItemDetailLocation = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemDetailLocation == null) {
        break missingId;
      }

      id = R.id.ue_cms_item_update;
      TextViewCustomFont ueCmsItemUpdate = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemUpdate == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a missing child is reported before
      // a wrong root type would be.
      return new NoticiaDetailFirmasCellBinding((LinearLayout) rootView, ueCmsItemDetailAuthor,
          ueCmsItemDetailDate, ueCmsItemDetailFirmasContainer, ueCmsItemDetailHour,
          ueCmsItemDetailLocation, ueCmsItemUpdate);
    }
    // getResourceName turns the numeric id back into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
