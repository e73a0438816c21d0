/*
 * Gives typed access to the single title text view of a settings section layout. inflate builds
 * the view tree and passes it to bind, which returns a binding only if the title is present under
 * the root LinearLayout.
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

public final class ConfiguracionSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomFont configuracionSectionTitle;

  private ConfiguracionSectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomFont configuracionSectionTitle) {
    this.rootView = rootView;
    this.configuracionSectionTitle = configuracionSectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfiguracionSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfiguracionSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then attaches by hand when asked; a true attachToParent with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.configuracion_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfiguracionSectionBinding bind(@NonNull View rootView) {
    int id;
    // Only one view is required here, so id can only hold configuracion_section_title when the
    // break is taken.
    missingId: {
      id = R.id.configuracion_section_title;
      TextViewCustomFont configuracionSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (configuracionSectionTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type makes this cast throw.
      return new ConfiguracionSectionBinding((LinearLayout) rootView, configuracionSectionTitle);
    }
    // The resource name makes the failure readable, naming the id as
    // package:id/configuracion_section_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
