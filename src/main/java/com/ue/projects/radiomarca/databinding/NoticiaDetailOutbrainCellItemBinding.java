/*
 * Binds one item of the noticia_detail_outbrain_cell_item layout: a LinearLayout root with an
 * image inside a FrameLayout, title, section and author texts, and a plain View with id
 * outbrain_item_author_separator. The inflate overloads and bind form one path. Inflation produces
 * the tree, bind resolves the six ids in a fixed order, and the private constructor stores the
 * results in final public fields. A missing id stops the path with a NullPointerException carrying
 * that id's resource name, so a partly filled binding is never returned.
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

public final class NoticiaDetailOutbrainCellItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View outbrainItemAuthorSeparator;

  @NonNull
  public final TextViewCustomFont outbrainItemAuthorText;

  @NonNull
  public final ImageView outbrainItemImage;

  @NonNull
  public final FrameLayout outbrainItemImageContainer;

  @NonNull
  public final TextViewCustomFont outbrainItemSectionText;

  @NonNull
  public final TextViewCustomFont outbrainItemTitleText;

  private NoticiaDetailOutbrainCellItemBinding(@NonNull LinearLayout rootView,
      @NonNull View outbrainItemAuthorSeparator,
      @NonNull TextViewCustomFont outbrainItemAuthorText, @NonNull ImageView outbrainItemImage,
      @NonNull FrameLayout outbrainItemImageContainer,
      @NonNull TextViewCustomFont outbrainItemSectionText,
      @NonNull TextViewCustomFont outbrainItemTitleText) {
    this.rootView = rootView;
    this.outbrainItemAuthorSeparator = outbrainItemAuthorSeparator;
    this.outbrainItemAuthorText = outbrainItemAuthorText;
    this.outbrainItemImage = outbrainItemImage;
    this.outbrainItemImageContainer = outbrainItemImageContainer;
    this.outbrainItemSectionText = outbrainItemSectionText;
    this.outbrainItemTitleText = outbrainItemTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticiaDetailOutbrainCellItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticiaDetailOutbrainCellItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on; the inflater only uses the parent for layout params.
    View root = inflater.inflate(R.layout.noticia_detail_outbrain_cell_item, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticiaDetailOutbrainCellItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.outbrain_item_author_separator;
      View outbrainItemAuthorSeparator = ViewBindings.findChildViewById(rootView, id);
      if (outbrainItemAuthorSeparator == null) {
        // The lookup order is separator, author text, image, image container, section, title. The
        // break keeps id at the first one that was absent, and that is the name reported.
        break missingId;
      }

      id = R.id.outbrain_item_author_text;
      TextViewCustomFont outbrainItemAuthorText = ViewBindings.findChildViewById(rootView, id);
      if (outbrainItemAuthorText == null) {
        break missingId;
      }

      id = R.id.outbrain_item_image;
      ImageView outbrainItemImage = ViewBindings.findChildViewById(rootView, id);
      if (outbrainItemImage == null) {
        break missingId;
      }

      id = R.id.outbrain_item_image_container;
      // Searched from the root like the others, not from outbrainItemImage, so the lookup does not
      // depend on which of the two encloses the other.
      FrameLayout outbrainItemImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (outbrainItemImageContainer == null) {
        break missingId;
      }

      id = R.id.outbrain_item_section_text;
      TextViewCustomFont outbrainItemSectionText = ViewBindings.findChildViewById(rootView, id);
      if (outbrainItemSectionText == null) {
        break missingId;
      }

      id = R.id.outbrain_item_title_text;
      TextViewCustomFont outbrainItemTitleText = ViewBindings.findChildViewById(rootView, id);
      if (outbrainItemTitleText == null) {
        break missingId;
      }

      // The root is cast after all six lookups, so a non-LinearLayout root with complete children
      // fails here with ClassCastException.
      return new NoticiaDetailOutbrainCellItemBinding((LinearLayout) rootView,
          outbrainItemAuthorSeparator, outbrainItemAuthorText, outbrainItemImage,
          outbrainItemImageContainer, outbrainItemSectionText, outbrainItemTitleText);
    }
    // id still holds the failed lookup's value when control arrives here from a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
