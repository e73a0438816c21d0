/*
 * Binds the portadilla_album_item layout: a LinearLayout root with an image container, an image,
 * an icon and two TextViewCustomFont text views. Either inflate method inflates the layout and
 * calls bind. bind finds the five views in a fixed order and throws NullPointerException naming
 * the first id it cannot find. The private constructor is reached only after every lookup
 * succeeds, so each public field of a returned binding is non-null.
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

public final class PortadillaAlbumItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as PortadillaItemImageView, so the view under ue_cms_list_item_image must be that
   * class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final PortadillaItemImageView ueCmsListItemImage;

  @NonNull
  public final ImageView ueCmsListItemImageIcon;

  /**
   * Looked up by its own id like the others, so bind does not check that the image and icon sit
   * inside this container; it only requires all three somewhere under the root.
   */
  @NonNull
  public final FrameLayout ueCmsListItemImagenContainer;

  @NonNull
  public final TextViewCustomFont ueCmsListItemSection;

  @NonNull
  public final TextViewCustomFont ueCmsListItemTitle;

  /**
   * Section and title are both TextViewCustomFont and arrive next to each other, so swapping them
   * here or in bind's return call would compile and bind the wrong views.
   */
  private PortadillaAlbumItemBinding(@NonNull LinearLayout rootView,
      @NonNull PortadillaItemImageView ueCmsListItemImage,
      @NonNull ImageView ueCmsListItemImageIcon,
      @NonNull FrameLayout ueCmsListItemImagenContainer,
      @NonNull TextViewCustomFont ueCmsListItemSection,
      @NonNull TextViewCustomFont ueCmsListItemTitle) {
    this.rootView = rootView;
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
  public static PortadillaAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortadillaAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the layout itself; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.portadilla_album_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortadillaAlbumItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // With the image and icon present but no ue_cms_list_item_imagen_container, id holds the
    // container id at the break, the error names it, and the section and title are never looked
    // up.
    missingId: {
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

      // The LinearLayout cast still throws ClassCastException for a root of another class.
      return new PortadillaAlbumItemBinding((LinearLayout) rootView, ueCmsListItemImage,
          ueCmsListItemImageIcon, ueCmsListItemImagenContainer, ueCmsListItemSection,
          ueCmsListItemTitle);
    }
    // The message carries the full resource name of the first missing id, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
