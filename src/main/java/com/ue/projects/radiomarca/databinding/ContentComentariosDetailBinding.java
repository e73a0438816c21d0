/*
 * Binds the comments-detail content layout: a list, the swipe-to-refresh container around it, and
 * an empty-state panel with its prompt text. inflate builds the tree and hands it to bind, which
 * looks up the four children in order under a RelativeLayout root. If any of them is absent, bind
 * throws with that child's id, so a caller either gets all four references or none.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;
import com.ue.projects.radiomarca.R;

public final class ContentComentariosDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The list of comments; it has to be found as a RecyclerView so callers can set an adapter on it
   * directly.
   */
  @NonNull
  public final RecyclerView comentariosRecyclerView;

  /**
   * The pull-to-refresh wrapper; it is fetched by its own id rather than derived from the list's
   * parent.
   */
  @NonNull
  public final SwipeRefreshLayout contentComentariosDetailSwipe;

  /**
   * Panel for the no-comments state, kept as a separate view so callers can switch its visibility
   * against the list.
   */
  @NonNull
  public final LinearLayout noCommentsView;

  @NonNull
  public final TextViewCustomFont seaElPrimeroTxt;

  private ContentComentariosDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView comentariosRecyclerView,
      @NonNull SwipeRefreshLayout contentComentariosDetailSwipe,
      @NonNull LinearLayout noCommentsView, @NonNull TextViewCustomFont seaElPrimeroTxt) {
    this.rootView = rootView;
    this.comentariosRecyclerView = comentariosRecyclerView;
    this.contentComentariosDetailSwipe = contentComentariosDetailSwipe;
    this.noCommentsView = noCommentsView;
    this.seaElPrimeroTxt = seaElPrimeroTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentComentariosDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentComentariosDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added only on request; passing attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.content_comentarios_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentComentariosDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the order list, swipe, empty panel, prompt text. With two views missing, say
    // the swipe and the panel, only the swipe's id is reported, because the first break ends the
    // search.
    missingId: {
      id = R.id.comentarios_recycler_view;
      RecyclerView comentariosRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (comentariosRecyclerView == null) {
        break missingId;
      }

      id = R.id.content_comentarios_detail_swipe;
      SwipeRefreshLayout contentComentariosDetailSwipe = ViewBindings.findChildViewById(rootView, id);
      if (contentComentariosDetailSwipe == null) {
        break missingId;
      }

      id = R.id.no_comments_view;
      LinearLayout noCommentsView = ViewBindings.findChildViewById(rootView, id);
      if (noCommentsView == null) {
        break missingId;
      }

      id = R.id.sea_el_primero_txt;
      TextViewCustomFont seaElPrimeroTxt = ViewBindings.findChildViewById(rootView, id);
      if (seaElPrimeroTxt == null) {
        break missingId;
      }

      // Reached only when all four children exist; the root itself must be a RelativeLayout or
      // this cast throws.
      return new ContentComentariosDetailBinding((RelativeLayout) rootView, comentariosRecyclerView,
          contentComentariosDetailSwipe, noCommentsView, seaElPrimeroTxt);
    }
    // The message carries the full resource name of the failing id, such as
    // com.ue.projects.radiomarca:id/no_comments_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
