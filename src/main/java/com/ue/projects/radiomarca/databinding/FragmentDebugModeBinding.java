/*
 * Gives typed access to the eight required views of the fragment_debug_mode layout, whose root is
 * a ScrollView. The inflate overloads create the layout and hand its root to bind, which looks up
 * each id in a fixed order. bind builds the binding only if every lookup succeeds, and otherwise
 * throws a NullPointerException naming the first missing id. Fields are final and non-null, so
 * callers can use them without checks.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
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
public final class FragmentDebugModeBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextViewCustomFont analiticaDebug;

  /**
   * Must be a SwitchCompat in the layout. A view of another class under this id fails the typed
   * lookup with a ClassCastException.
   */
  @NonNull
  public final SwitchCompat analiticaDebugSwitch;

  /**
   * An inner LinearLayout, not the root. The root is the ScrollView held in rootView.
   */
  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final TextView masterDebug;

  @NonNull
  public final Button masterDebugButton;

  @NonNull
  public final EditText masterDebugEdittext;

  @NonNull
  public final TextViewCustomFont publiDebug;

  @NonNull
  public final SwitchCompat publiDebugSwitch;

  /**
   * Private: instances come only from bind, after it has checked each argument for null.
   */
  private FragmentDebugModeBinding(@NonNull ScrollView rootView,
      @NonNull TextViewCustomFont analiticaDebug, @NonNull SwitchCompat analiticaDebugSwitch,
      @NonNull LinearLayout mainContainer, @NonNull TextView masterDebug,
      @NonNull Button masterDebugButton, @NonNull EditText masterDebugEdittext,
      @NonNull TextViewCustomFont publiDebug, @NonNull SwitchCompat publiDebugSwitch) {
    this.rootView = rootView;
    this.analiticaDebug = analiticaDebug;
    this.analiticaDebugSwitch = analiticaDebugSwitch;
    this.mainContainer = mainContainer;
    this.masterDebug = masterDebug;
    this.masterDebugButton = masterDebugButton;
    this.masterDebugEdittext = masterDebugEdittext;
    this.publiDebug = publiDebug;
    this.publiDebugSwitch = publiDebugSwitch;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebugModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebugModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. Attaching by hand below keeps bind working on this
    // layout's own ScrollView root rather than on the parent.
    View root = inflater.inflate(R.layout.fragment_debug_mode, parent, false);
    // attachToParent set to true with a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDebugModeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it at the failing id, and only the first
    // missing id of the eight is reported.
    missingId: {
      id = R.id.analitica_debug;
      TextViewCustomFont analiticaDebug = ViewBindings.findChildViewById(rootView, id);
      if (analiticaDebug == null) {
        break missingId;
      }

      id = R.id.analitica_debug_switch;
      SwitchCompat analiticaDebugSwitch = ViewBindings.findChildViewById(rootView, id);
      if (analiticaDebugSwitch == null) {
        break missingId;
      }

      id = R.id.main_container;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.master_debug;
      TextView masterDebug = ViewBindings.findChildViewById(rootView, id);
      if (masterDebug == null) {
        break missingId;
      }

      id = R.id.master_debug_button;
      Button masterDebugButton = ViewBindings.findChildViewById(rootView, id);
      if (masterDebugButton == null) {
        break missingId;
      }

      id = R.id.master_debug_edittext;
      EditText masterDebugEdittext = ViewBindings.findChildViewById(rootView, id);
      if (masterDebugEdittext == null) {
        break missingId;
      }

      id = R.id.publi_debug;
      TextViewCustomFont publiDebug = ViewBindings.findChildViewById(rootView, id);
      if (publiDebug == null) {
        break missingId;
      }

      id = R.id.publi_debug_switch;
      SwitchCompat publiDebugSwitch = ViewBindings.findChildViewById(rootView, id);
      if (publiDebugSwitch == null) {
        break missingId;
      }

      // The cast requires the root to be a ScrollView, and another root type throws a
      // ClassCastException here instead of the missing-id error.
      return new FragmentDebugModeBinding((ScrollView) rootView, analiticaDebug,
          analiticaDebugSwitch, mainContainer, masterDebug, masterDebugButton, masterDebugEdittext,
          publiDebug, publiDebugSwitch);
    }
    // Example: if master_debug_edittext is absent, the first five lookups pass and id holds that
    // id. The message then ends with id/master_debug_edittext, and the last two lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
