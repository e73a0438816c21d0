/*
 * Inflates or wraps the fragment_programas layout and gives typed access to an included error
 * layout, a RecyclerViewObservable list and an included progress layout. Both inflate overloads
 * delegate to bind, which finds the three children in order, nests the two include bindings, and
 * builds the immutable holder. The first child not found aborts bind with a NullPointerException
 * naming it.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.uecoreeditorial.views.RecyclerViewObservable;
import com.ue.projects.radiomarca.R;

@SuppressWarnings("all")
public final class FragmentProgramasBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wrapped by ErrorListViewBinding, so callers reach the error views through this nested binding
   * rather than a raw view.
   */
  @NonNull
  public final ErrorListViewBinding programasError;

  @NonNull
  public final RecyclerViewObservable programasListContainer;

  @NonNull
  public final UeCmsListProgressBinding programasProgress;

  /**
   * Private: the only path to an instance is bind, after all lookups succeed.
   */
  private FragmentProgramasBinding(@NonNull LinearLayout rootView,
      @NonNull ErrorListViewBinding programasError,
      @NonNull RecyclerViewObservable programasListContainer,
      @NonNull UeCmsListProgressBinding programasProgress) {
    this.rootView = rootView;
    this.programasError = programasError;
    this.programasListContainer = programasListContainer;
    this.programasProgress = programasProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgramasBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgramasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_programas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgramasBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view can be named in the exception.
    int id;
    // Here the error include is checked first, so it is the one named if it and the list are both
    // missing.
    missingId: {
      id = R.id.programas_error;
      View programasError = ViewBindings.findChildViewById(rootView, id);
      if (programasError == null) {
        break missingId;
      }
      // This nested bind can throw for children missing inside the included layout.
      ErrorListViewBinding binding_programasError = ErrorListViewBinding.bind(programasError);

      id = R.id.programas_list_container;
      RecyclerViewObservable programasListContainer = ViewBindings.findChildViewById(rootView, id);
      if (programasListContainer == null) {
        break missingId;
      }

      id = R.id.programas_progress;
      View programasProgress = ViewBindings.findChildViewById(rootView, id);
      if (programasProgress == null) {
        break missingId;
      }
      UeCmsListProgressBinding binding_programasProgress = UeCmsListProgressBinding.bind(programasProgress);

      // The cast requires the bound root to be a LinearLayout; otherwise ClassCastException is
      // thrown.
      return new FragmentProgramasBinding((LinearLayout) rootView, binding_programasError,
          programasListContainer, binding_programasProgress);
    }
    // Runs only after a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
