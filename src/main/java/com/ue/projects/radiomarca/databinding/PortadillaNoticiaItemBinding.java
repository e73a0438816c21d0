/*
 * Wraps the R.layout.portadilla_noticia_item news row. The row holds author, section and title
 * text, an item image with its overlay icon, and the frame containing them. inflate creates the
 * views and hands the root to bind. bind finds all six children by id, fails on the first one
 * missing, and stores them in public final fields. Callers then read the fields directly instead
 * of looking views up again.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.views.PortadillaItemImageView;

public final class PortadillaNoticiaItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is typed LinearLayout because bind casts the inflated root to that
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomFont ueCmsListItemAuthor;

  /**
   * A PortadillaItemImageView, so the view with this id in the layout must be of that class for
   * the lookup's generic cast to succeed.
   */
  @NonNull
  public final PortadillaItemImageView ueCmsListItemImage;

  @NonNull
  public final ImageView ueCmsListItemImageIcon;

  @NonNull
  public final FrameLayout ueCmsListItemImagenContainer;

  @NonNull
  public final TextViewCustomFont ueCmsListItemSection;

  @NonNull
  public final TextViewCustomFont ueCmsListItemTitle;

  private PortadillaNoticiaItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomFont ueCmsListItemAuthor,
      @NonNull PortadillaItemImageView ueCmsListItemImage,
      @NonNull ImageView ueCmsListItemImageIcon, @NonNull FrameLayout ueCmsListItemImagenContainer,
      @NonNull TextViewCustomFont ueCmsListItemSection,
      @NonNull TextViewCustomFont ueCmsListItemTitle) {
    this.rootView = rootView;
    this.ueCmsListItemAuthor = ueCmsListItemAuthor;
    this.ueCmsListItemImage = ueCmsListItemImage;
    this.ueCmsListItemImageIcon = ueCmsListItemImageIcon;
    this.ueCmsListItemImagenContainer = ueCmsListItemImagenContainer;
    this.ueCmsListItemSection = ueCmsListItemSection;
    this.ueCmsListItemTitle = ueCmsListItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortadillaNoticiaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortadillaNoticiaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater does not attach the view. Attachment is done by hand below
    // only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.portadilla_noticia_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortadillaNoticiaItemBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      // Each lookup first stores its id in id, so the failure path can name exactly which view was
      // not found.
      id = R.id.ue_cms_list_item_author;
      TextViewCustomFont ueCmsListItemAuthor = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsListItemAuthor == null) {
        break missingId;
      }

      id = R.id.ue_cms_list_item_image;
      PortadillaItemImageView ueCmsListItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsListItemImage == null) {
        break missingId;
      }

      id = R.id.ue_cms_list_item_image_icon;
      ImageView ueCmsListItemImageIcon = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsListItemImageIcon == null) {
        break missingId;
      }

      id = R.id.ue_cms_list_item_imagen_container;
      FrameLayout ueCmsListItemImagenContainer = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsListItemImagenContainer == null) {
        break missingId;
      }

      id = R.id.ue_cms_list_item_section;
      TextViewCustomFont ueCmsListItemSection = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsListItemSection == null) {
        break missingId;
      }

      id = R.id.ue_cms_list_item_title;
      TextViewCustomFont ueCmsListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsListItemTitle == null) {
        break missingId;
      }

      // Every required view is non-null at this point, so the constructor receives no nulls.
      return new PortadillaNoticiaItemBinding((LinearLayout) rootView, ueCmsListItemAuthor,
          ueCmsListItemImage, ueCmsListItemImageIcon, ueCmsListItemImagenContainer,
          ueCmsListItemSection, ueCmsListItemTitle);
    }
    // The id left over from the failed check becomes a readable resource name, and it is thrown as
    // a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
