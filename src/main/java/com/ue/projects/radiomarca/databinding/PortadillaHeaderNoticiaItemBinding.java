/*
 * Gives typed access to the views of the R.layout.portadilla_header_noticia_item news row: author,
 * section and title text, a highlight image with an icon, and the frame around that image. Both
 * inflate overloads build the view tree and pass it to bind. bind looks up each child by id once
 * and stores it in a public final field. Instances come only from inflate or bind, because the
 * constructor is private.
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
import com.ue.projects.radiomarca.views.PortadillaHighlightImageView;

public final class PortadillaHeaderNoticiaItemBinding implements ViewBinding {
  /**
   * Root of the row. bind casts the root to LinearLayout, so a root of any other type throws
   * ClassCastException before this field is set.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomFont ueCmsListItemAuthor;

  @NonNull
  public final PortadillaHighlightImageView ueCmsListItemImage;

  @NonNull
  public final ImageView ueCmsListItemImageIcon;

  @NonNull
  public final FrameLayout ueCmsListItemImagenContainer;

  @NonNull
  public final TextViewCustomFont ueCmsListItemSection;

  @NonNull
  public final TextViewCustomFont ueCmsListItemTitle;

  private PortadillaHeaderNoticiaItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomFont ueCmsListItemAuthor,
      @NonNull PortadillaHighlightImageView ueCmsListItemImage,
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

  /**
   * Inflates with a null parent and no attachment, so the root's own layout params from XML are
   * not applied.
   */
  @NonNull
  public static PortadillaHeaderNoticiaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches the view here, because false is passed. The parent only supplies
   * layout params. The root is added to the parent afterwards when attachToParent is true, so a
   * non-null parent is needed in that case.
   */
  @NonNull
  public static PortadillaHeaderNoticiaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.portadilla_header_noticia_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the six children in declaration order and stops at the first one that is absent. Views
   * nested at any depth under rootView are found.
   */
  @NonNull
  public static PortadillaHeaderNoticiaItemBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that failed. For
      // example, if the author view is found but the image view is not, the message names
      // ue_cms_list_item_image.
      id = R.id.ue_cms_list_item_author;
      TextViewCustomFont ueCmsListItemAuthor = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsListItemAuthor == null) {
        break missingId;
      }

      id = R.id.ue_cms_list_item_image;
      PortadillaHighlightImageView ueCmsListItemImage = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when all six lookups returned non-null, which is what makes every field safe
      // to mark @NonNull.
      return new PortadillaHeaderNoticiaItemBinding((LinearLayout) rootView, ueCmsListItemAuthor,
          ueCmsListItemImage, ueCmsListItemImageIcon, ueCmsListItemImagenContainer,
          ueCmsListItemSection, ueCmsListItemTitle);
    }
    // Converts the numeric id into its package:type/entry resource name so the error message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
