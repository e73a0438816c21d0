/*
 * Holds typed references to the views of the fragment_didomi layout, whose root is a
 * ConstraintLayout. Both inflate overloads expand the layout and pass its root to bind. bind finds
 * nine required children by id in a fixed order and hands them, with the root, to the private
 * constructor. Every field is final and set once, so the object stays tied to the one view tree it
 * was bound to.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.radiomarca.R;

public final class FragmentDidomiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button didomiBtnAccept;

  @NonNull
  public final Button didomiBtnSetting;

  @NonNull
  public final TextView didomiIniciarSesionBtn;

  @NonNull
  public final TextView didomiLbDescription;

  @NonNull
  public final TextView didomiLbTitle;

  @NonNull
  public final TextView didomiPremiumTxt;

  /**
   * Typed FrameLayout because bind assigns the looked-up view to that type, so a view of another
   * class under this id makes bind throw ClassCastException.
   */
  @NonNull
  public final FrameLayout didomiProgressbar;

  @NonNull
  public final TextView didomiTextVendorsCount;

  @NonNull
  public final ScrollView scrollView2;

  /**
   * Called only from bind, after all nine lookups succeed, so no field is null.
   */
  private FragmentDidomiBinding(@NonNull ConstraintLayout rootView, @NonNull Button didomiBtnAccept,
      @NonNull Button didomiBtnSetting, @NonNull TextView didomiIniciarSesionBtn,
      @NonNull TextView didomiLbDescription, @NonNull TextView didomiLbTitle,
      @NonNull TextView didomiPremiumTxt, @NonNull FrameLayout didomiProgressbar,
      @NonNull TextView didomiTextVendorsCount, @NonNull ScrollView scrollView2) {
    this.rootView = rootView;
    this.didomiBtnAccept = didomiBtnAccept;
    this.didomiBtnSetting = didomiBtnSetting;
    this.didomiIniciarSesionBtn = didomiIniciarSesionBtn;
    this.didomiLbDescription = didomiLbDescription;
    this.didomiLbTitle = didomiLbTitle;
    this.didomiPremiumTxt = didomiPremiumTxt;
    this.didomiProgressbar = didomiProgressbar;
    this.didomiTextVendorsCount = didomiTextVendorsCount;
    this.scrollView2 = scrollView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDidomiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes have no parent to build params
    // from; use the three-argument form when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDidomiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params for
    // parent without adding it; attaching happens just below. With attachToParent true, a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_didomi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDidomiBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // The first missing view ends the search. For example, if the accept button exists but the
    // settings button does not, id still holds R.id.didomi__btn__setting when the block exits.
    missingId: {
      id = R.id.didomi__btn__accept;
      Button didomiBtnAccept = ViewBindings.findChildViewById(rootView, id);
      if (didomiBtnAccept == null) {
        break missingId;
      }

      id = R.id.didomi__btn__setting;
      Button didomiBtnSetting = ViewBindings.findChildViewById(rootView, id);
      if (didomiBtnSetting == null) {
        break missingId;
      }

      id = R.id.didomi__iniciar_sesion_btn;
      TextView didomiIniciarSesionBtn = ViewBindings.findChildViewById(rootView, id);
      if (didomiIniciarSesionBtn == null) {
        break missingId;
      }

      id = R.id.didomi__lb__description;
      TextView didomiLbDescription = ViewBindings.findChildViewById(rootView, id);
      if (didomiLbDescription == null) {
        break missingId;
      }

      id = R.id.didomi__lb__title;
      TextView didomiLbTitle = ViewBindings.findChildViewById(rootView, id);
      if (didomiLbTitle == null) {
        break missingId;
      }

      id = R.id.didomi__premium_txt;
      TextView didomiPremiumTxt = ViewBindings.findChildViewById(rootView, id);
      if (didomiPremiumTxt == null) {
        break missingId;
      }

      id = R.id.didomi__progressbar;
      FrameLayout didomiProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (didomiProgressbar == null) {
        break missingId;
      }

      id = R.id.didomi__text_vendors_count;
      TextView didomiTextVendorsCount = ViewBindings.findChildViewById(rootView, id);
      if (didomiTextVendorsCount == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; otherwise ClassCastException is
      // thrown here.
      return new FragmentDidomiBinding((ConstraintLayout) rootView, didomiBtnAccept,
          didomiBtnSetting, didomiIniciarSesionBtn, didomiLbDescription, didomiLbTitle,
          didomiPremiumTxt, didomiProgressbar, didomiTextVendorsCount, scrollView2);
    }
    // Reached only by a break. getResourceName turns the kept id into a readable name, such as one
    // ending in id/didomi__btn__setting in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
