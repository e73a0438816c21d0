/*
 * Gives typed access to the ten required views of the fragment_cmp_rejected layout, whose root is
 * a ConstraintLayout. Callers either inflate the layout through one of the two inflate overloads
 * or pass an already inflated root to bind directly. Both paths end in bind, which resolves each
 * id in turn and builds the instance only when all ten are present. Otherwise it throws a
 * NullPointerException that names the first absent id. Every field is final, public and non-null
 * once construction succeeds.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.radiomarca.R;

/**
 * A view Binding object can inflate XML layout resources and provide safe access to resources
 * and views they contain. Each XML layout file is represented by a unique ViewBinding
 * class with all of the IDs assigned to their respective views, should ID be provided within
 * the layout.
 * Use the inflate or bind static methods to inflate the layout and
 * generate a binding or generate a binding for an already inflated view.
 */
public final class FragmentCmpRejectedBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot, which returns it already typed as a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout cmpProgressBar;

  @NonNull
  public final TextView cmpRejDescription;

  /**
   * Declared as a TextView even though its name says button, so only TextView methods are
   * available without a cast. Click listeners still work because any View accepts them.
   */
  @NonNull
  public final TextView cmpRejIniciarSesionBtn;

  @NonNull
  public final LinearLayout cmpRejOffersContainer;

  @NonNull
  public final TextView cmpRejPremiumTxt;

  /**
   * Must be a Button in the layout. Any other class under this id makes the typed lookup in bind
   * fail with a ClassCastException.
   */
  @NonNull
  public final Button didomiBtnAccept;

  @NonNull
  public final TextView premiumAccessTitle;

  @NonNull
  public final Button registerAccessButton;

  @NonNull
  public final LinearLayout registerAccessContainer;

  /**
   * Not the root. It is one of the descendants under the ConstraintLayout root and is located by
   * id like the other fields.
   */
  @NonNull
  public final NestedScrollView scrollView2;

  /**
   * Private: the only caller is bind, which passes views it has already checked for null.
   */
  private FragmentCmpRejectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout cmpProgressBar, @NonNull TextView cmpRejDescription,
      @NonNull TextView cmpRejIniciarSesionBtn, @NonNull LinearLayout cmpRejOffersContainer,
      @NonNull TextView cmpRejPremiumTxt, @NonNull Button didomiBtnAccept,
      @NonNull TextView premiumAccessTitle, @NonNull Button registerAccessButton,
      @NonNull LinearLayout registerAccessContainer, @NonNull NestedScrollView scrollView2) {
    this.rootView = rootView;
    this.cmpProgressBar = cmpProgressBar;
    this.cmpRejDescription = cmpRejDescription;
    this.cmpRejIniciarSesionBtn = cmpRejIniciarSesionBtn;
    this.cmpRejOffersContainer = cmpRejOffersContainer;
    this.cmpRejPremiumTxt = cmpRejPremiumTxt;
    this.didomiBtnAccept = didomiBtnAccept;
    this.premiumAccessTitle = premiumAccessTitle;
    this.registerAccessButton = registerAccessButton;
    this.registerAccessContainer = registerAccessContainer;
    this.scrollView2 = scrollView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCmpRejectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCmpRejectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater for layout params only. Attaching is done below so that the
    // returned root is always this layout's own ConstraintLayout, never the parent.
    View root = inflater.inflate(R.layout.fragment_cmp_rejected, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCmpRejectedBinding bind(@NonNull View rootView) {
    int id;
    // Every check writes id before its lookup, so on a break id names the view that failed. The
    // ten checks run in the written order and stop at the first miss.
    missingId: {
      id = R.id.cmp_progress_bar;
      FrameLayout cmpProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (cmpProgressBar == null) {
        break missingId;
      }

      id = R.id.cmp_rej_description;
      TextView cmpRejDescription = ViewBindings.findChildViewById(rootView, id);
      if (cmpRejDescription == null) {
        break missingId;
      }

      id = R.id.cmp_rej_iniciar_sesion_btn;
      TextView cmpRejIniciarSesionBtn = ViewBindings.findChildViewById(rootView, id);
      if (cmpRejIniciarSesionBtn == null) {
        break missingId;
      }

      id = R.id.cmp_rej_offers_container;
      LinearLayout cmpRejOffersContainer = ViewBindings.findChildViewById(rootView, id);
      if (cmpRejOffersContainer == null) {
        break missingId;
      }

      id = R.id.cmp_rej_premium_txt;
      TextView cmpRejPremiumTxt = ViewBindings.findChildViewById(rootView, id);
      if (cmpRejPremiumTxt == null) {
        break missingId;
      }

      id = R.id.didomi__btn__accept;
      Button didomiBtnAccept = ViewBindings.findChildViewById(rootView, id);
      if (didomiBtnAccept == null) {
        break missingId;
      }

      id = R.id.premium_access_title;
      TextView premiumAccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (premiumAccessTitle == null) {
        break missingId;
      }

      id = R.id.register_access_button;
      Button registerAccessButton = ViewBindings.findChildViewById(rootView, id);
      if (registerAccessButton == null) {
        break missingId;
      }

      id = R.id.register_access_container;
      LinearLayout registerAccessContainer = ViewBindings.findChildViewById(rootView, id);
      if (registerAccessContainer == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      NestedScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast requires the root to be a
      // ConstraintLayout, and a root of any other type throws a ClassCastException here.
      return new FragmentCmpRejectedBinding((ConstraintLayout) rootView, cmpProgressBar,
          cmpRejDescription, cmpRejIniciarSesionBtn, cmpRejOffersContainer, cmpRejPremiumTxt,
          didomiBtnAccept, premiumAccessTitle, registerAccessButton, registerAccessContainer,
          scrollView2);
    }
    // Example: if only scrollView2 is absent, the nine earlier lookups succeed and id is left at
    // R.id.scrollView2. getResourceName then gives a package:type/entry name, so the message ends
    // with id/scrollView2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
