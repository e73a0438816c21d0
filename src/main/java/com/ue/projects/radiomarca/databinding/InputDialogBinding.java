/*
 * Gives typed access to the input_dialog layout: a FrameLayout root with one required EditText,
 * inputDialogEdittext. inflate builds the tree, optionally attaches it, and passes the root to
 * bind. bind finds the edit text by id and constructs the binding, or throws a
 * NullPointerException naming the id.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.radiomarca.R;

public final class InputDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Points at the live field in the inflated tree, so text read from it reflects whatever has been
   * typed so far.
   */
  @NonNull
  public final EditText inputDialogEdittext;

  private InputDialogBinding(@NonNull FrameLayout rootView, @NonNull EditText inputDialogEdittext) {
    this.rootView = rootView;
    this.inputDialogEdittext = inputDialogEdittext;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; when attachToParent is true the root is added afterwards with
   * addView, so parent must be non-null then.
   */
  @NonNull
  public static InputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.input_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a FrameLayout, or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static InputDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.input_dialog_edittext;
      EditText inputDialogEdittext = ViewBindings.findChildViewById(rootView, id);
      if (inputDialogEdittext == null) {
        break missingId;
      }

      return new InputDialogBinding((FrameLayout) rootView, inputDialogEdittext);
    }
    // Reached only when the lookup returned null; id still holds input_dialog_edittext, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
