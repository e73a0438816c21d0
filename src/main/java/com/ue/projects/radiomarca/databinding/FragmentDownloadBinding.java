/*
 * Binds the fragment_download layout: a FrameLayout root with a RecyclerViewObservable list and
 * two included sub-layouts for the empty and progress states. bind finds each child by id. For the
 * two included ones, it wraps the found subtree in its own binding, so callers reach their inner
 * views through downloadEmpty and downloadProgres.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.uecoreeditorial.views.RecyclerViewObservable;
import com.ue.projects.radiomarca.R;

public final class FragmentDownloadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerViewObservable descargasListContainer;

  /**
   * A nested binding rather than a view; its root is the child found under R.id.download_empty.
   */
  @NonNull
  public final EmptyDownloadListViewBinding downloadEmpty;

  @NonNull
  public final UeCmsListProgressBinding downloadProgres;

  private FragmentDownloadBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerViewObservable descargasListContainer,
      @NonNull EmptyDownloadListViewBinding downloadEmpty,
      @NonNull UeCmsListProgressBinding downloadProgres) {
    this.rootView = rootView;
    this.descargasListContainer = descargasListContainer;
    this.downloadEmpty = downloadEmpty;
    this.downloadProgres = downloadProgres;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params, because the root is added by hand below. A true
    // attachToParent with a null parent therefore throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.descargas_list_container;
      RecyclerViewObservable descargasListContainer = ViewBindings.findChildViewById(rootView, id);
      if (descargasListContainer == null) {
        break missingId;
      }

      id = R.id.download_empty;
      View downloadEmpty = ViewBindings.findChildViewById(rootView, id);
      if (downloadEmpty == null) {
        break missingId;
      }
      // The nested bind runs at once, so any exception it throws surfaces before download_progres
      // is looked up.
      EmptyDownloadListViewBinding binding_downloadEmpty = EmptyDownloadListViewBinding.bind(downloadEmpty);

      id = R.id.download_progres;
      View downloadProgres = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgres == null) {
        break missingId;
      }
      UeCmsListProgressBinding binding_downloadProgres = UeCmsListProgressBinding.bind(downloadProgres);

      // Requires a FrameLayout root; any other root type throws ClassCastException here, even
      // though all children were found.
      return new FragmentDownloadBinding((FrameLayout) rootView, descargasListContainer,
          binding_downloadEmpty, binding_downloadProgres);
    }
    // Reached only by a break, with id naming the first of the three lookups that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
