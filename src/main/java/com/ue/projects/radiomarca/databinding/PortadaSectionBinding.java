/*
 * Wraps the portada_section layout, a LinearLayout root holding one required TextViewCustomFont
 * under portada_section_title. inflate creates the layout and hands it to bind. bind either
 * returns a binding with that title view or throws NullPointerException naming the missing id.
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

public final class PortadaSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomFont portadaSectionTitle;

  private PortadaSectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomFont portadaSectionTitle) {
    this.rootView = rootView;
    this.portadaSectionTitle = portadaSectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortadaSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortadaSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root rather than parent; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.portada_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortadaSectionBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.portada_section_title;
      TextViewCustomFont portadaSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (portadaSectionTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a root of any other class throws
      // ClassCastException.
      return new PortadaSectionBinding((LinearLayout) rootView, portadaSectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
