/*
 * Binds the notifications services screen, whose RelativeLayout root holds a connectivity banner,
 * a content container and a toolbar. Callers either inflate the layout through the inflate methods
 * or pass an existing root to bind. bind resolves the views in order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.radiomarca.R;

public final class ActivityServiciosNotificacionesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView, which is reachable both under this name and through
   * getRoot.
   */
  @NonNull
  public final RelativeLayout activityNoticiciaLayout;

  @NonNull
  public final ConnectivityOffInfoBinding connectivityInfo;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Toolbar toolbar;

  private ActivityServiciosNotificacionesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityNoticiciaLayout,
      @NonNull ConnectivityOffInfoBinding connectivityInfo, @NonNull FrameLayout container,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityNoticiciaLayout = activityNoticiciaLayout;
    this.connectivityInfo = connectivityInfo;
    this.container = container;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServiciosNotificacionesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServiciosNotificacionesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind works on the new root. When attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.activity_servicios_notificaciones, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServiciosNotificacionesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as this field and is cast directly, since the lookups search only beneath
      // it. A root that is not a RelativeLayout throws ClassCastException.
      RelativeLayout activityNoticiciaLayout = (RelativeLayout) rootView;

      // The checks run in field order: connectivity banner, then container, then toolbar.
      // Whichever of these is missing first is the one reported.
      id = R.id.connectivity_info;
      View connectivity_info = ViewBindings.findChildViewById(rootView, id);
      if (connectivity_info == null) {
        break missingId;
      }
      ConnectivityOffInfoBinding connectivityInfo = ConnectivityOffInfoBinding.bind(connectivity_info);

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all three lookups return non-null views.
      return new ActivityServiciosNotificacionesBinding((RelativeLayout) rootView,
          activityNoticiciaLayout, connectivityInfo, container, toolbar);
    }
    // id still holds the failed lookup's value. For example, a missing container gives a message
    // ending ":id/container".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
