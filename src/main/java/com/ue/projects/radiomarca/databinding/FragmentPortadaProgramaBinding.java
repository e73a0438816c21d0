/*
 * Inflates or wraps the fragment_portada_programa layout and keeps typed references to its views,
 * so callers avoid repeated findViewById calls. Both inflate overloads end in bind. bind looks up
 * each required child by id, wraps the two included layouts in their own binding classes, and
 * throws if any child is absent. Once built, an instance does not change, and its fields point at
 * the live views under the root.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.radiomarca.R;

@SuppressWarnings("all")
public final class FragmentPortadaProgramaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView portadaProgramaContainer;

  @NonNull
  public final ErrorListViewBinding portadaProgramaError;

  @NonNull
  public final UeCmsListProgressBinding portadaProgramaProgres;

  @NonNull
  public final SwipeRefreshLayout portadaRefreshContainer;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private FragmentPortadaProgramaBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView portadaProgramaContainer,
      @NonNull ErrorListViewBinding portadaProgramaError,
      @NonNull UeCmsListProgressBinding portadaProgramaProgres,
      @NonNull SwipeRefreshLayout portadaRefreshContainer) {
    this.rootView = rootView;
    this.portadaProgramaContainer = portadaProgramaContainer;
    this.portadaProgramaError = portadaProgramaError;
    this.portadaProgramaProgres = portadaProgramaProgres;
    this.portadaRefreshContainer = portadaRefreshContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPortadaProgramaBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPortadaProgramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with false, so the inflater only uses parent for layout
    // params, and attaching is done by hand below. When attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_portada_programa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPortadaProgramaBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view can be named in the exception.
    int id;
    // The labeled block is left early only by a break on a null lookup. A full pass returns from
    // inside it, so the code after the block runs only on failure.
    missingId: {
      id = R.id.portada_programa_container;
      RecyclerView portadaProgramaContainer = ViewBindings.findChildViewById(rootView, id);
      if (portadaProgramaContainer == null) {
        break missingId;
      }

      id = R.id.portada_programa_error;
      View portadaProgramaError = ViewBindings.findChildViewById(rootView, id);
      if (portadaProgramaError == null) {
        break missingId;
      }
      // The nested bind can throw on its own if the included layout lacks one of its required
      // children.
      ErrorListViewBinding binding_portadaProgramaError = ErrorListViewBinding.bind(portadaProgramaError);

      id = R.id.portada_programa_progres;
      View portadaProgramaProgres = ViewBindings.findChildViewById(rootView, id);
      if (portadaProgramaProgres == null) {
        break missingId;
      }
      UeCmsListProgressBinding binding_portadaProgramaProgres = UeCmsListProgressBinding.bind(portadaProgramaProgres);

      id = R.id.portada_refresh_container;
      SwipeRefreshLayout portadaRefreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (portadaRefreshContainer == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a RelativeLayout; binding a view of another type
      // throws ClassCastException.
      return new FragmentPortadaProgramaBinding((RelativeLayout) rootView, portadaProgramaContainer,
          binding_portadaProgramaError, binding_portadaProgramaProgres, portadaRefreshContainer);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    // Because lookups stop at the first miss, if both portada_programa_error and
    // portada_refresh_container are absent, only the error id is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
