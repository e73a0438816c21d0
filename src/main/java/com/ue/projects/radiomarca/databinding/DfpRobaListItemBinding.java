/*
 * Binds a list-item layout that holds an ad banner view and a text view under a LinearLayout root.
 * bind treats the root itself as bannerLayout and then requires the two children by id, throwing
 * with the first missing id. inflate creates the tree, optionally attaches it, and delegates to
 * bind.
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

import com.ue.projects.framework.dfplibrary.dfp.views.UEBannerView;
import com.ue.projects.radiomarca.R;

public final class DfpRobaListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: it is the root view itself, so it and getRoot refer to the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout bannerLayout;

  @NonNull
  public final UEBannerView bannerview;

  @NonNull
  public final TextView txtbanner;

  private DfpRobaListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bannerLayout, @NonNull UEBannerView bannerview,
      @NonNull TextView txtbanner) {
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
    this.bannerview = bannerview;
    this.txtbanner = txtbanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DfpRobaListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DfpRobaListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then adds to the parent only when asked; parent must be non-null in
    // that case.
    View root = inflater.inflate(R.layout.dfp_roba_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DfpRobaListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    LinearLayout bannerLayout = (LinearLayout) rootView;
    // The root cast comes before this block, so a non-LinearLayout root throws a
    // ClassCastException before any child is searched.
    int id;
    missingId: {
      // The banner is checked before the text, so if both are missing the error names bannerview.
      id = R.id.bannerview;
      UEBannerView bannerview = ViewBindings.findChildViewById(rootView, id);
      if (bannerview == null) {
        break missingId;
      }

      id = R.id.txtbanner;
      TextView txtbanner = ViewBindings.findChildViewById(rootView, id);
      if (txtbanner == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as bannerLayout, which is why those
      // two fields are always the same object.
      return new DfpRobaListItemBinding(bannerLayout, bannerLayout, bannerview, txtbanner);
    }
    // The thrown message names the missing child by full resource name, e.g.
    // com.ue.projects.radiomarca:id/txtbanner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
