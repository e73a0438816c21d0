/*
 * Binds ue_cell_firmas_item, a layout whose root is the custom-font text view exposed as
 * ueCmsItemDetailAuthor. inflate loads the layout and calls bind, which rejects null and casts the
 * root, so getRoot and the field refer to one view.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;
import com.ue.projects.radiomarca.R;

public final class UeCellFirmasItemBinding implements ViewBinding {
  @NonNull
  private final TextViewCustomFont rootView;

  @NonNull
  public final TextViewCustomFont ueCmsItemDetailAuthor;

  private UeCellFirmasItemBinding(@NonNull TextViewCustomFont rootView,
      @NonNull TextViewCustomFont ueCmsItemDetailAuthor) {
    this.rootView = rootView;
    this.ueCmsItemDetailAuthor = ueCmsItemDetailAuthor;
  }

  @Override
  @NonNull
  public TextViewCustomFont getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellFirmasItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellFirmasItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets matching layout params; addView attaches it when
    // requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ue_cell_firmas_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellFirmasItemBinding bind(@NonNull View rootView) {
    // The cast below accepts null, so a null root is stopped here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException at this cast.
    TextViewCustomFont ueCmsItemDetailAuthor = (TextViewCustomFont) rootView;

    return new UeCellFirmasItemBinding((TextViewCustomFont) rootView, ueCmsItemDetailAuthor);
  }
}
