/*
 * Gives typed access to the views of the emisora_item layout so callers need not look each one up.
 * Either inflate overload builds the layout and hands its root to bind, or a caller passes bind a
 * view that is already inflated. bind finds each of the four required children and builds the
 * object only when all of them exist. The object keeps no other state, and every field points into
 * the same view tree that getRoot returns.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;
import com.ue.projects.radiomarca.R;

public final class EmisoraItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox emisoraItemCheckbox;

  @NonNull
  public final View emisoraItemLineSeparator;

  @NonNull
  public final LinearLayout emisoraItemNameCheckboxContainer;

  @NonNull
  public final TextViewCustomFont emisoraItemNombre;

  /**
   * The constructor is private, so bind is the only way to get an instance, and every field is
   * therefore non-null.
   */
  private EmisoraItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox emisoraItemCheckbox,
      @NonNull View emisoraItemLineSeparator,
      @NonNull LinearLayout emisoraItemNameCheckboxContainer,
      @NonNull TextViewCustomFont emisoraItemNombre) {
    this.rootView = rootView;
    this.emisoraItemCheckbox = emisoraItemCheckbox;
    this.emisoraItemLineSeparator = emisoraItemLineSeparator;
    this.emisoraItemNameCheckboxContainer = emisoraItemNameCheckboxContainer;
    this.emisoraItemNombre = emisoraItemNombre;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmisoraItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmisoraItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater build layout parameters that
    // suit parent without adding the view. This call then returns the inflated layout root rather
    // than parent, and that root is what bind needs.
    View root = inflater.inflate(R.layout.emisora_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmisoraItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so when a break leaves the block it still holds the identifier
    // of the child that was not found. For example, if the checkbox is found but the line
    // separator is not, the exception names emisora_item_line_separator.
    missingId: {
      id = R.id.emisora_item_checkbox;
      CheckBox emisoraItemCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (emisoraItemCheckbox == null) {
        break missingId;
      }

      id = R.id.emisora_item_line_separator;
      View emisoraItemLineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (emisoraItemLineSeparator == null) {
        break missingId;
      }

      id = R.id.emisora_item_name_checkbox_container;
      LinearLayout emisoraItemNameCheckboxContainer = ViewBindings.findChildViewById(rootView, id);
      if (emisoraItemNameCheckboxContainer == null) {
        break missingId;
      }

      id = R.id.emisora_item_nombre;
      TextViewCustomFont emisoraItemNombre = ViewBindings.findChildViewById(rootView, id);
      if (emisoraItemNombre == null) {
        break missingId;
      }

      // This cast requires the root to be a LinearLayout; any other view type makes bind throw
      // ClassCastException.
      return new EmisoraItemBinding((LinearLayout) rootView, emisoraItemCheckbox,
          emisoraItemLineSeparator, emisoraItemNameCheckboxContainer, emisoraItemNombre);
    }
    // getResourceName turns the numeric identifier into its full resource name, so the message
    // shows a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
