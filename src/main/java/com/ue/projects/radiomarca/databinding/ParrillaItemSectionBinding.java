/*
 * Binds the parrilla_item_section layout, a LinearLayout with a single titleTv text view, to a
 * typed field. Both inflate overloads route through bind, which needs only one lookup and so
 * checks it directly rather than through a labeled block.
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

public final class ParrillaItemSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomFont titleTv;

  private ParrillaItemSectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomFont titleTv) {
    this.rootView = rootView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParrillaItemSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParrillaItemSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the new root is what bind receives; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.parrilla_item_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParrillaItemSectionBinding bind(@NonNull View rootView) {
    // When title_tv is absent, the exception message carries its resource name. After the check,
    // the root cast throws ClassCastException if the root is not a LinearLayout.
    TextViewCustomFont titleTv = ViewBindings.findChildViewById(rootView, R.id.title_tv);
    if (titleTv == null) {
      String missingId = rootView.getResources().getResourceName(R.id.title_tv);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ParrillaItemSectionBinding((LinearLayout) rootView, titleTv);
  }
}
