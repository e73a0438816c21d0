/*
 * Binds the apariencia_item layout, a LinearLayout root holding a custom-font text view and an
 * AppCompatImageView, to typed fields. Both inflate overloads build the view and then call bind.
 * bind finds the two children by ID and throws if either one is missing.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;
import com.ue.projects.radiomarca.R;

public final class AparienciaItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomFont aparienciaNombre;

  @NonNull
  public final AppCompatImageView aparienciaSwitch;

  /**
   * Private; the only caller is bind, which passes views it has already checked for null.
   */
  private AparienciaItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomFont aparienciaNombre, @NonNull AppCompatImageView aparienciaSwitch) {
    this.rootView = rootView;
    this.aparienciaNombre = aparienciaNombre;
    this.aparienciaSwitch = aparienciaSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AparienciaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AparienciaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so root is the item's own LinearLayout; it is added to parent
    // afterwards only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.apariencia_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AparienciaItemBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id naming the child that was not found. For example, if the name view exists
    // but the switch does not, the message names apariencia_switch.
    missingId: {
      id = R.id.apariencia_nombre;
      TextViewCustomFont aparienciaNombre = ViewBindings.findChildViewById(rootView, id);
      if (aparienciaNombre == null) {
        break missingId;
      }

      id = R.id.apariencia_switch;
      AppCompatImageView aparienciaSwitch = ViewBindings.findChildViewById(rootView, id);
      if (aparienciaSwitch == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if bind is given a view of
      // another type.
      return new AparienciaItemBinding((LinearLayout) rootView, aparienciaNombre, aparienciaSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
