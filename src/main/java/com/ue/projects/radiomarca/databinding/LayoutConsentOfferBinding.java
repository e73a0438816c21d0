/*
 * Gives typed access to the layout_consent_offer layout: a LinearLayout root holding a button and
 * two text views. inflate builds the tree, optionally attaches it, and passes the root to bind.
 * bind finds the three children by id in a fixed order and passes them to the private constructor.
 * If any is absent, bind throws a NullPointerException naming the first id it could not find.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.radiomarca.R;

public final class LayoutConsentOfferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button offerConsentlessButton;

  @NonNull
  public final TextView offerConsentlessDesc;

  @NonNull
  public final TextView offerConsentlessTitle;

  /**
   * Private, so instances come only from bind, after all three views have been found.
   */
  private LayoutConsentOfferBinding(@NonNull LinearLayout rootView,
      @NonNull Button offerConsentlessButton, @NonNull TextView offerConsentlessDesc,
      @NonNull TextView offerConsentlessTitle) {
    this.rootView = rootView;
    this.offerConsentlessButton = offerConsentlessButton;
    this.offerConsentlessDesc = offerConsentlessDesc;
    this.offerConsentlessTitle = offerConsentlessTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConsentOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; when attachToParent is true the root is added with addView
   * afterwards, which needs a non-null parent. parent still supplies layout parameters during
   * inflation.
   */
  @NonNull
  public static LayoutConsentOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_consent_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order button, description, title. If both text views are missing, for
   * example, only offer_consentless_desc is reported, because bind stops at the first failure.
   */
  @NonNull
  public static LayoutConsentOfferBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.offer_consentless_button;
      // The result is assigned to Button without a check, so a view of another class carrying this
      // id fails with ClassCastException.
      Button offerConsentlessButton = ViewBindings.findChildViewById(rootView, id);
      if (offerConsentlessButton == null) {
        break missingId;
      }

      id = R.id.offer_consentless_desc;
      TextView offerConsentlessDesc = ViewBindings.findChildViewById(rootView, id);
      if (offerConsentlessDesc == null) {
        break missingId;
      }

      id = R.id.offer_consentless_title;
      TextView offerConsentlessTitle = ViewBindings.findChildViewById(rootView, id);
      if (offerConsentlessTitle == null) {
        break missingId;
      }

      return new LayoutConsentOfferBinding((LinearLayout) rootView, offerConsentlessButton,
          offerConsentlessDesc, offerConsentlessTitle);
    }
    // id holds whichever of the three lookups failed; its full resource name is put into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
