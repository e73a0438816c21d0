/*
 * Binds the noticia_detail_taboola_cell layout. Its RelativeLayout root holds a recommend button
 * image, a progress-bar container, title and footer labels, and a RecyclerView list. Inflation
 * through either inflate overload ends in bind, which finds the five child views by id in a fixed
 * order and builds the binding only if all of them exist. The first absent id in that order is
 * reported in a NullPointerException, and the root is cast to RelativeLayout only after every
 * lookup passes.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.radiomarca.R;

public final class NoticiaDetailTaboolaCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView taboolaBtnRecommend;

  @NonNull
  public final LinearLayout taboolaContainerProgressbar;

  @NonNull
  public final TextView taboolaLbFooterRecommend;

  @NonNull
  public final TextView taboolaLbTitleRecommend;

  /**
   * Only the RecyclerView instance is captured; nothing in this class sets its adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView taboolaRvListContainer;

  private NoticiaDetailTaboolaCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView taboolaBtnRecommend,
      @NonNull LinearLayout taboolaContainerProgressbar,
      @NonNull TextView taboolaLbFooterRecommend, @NonNull TextView taboolaLbTitleRecommend,
      @NonNull RecyclerView taboolaRvListContainer) {
    this.rootView = rootView;
    this.taboolaBtnRecommend = taboolaBtnRecommend;
    this.taboolaContainerProgressbar = taboolaContainerProgressbar;
    this.taboolaLbFooterRecommend = taboolaLbFooterRecommend;
    this.taboolaLbTitleRecommend = taboolaLbTitleRecommend;
    this.taboolaRvListContainer = taboolaRvListContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticiaDetailTaboolaCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, giving a detached root with no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticiaDetailTaboolaCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; attaching, if requested, happens through addView just below.
    View root = inflater.inflate(R.layout.noticia_detail_taboola_cell, parent, false);
    if (attachToParent) {
      // Dereferences parent, so a null parent is allowed only when attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticiaDetailTaboolaCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup jump past the return with a break, straight to the
    // error code after the block.
    missingId: {
      id = R.id.taboola__btn__recommend;
      ImageView taboolaBtnRecommend = ViewBindings.findChildViewById(rootView, id);
      if (taboolaBtnRecommend == null) {
        // With both the footer and title labels absent, id stops at taboola__lb__footer_recommend,
        // the earlier check, and only that name reaches the message.
        break missingId;
      }

      id = R.id.taboola__container__progressbar;
      LinearLayout taboolaContainerProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (taboolaContainerProgressbar == null) {
        break missingId;
      }

      id = R.id.taboola__lb__footer_recommend;
      TextView taboolaLbFooterRecommend = ViewBindings.findChildViewById(rootView, id);
      if (taboolaLbFooterRecommend == null) {
        break missingId;
      }

      id = R.id.taboola__lb__title_recommend;
      TextView taboolaLbTitleRecommend = ViewBindings.findChildViewById(rootView, id);
      if (taboolaLbTitleRecommend == null) {
        break missingId;
      }

      id = R.id.taboola__rv__list_container;
      // A view with this id that is not a RecyclerView fails the implicit cast from the generic
      // return with ClassCastException, not with the missing-view error.
      RecyclerView taboolaRvListContainer = ViewBindings.findChildViewById(rootView, id);
      if (taboolaRvListContainer == null) {
        break missingId;
      }

      return new NoticiaDetailTaboolaCellBinding((RelativeLayout) rootView, taboolaBtnRecommend,
          taboolaContainerProgressbar, taboolaLbFooterRecommend, taboolaLbTitleRecommend,
          taboolaRvListContainer);
    }
    // getResourceName converts the stored numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
