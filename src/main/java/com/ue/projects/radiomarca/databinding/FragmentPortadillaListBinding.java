/*
 * Inflates or wraps the fragment_portadilla_list layout and exposes its list, refresh container,
 * error area and progress area as typed fields. Unlike several sibling bindings, all four children
 * are plain views with no nested binding, so callers fill the error and progress frames
 * themselves. bind is the only way to build an instance; it checks the children in a fixed order
 * and throws on the first one missing.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.radiomarca.R;

@SuppressWarnings("all")
public final class FragmentPortadillaListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView cmsList;

  @NonNull
  public final SwipeRefreshLayout noticiasRefreshContainer;

  /**
   * A bare FrameLayout rather than an included-layout binding, so its content is set up by whoever
   * uses this binding.
   */
  @NonNull
  public final FrameLayout ueCmsListError;

  @NonNull
  public final FrameLayout ueCmsListProgress;

  /**
   * Private: bind is the only caller, after every view has been found non-null.
   */
  private FragmentPortadillaListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView cmsList, @NonNull SwipeRefreshLayout noticiasRefreshContainer,
      @NonNull FrameLayout ueCmsListError, @NonNull FrameLayout ueCmsListProgress) {
    this.rootView = rootView;
    this.cmsList = cmsList;
    this.noticiasRefreshContainer = noticiasRefreshContainer;
    this.ueCmsListError = ueCmsListError;
    this.ueCmsListProgress = ueCmsListProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPortadillaListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root's layout params come only from the
    // layout file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPortadillaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached on purpose; attachToParent true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_portadilla_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPortadillaListBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view can be named in the exception.
    int id;
    // A break skips the return and falls through to the throw after the block, so a successful
    // pass never reaches it.
    missingId: {
      id = R.id.cms_list;
      // findChildViewById searches the views under rootView, not rootView itself, so the root's
      // own id cannot satisfy a lookup.
      RecyclerView cmsList = ViewBindings.findChildViewById(rootView, id);
      if (cmsList == null) {
        break missingId;
      }

      id = R.id.noticias_refresh_container;
      SwipeRefreshLayout noticiasRefreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (noticiasRefreshContainer == null) {
        break missingId;
      }

      id = R.id.ue_cms_list_error;
      FrameLayout ueCmsListError = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsListError == null) {
        break missingId;
      }

      id = R.id.ue_cms_list_progress;
      FrameLayout ueCmsListProgress = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsListProgress == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a FrameLayout.
      return new FragmentPortadillaListBinding((FrameLayout) rootView, cmsList,
          noticiasRefreshContainer, ueCmsListError, ueCmsListProgress);
    }
    // The message names only the first missing id in lookup order. For example, with cms_list
    // present but noticias_refresh_container and ue_cms_list_error both gone, it reports
    // noticias_refresh_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
