/*
 * Binds the action bar logo layout to typed fields. inflate builds the view tree from the layout,
 * and bind then looks up the single ImageView and wraps it together with the root. If the
 * ImageView is absent, bind fails at once and names the missing view by its resource name.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.radiomarca.R;

public final class ActionBarLogoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView logoCabecera;

  private ActionBarLogoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView logoCabecera) {
    this.rootView = rootView;
    this.logoCabecera = logoCabecera;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarLogoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, any root attributes that need a parent's LayoutParams are dropped, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches, so a non-null parent only supplies layout params. Attaching
    // is done by hand below, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.action_bar_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarLogoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.logo_cabecera;
      ImageView logoCabecera = ViewBindings.findChildViewById(rootView, id);
      if (logoCabecera == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a RelativeLayout.
      return new ActionBarLogoBinding((RelativeLayout) rootView, logoCabecera);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
