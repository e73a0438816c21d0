/*
 * Gives typed access to the views of the fragment_configuracion layout, whose root is a
 * ScrollView. One inflate overload delegates to the other with no parent, and the other inflates
 * the layout and passes its root to bind. bind resolves thirteen ids one after another and returns
 * a binding only when every one is found. A missing id stops the whole bind with a
 * NullPointerException naming it, and there is no partial binding with null fields. The instance
 * keeps no other state, and its fields never change after construction.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;
import com.ue.projects.radiomarca.R;

/**
 * A view Binding object can inflate XML layout resources and provide safe access to resources
 * and views they contain. Each XML layout file is represented by a unique ViewBinding
 * class with all of the IDs assigned to their respective views, should ID be provided within
 * the layout.
 * Use the inflate or bind static methods to inflate the layout and
 * generate a binding or generate a binding for an already inflated view.
 */
public final class FragmentConfiguracionBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot already typed as ScrollView so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Like most entries here, typed as TextViewCustomFont, so the view under this id must be of that
   * class or the lookup in bind fails on the cast.
   */
  @NonNull
  public final TextViewCustomFont ajustesApariencia;

  @NonNull
  public final TextViewCustomFont ajustesCompartir;

  @NonNull
  public final TextViewCustomFont ajustesConsentimiento;

  @NonNull
  public final TextViewCustomFont ajustesContacta;

  @NonNull
  public final TextViewCustomFont ajustesDebug;

  @NonNull
  public final TextViewCustomFont ajustesEmisora;

  @NonNull
  public final TextViewCustomFont ajustesNotificaciones;

  @NonNull
  public final TextViewCustomFont ajustesPolitica;

  @NonNull
  public final TextViewCustomFont ajustesTerminos;

  /**
   * One of two plain TextView fields, with ajustesVersion. The layout may use any TextView
   * subclass for these two.
   */
  @NonNull
  public final TextView ajustesTextoSublogo;

  @NonNull
  public final TextViewCustomFont ajustesValorar;

  @NonNull
  public final TextView ajustesVersion;

  /**
   * The only image field. It must be an ImageView or a subclass.
   */
  @NonNull
  public final ImageView radiomarcaLogo;

  /**
   * Private: bind is the only caller, and it passes each argument only after a non-null check.
   */
  private FragmentConfiguracionBinding(@NonNull ScrollView rootView,
      @NonNull TextViewCustomFont ajustesApariencia, @NonNull TextViewCustomFont ajustesCompartir,
      @NonNull TextViewCustomFont ajustesConsentimiento,
      @NonNull TextViewCustomFont ajustesContacta, @NonNull TextViewCustomFont ajustesDebug,
      @NonNull TextViewCustomFont ajustesEmisora,
      @NonNull TextViewCustomFont ajustesNotificaciones,
      @NonNull TextViewCustomFont ajustesPolitica, @NonNull TextViewCustomFont ajustesTerminos,
      @NonNull TextView ajustesTextoSublogo, @NonNull TextViewCustomFont ajustesValorar,
      @NonNull TextView ajustesVersion, @NonNull ImageView radiomarcaLogo) {
    this.rootView = rootView;
    this.ajustesApariencia = ajustesApariencia;
    this.ajustesCompartir = ajustesCompartir;
    this.ajustesConsentimiento = ajustesConsentimiento;
    this.ajustesContacta = ajustesContacta;
    this.ajustesDebug = ajustesDebug;
    this.ajustesEmisora = ajustesEmisora;
    this.ajustesNotificaciones = ajustesNotificaciones;
    this.ajustesPolitica = ajustesPolitica;
    this.ajustesTerminos = ajustesTerminos;
    this.ajustesTextoSublogo = ajustesTextoSublogo;
    this.ajustesValorar = ajustesValorar;
    this.ajustesVersion = ajustesVersion;
    this.radiomarcaLogo = radiomarcaLogo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfiguracionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfiguracionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params here, and attaching is done by hand below. Inflating
    // with attach set to true would return the parent, and bind would then look for these ids in
    // the wrong root.
    View root = inflater.inflate(R.layout.fragment_configuracion, parent, false);
    // A true attachToParent requires a non-null parent, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfiguracionBinding bind(@NonNull View rootView) {
    int id;
    // Each check assigns id first and breaks on null, so after a break id identifies the missing
    // view. When several ids are absent, only the first of the thirteen in this order is reported.
    missingId: {
      id = R.id.ajustes_apariencia;
      TextViewCustomFont ajustesApariencia = ViewBindings.findChildViewById(rootView, id);
      if (ajustesApariencia == null) {
        break missingId;
      }

      id = R.id.ajustes_compartir;
      TextViewCustomFont ajustesCompartir = ViewBindings.findChildViewById(rootView, id);
      if (ajustesCompartir == null) {
        break missingId;
      }

      id = R.id.ajustes_consentimiento;
      TextViewCustomFont ajustesConsentimiento = ViewBindings.findChildViewById(rootView, id);
      if (ajustesConsentimiento == null) {
        break missingId;
      }

      id = R.id.ajustes_contacta;
      TextViewCustomFont ajustesContacta = ViewBindings.findChildViewById(rootView, id);
      if (ajustesContacta == null) {
        break missingId;
      }

      // This view is required like the others. A lookup by id finds a view whatever its
      // visibility, so a hidden view still satisfies the check, but leaving the view out of the
      // layout does not.
      id = R.id.ajustes_debug;
      TextViewCustomFont ajustesDebug = ViewBindings.findChildViewById(rootView, id);
      if (ajustesDebug == null) {
        break missingId;
      }

      id = R.id.ajustes_emisora;
      TextViewCustomFont ajustesEmisora = ViewBindings.findChildViewById(rootView, id);
      if (ajustesEmisora == null) {
        break missingId;
      }

      id = R.id.ajustes_notificaciones;
      TextViewCustomFont ajustesNotificaciones = ViewBindings.findChildViewById(rootView, id);
      if (ajustesNotificaciones == null) {
        break missingId;
      }

      id = R.id.ajustes_politica;
      TextViewCustomFont ajustesPolitica = ViewBindings.findChildViewById(rootView, id);
      if (ajustesPolitica == null) {
        break missingId;
      }

      id = R.id.ajustes_terminos;
      TextViewCustomFont ajustesTerminos = ViewBindings.findChildViewById(rootView, id);
      if (ajustesTerminos == null) {
        break missingId;
      }

      id = R.id.ajustes_texto_sublogo;
      TextView ajustesTextoSublogo = ViewBindings.findChildViewById(rootView, id);
      if (ajustesTextoSublogo == null) {
        break missingId;
      }

      id = R.id.ajustes_valorar;
      TextViewCustomFont ajustesValorar = ViewBindings.findChildViewById(rootView, id);
      if (ajustesValorar == null) {
        break missingId;
      }

      id = R.id.ajustes_version;
      TextView ajustesVersion = ViewBindings.findChildViewById(rootView, id);
      if (ajustesVersion == null) {
        break missingId;
      }

      id = R.id.radiomarca_logo;
      ImageView radiomarcaLogo = ViewBindings.findChildViewById(rootView, id);
      if (radiomarcaLogo == null) {
        break missingId;
      }

      // The cast needs the root to be a ScrollView. A ScrollView holds one direct child, so these
      // views sit inside that child rather than directly under the root.
      return new FragmentConfiguracionBinding((ScrollView) rootView, ajustesApariencia,
          ajustesCompartir, ajustesConsentimiento, ajustesContacta, ajustesDebug, ajustesEmisora,
          ajustesNotificaciones, ajustesPolitica, ajustesTerminos, ajustesTextoSublogo,
          ajustesValorar, ajustesVersion, radiomarcaLogo);
    }
    // Example: if ajustes_version is the only id absent, the first eleven lookups pass and id
    // holds R.id.ajustes_version. getResourceName returns a package:type/entry name, so the
    // message ends with id/ajustes_version. The logo lookup after it never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
