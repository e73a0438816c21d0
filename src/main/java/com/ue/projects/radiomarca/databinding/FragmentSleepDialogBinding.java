/*
 * Inflates or wraps the fragment_sleep_dialog layout and exposes a RadioGroup and seven
 * RadioButtons as typed fields. The binding only finds and holds these views; it does not set
 * listeners, checked state or group membership. bind checks all eight children and throws if any
 * is missing, so a caller holding an instance can use every field without a null check.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.radiomarca.R;

@SuppressWarnings("all")
public final class FragmentSleepDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton radio120;

  @NonNull
  public final RadioButton radio15;

  @NonNull
  public final RadioButton radio30;

  @NonNull
  public final RadioButton radio45;

  @NonNull
  public final RadioButton radio60;

  @NonNull
  public final RadioButton radio90;

  /**
   * Held as a separate field; nothing in this binding links the group to the buttons, so that
   * relation comes only from the layout.
   */
  @NonNull
  public final RadioGroup radioGroup1;

  @NonNull
  public final RadioButton radioNever;

  /**
   * Private: every argument has already been checked non-null by bind.
   */
  private FragmentSleepDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton radio120, @NonNull RadioButton radio15, @NonNull RadioButton radio30,
      @NonNull RadioButton radio45, @NonNull RadioButton radio60, @NonNull RadioButton radio90,
      @NonNull RadioGroup radioGroup1, @NonNull RadioButton radioNever) {
    this.rootView = rootView;
    this.radio120 = radio120;
    this.radio15 = radio15;
    this.radio30 = radio30;
    this.radio45 = radio45;
    this.radio60 = radio60;
    this.radio90 = radio90;
    this.radioGroup1 = radioGroup1;
    this.radioNever = radioNever;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSleepDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSleepDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false and attached by hand. A true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_sleep_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSleepDialogBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view can be named in the exception.
    int id;
    // The checks run in a fixed order: the numbered buttons, then the group, then radioNever. This
    // order decides which id the exception names.
    missingId: {
      id = R.id.radio120;
      RadioButton radio120 = ViewBindings.findChildViewById(rootView, id);
      if (radio120 == null) {
        break missingId;
      }

      id = R.id.radio15;
      RadioButton radio15 = ViewBindings.findChildViewById(rootView, id);
      if (radio15 == null) {
        break missingId;
      }

      id = R.id.radio30;
      RadioButton radio30 = ViewBindings.findChildViewById(rootView, id);
      if (radio30 == null) {
        break missingId;
      }

      id = R.id.radio45;
      RadioButton radio45 = ViewBindings.findChildViewById(rootView, id);
      if (radio45 == null) {
        break missingId;
      }

      id = R.id.radio60;
      RadioButton radio60 = ViewBindings.findChildViewById(rootView, id);
      if (radio60 == null) {
        break missingId;
      }

      id = R.id.radio90;
      RadioButton radio90 = ViewBindings.findChildViewById(rootView, id);
      if (radio90 == null) {
        break missingId;
      }

      id = R.id.radioGroup1;
      // Looked up from the root by its own id, like the buttons, rather than through any button's
      // parent.
      RadioGroup radioGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup1 == null) {
        break missingId;
      }

      id = R.id.radioNever;
      RadioButton radioNever = ViewBindings.findChildViewById(rootView, id);
      if (radioNever == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, or a ClassCastException is thrown before any
      // binding exists.
      return new FragmentSleepDialogBinding((RelativeLayout) rootView, radio120, radio15, radio30,
          radio45, radio60, radio90, radioGroup1, radioNever);
    }
    // Only the first failed lookup is named. For example, if radio15 and radioNever are both
    // missing, the message reports radio15, because its check comes earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
