/*
 * Inflates or wraps the fragment_programa_detail layout and holds a RecyclerViewObservable list
 * plus two included layouts, each wrapped in its own binding. Data flows one way: inflate creates
 * the view tree, bind finds each child and nests the include bindings, and the private constructor
 * stores them. A missing child stops bind with an exception naming that child's id, and leaves no
 * partial binding.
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
public final class FragmentProgramaDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The lookup is generic, so if the view with this id is not a RecyclerViewObservable, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RecyclerViewObservable programaDetailContainer;

  @NonNull
  public final ErrorListViewBinding programaDetailError;

  @NonNull
  public final UeCmsListProgressBinding programaDetailProgres;

  /**
   * Reached only from bind, with every reference already checked non-null.
   */
  private FragmentProgramaDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerViewObservable programaDetailContainer,
      @NonNull ErrorListViewBinding programaDetailError,
      @NonNull UeCmsListProgressBinding programaDetailProgres) {
    this.rootView = rootView;
    this.programaDetailContainer = programaDetailContainer;
    this.programaDetailError = programaDetailError;
    this.programaDetailProgres = programaDetailProgres;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgramaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is standalone and gets no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgramaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching; attachment happens through addView only
    // when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_programa_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgramaDetailBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view can be named in the exception.
    int id;
    // Control leaves this block either by returning a finished binding or by a break that leads to
    // the throw below.
    missingId: {
      id = R.id.programa_detail_container;
      RecyclerViewObservable programaDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (programaDetailContainer == null) {
        break missingId;
      }

      id = R.id.programa_detail_error;
      View programaDetailError = ViewBindings.findChildViewById(rootView, id);
      if (programaDetailError == null) {
        break missingId;
      }
      // Nesting means a missing child inside the included error layout is reported by
      // ErrorListViewBinding.bind, not by this method.
      ErrorListViewBinding binding_programaDetailError = ErrorListViewBinding.bind(programaDetailError);

      id = R.id.programa_detail_progres;
      View programaDetailProgres = ViewBindings.findChildViewById(rootView, id);
      if (programaDetailProgres == null) {
        break missingId;
      }
      UeCmsListProgressBinding binding_programaDetailProgres = UeCmsListProgressBinding.bind(programaDetailProgres);

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentProgramaDetailBinding((LinearLayout) rootView, programaDetailContainer,
          binding_programaDetailError, binding_programaDetailProgres);
    }
    // For example, if programa_detail_progres is absent, the message carries that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
