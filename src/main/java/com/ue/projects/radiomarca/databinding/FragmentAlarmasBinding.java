/*
 * Gives typed access to the fragment_alarmas layout: a CoordinatorLayout root holding an add
 * button, a list view and two included sub-layouts. bind finds the button and the list directly.
 * For each include, it finds the included view and then wraps it in that layout's own binding
 * class. The result is one object through which a caller reaches both top-level and nested views.
 * A failure at either level throws NullPointerException naming the missing identifier.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ue.projects.framework.uecoreeditorial.views.RecyclerViewObservable;
import com.ue.projects.radiomarca.R;

public final class FragmentAlarmasBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton alarmasAddButton;

  @NonNull
  public final RecyclerViewObservable alarmasContent;

  @NonNull
  public final EmptyAlarmasBinding alarmasEmpty;

  @NonNull
  public final UeCmsListProgressBinding alarmasProgres;

  /**
   * The constructor is private, so instances come only from bind, with every field, nested
   * bindings included, non-null.
   */
  private FragmentAlarmasBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton alarmasAddButton,
      @NonNull RecyclerViewObservable alarmasContent, @NonNull EmptyAlarmasBinding alarmasEmpty,
      @NonNull UeCmsListProgressBinding alarmasProgres) {
    this.rootView = rootView;
    this.alarmasAddButton = alarmasAddButton;
    this.alarmasContent = alarmasContent;
    this.alarmasEmpty = alarmasEmpty;
    this.alarmasProgres = alarmasProgres;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlarmasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlarmasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout parameters only; attaching happens in the check below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_alarmas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlarmasBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id records which lookup is in progress, so a break names the missing child. For example, if
    // the button and list are present but alarmas_empty is absent, the message names
    // alarmas_empty.
    missingId: {
      id = R.id.alarmas_add_button;
      FloatingActionButton alarmasAddButton = ViewBindings.findChildViewById(rootView, id);
      if (alarmasAddButton == null) {
        break missingId;
      }

      id = R.id.alarmas_content;
      RecyclerViewObservable alarmasContent = ViewBindings.findChildViewById(rootView, id);
      if (alarmasContent == null) {
        break missingId;
      }

      id = R.id.alarmas_empty;
      // The include is looked up as a plain View because its children are typed by the nested
      // binding, not here.
      View alarmasEmpty = ViewBindings.findChildViewById(rootView, id);
      if (alarmasEmpty == null) {
        break missingId;
      }
      // EmptyAlarmasBinding.bind checks the included view's own children and needs its root to be
      // a RelativeLayout. If a child is missing, that call throws with the child's name, and this
      // method's message code is never reached.
      EmptyAlarmasBinding binding_alarmasEmpty = EmptyAlarmasBinding.bind(alarmasEmpty);

      id = R.id.alarmas_progres;
      View alarmasProgres = ViewBindings.findChildViewById(rootView, id);
      if (alarmasProgres == null) {
        break missingId;
      }
      // The progress include is wrapped the same way, by passing the found view to
      // UeCmsListProgressBinding.bind.
      UeCmsListProgressBinding binding_alarmasProgres = UeCmsListProgressBinding.bind(alarmasProgres);

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new FragmentAlarmasBinding((CoordinatorLayout) rootView, alarmasAddButton,
          alarmasContent, binding_alarmasEmpty, binding_alarmasProgres);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
