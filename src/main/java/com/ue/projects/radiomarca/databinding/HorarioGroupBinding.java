/*
 * Gives typed access to the horario_group layout: a LinearLayout root with one required TextView,
 * horariosTitle. inflate builds the tree, optionally attaches it, and passes the root to bind.
 * bind finds the text view by id and constructs the binding, or throws a NullPointerException
 * naming the id.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.radiomarca.R;

public final class HorarioGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView horariosTitle;

  private HorarioGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView horariosTitle) {
    this.rootView = rootView;
    this.horariosTitle = horariosTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorarioGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent serves the inflater only for layout parameters; attaching happens afterwards through
   * addView, so parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static HorarioGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.horario_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static HorarioGroupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.horarios_title;
      TextView horariosTitle = ViewBindings.findChildViewById(rootView, id);
      if (horariosTitle == null) {
        break missingId;
      }

      return new HorarioGroupBinding((LinearLayout) rootView, horariosTitle);
    }
    // Reached only when the lookup returned null; id still holds horarios_title, and its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
