/*
 * Binds a rating prompt dialog layout that has two text controls, one to close and one to accept,
 * under a LinearLayout root. inflate builds the tree and hands it to bind, which requires both by
 * id in a fixed order. bind throws with the first id it cannot find, so a returned binding always
 * has both references set.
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

public final class DialogFragmentValorarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The close control, a TextViewCustomFont that callers give a click listener.
   */
  @NonNull
  public final TextViewCustomFont valorarCerrar;

  /**
   * The accept control; like valorarCerrar it is text, not a button widget.
   */
  @NonNull
  public final TextViewCustomFont valorarSi;

  private DialogFragmentValorarBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomFont valorarCerrar, @NonNull TextViewCustomFont valorarSi) {
    this.rootView = rootView;
    this.valorarCerrar = valorarCerrar;
    this.valorarSi = valorarSi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentValorarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentValorarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then attached only on request; attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.dialog_fragment_valorar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentValorarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // valorar_cerrar is looked up first, so when both are missing the exception names it and
    // valorar_si is never searched.
    missingId: {
      id = R.id.valorar_cerrar;
      TextViewCustomFont valorarCerrar = ViewBindings.findChildViewById(rootView, id);
      if (valorarCerrar == null) {
        break missingId;
      }

      id = R.id.valorar_si;
      TextViewCustomFont valorarSi = ViewBindings.findChildViewById(rootView, id);
      if (valorarSi == null) {
        break missingId;
      }

      // Both children exist here; a root other than LinearLayout makes this cast throw.
      return new DialogFragmentValorarBinding((LinearLayout) rootView, valorarCerrar, valorarSi);
    }
    // The resource name in the message identifies the missing view, e.g.
    // com.ue.projects.radiomarca:id/valorar_si.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
