/*
 * Binds the portadilla_header_album_item layout, whose LinearLayout root holds seven required
 * views. These are a top line view, author, section and title text views of type
 * TextViewCustomFont, an image container, an icon, and an image typed as
 * PortadillaHighlightImageView. inflate creates the layout and passes it to bind. bind looks the
 * views up in a fixed order and throws NullPointerException naming the first missing id, so a
 * returned binding never has a null field.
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

public final class PortadillaHeaderAlbumItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Plain View type, so a view of any class under portadilla_item_top_line satisfies bind.
   */
  @NonNull
  public final View portadillaItemTopLine;

  @NonNull
  public final TextViewCustomFont ueCmsListItemAuthor;

  /**
   * A view under ue_cms_list_item_image that is not a PortadillaHighlightImageView or a subclass
   * passes the null check's lookup but throws ClassCastException in bind.
   */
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

  /**
   * Author, section and title share the TextViewCustomFont type, so their order here and in bind's
   * return call must stay aligned; a swap would compile.
   */
  private PortadillaHeaderAlbumItemBinding(@NonNull LinearLayout rootView,
      @NonNull View portadillaItemTopLine, @NonNull TextViewCustomFont ueCmsListItemAuthor,
      @NonNull PortadillaHighlightImageView ueCmsListItemImage,
      @NonNull ImageView ueCmsListItemImageIcon,
      @NonNull FrameLayout ueCmsListItemImagenContainer,
      @NonNull TextViewCustomFont ueCmsListItemSection,
      @NonNull TextViewCustomFont ueCmsListItemTitle) {
    this.rootView = rootView;
    this.portadillaItemTopLine = portadillaItemTopLine;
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
  public static PortadillaHeaderAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortadillaHeaderAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root; attachToParent true with
    // a null parent fails at parent.addView.
    View root = inflater.inflate(R.layout.portadilla_header_album_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortadillaHeaderAlbumItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // If the top line is found but ue_cms_list_item_author is missing, id holds the author id at
    // the break, so the message names it and the remaining five ids are never looked up.
    missingId: {
      id = R.id.portadilla_item_top_line;
      View portadillaItemTopLine = ViewBindings.findChildViewById(rootView, id);
      if (portadillaItemTopLine == null) {
        break missingId;
      }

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

      // Reached only after all seven lookups succeed; the LinearLayout cast still throws
      // ClassCastException for a root of another class.
      return new PortadillaHeaderAlbumItemBinding((LinearLayout) rootView, portadillaItemTopLine,
          ueCmsListItemAuthor, ueCmsListItemImage, ueCmsListItemImageIcon,
          ueCmsListItemImagenContainer, ueCmsListItemSection, ueCmsListItemTitle);
    }
    // getResourceName gives the readable name of the missing id and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
