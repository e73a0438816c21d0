/*
 * Gives typed access to the horario_row layout: a LinearLayout root with one required TextView,
 * textHorario. inflate builds the tree, optionally attaches it, and passes the root to bind. bind
 * finds the text view by id and constructs the binding, or throws a NullPointerException naming
 * the id.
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

public final class HorarioRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textHorario;

  private HorarioRowBinding(@NonNull LinearLayout rootView, @NonNull TextView textHorario) {
    this.rootView = rootView;
    this.textHorario = textHorario;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorarioRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; when attachToParent is true the root is added with addView
   * afterwards, which needs a non-null parent. parent still supplies layout parameters during
   * inflation.
   */
  @NonNull
  public static HorarioRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.horario_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static HorarioRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.text_horario;
      TextView textHorario = ViewBindings.findChildViewById(rootView, id);
      if (textHorario == null) {
        break missingId;
      }

      return new HorarioRowBinding((LinearLayout) rootView, textHorario);
    }
    // Reached only when the lookup returned null; id still holds text_horario, and its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
