/*
 * Binds the font-size dialog layout: a seek bar with decrement and increment icons, a text label,
 * a container and a confirm button. inflate builds the tree and passes it to bind, which looks up
 * the six children in order and returns a binding only when all are found. Otherwise it throws
 * with the first missing id.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;
import com.ue.projects.radiomarca.R;

public final class DialogFontsizeSeekbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Exposed as AppCompatButton, so the element under button_fontsize has to be that class or a
   * subclass, or the assignment in bind throws.
   */
  @NonNull
  public final AppCompatButton buttonFontsize;

  @NonNull
  public final ImageView fontDecrement;

  @NonNull
  public final ImageView fontIncrement;

  /**
   * The RelativeLayout grouping the seek bar controls; despite its name it is a container, while
   * seekbarControl is the actual SeekBar.
   */
  @NonNull
  public final RelativeLayout fontsizeSeekbar;

  @NonNull
  public final TextViewCustomFont fontsizeText;

  /**
   * The slider that callers read and listen to for the chosen size; its range comes from the
   * layout, not from this class.
   */
  @NonNull
  public final SeekBar seekbarControl;

  private DialogFontsizeSeekbarBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonFontsize, @NonNull ImageView fontDecrement,
      @NonNull ImageView fontIncrement, @NonNull RelativeLayout fontsizeSeekbar,
      @NonNull TextViewCustomFont fontsizeText, @NonNull SeekBar seekbarControl) {
    this.rootView = rootView;
    this.buttonFontsize = buttonFontsize;
    this.fontDecrement = fontDecrement;
    this.fontIncrement = fontIncrement;
    this.fontsizeSeekbar = fontsizeSeekbar;
    this.fontsizeText = fontsizeText;
    this.seekbarControl = seekbarControl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFontsizeSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFontsizeSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only for layout params and never attaches; attachment
    // happens below, and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fontsize_seekbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFontsizeSeekbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run button, decrement, increment, container, text, slider. If the layout lacked both
    // icons, id would hold font_decrement at the break, since that lookup fails first.
    missingId: {
      id = R.id.button_fontsize;
      AppCompatButton buttonFontsize = ViewBindings.findChildViewById(rootView, id);
      if (buttonFontsize == null) {
        break missingId;
      }

      id = R.id.font_decrement;
      ImageView fontDecrement = ViewBindings.findChildViewById(rootView, id);
      if (fontDecrement == null) {
        break missingId;
      }

      id = R.id.font_increment;
      ImageView fontIncrement = ViewBindings.findChildViewById(rootView, id);
      if (fontIncrement == null) {
        break missingId;
      }

      id = R.id.fontsize_seekbar;
      RelativeLayout fontsizeSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (fontsizeSeekbar == null) {
        break missingId;
      }

      id = R.id.fontsize_text;
      // A TextView that is not a TextViewCustomFont under this id would fail the generic cast here
      // rather than return null.
      TextViewCustomFont fontsizeText = ViewBindings.findChildViewById(rootView, id);
      if (fontsizeText == null) {
        break missingId;
      }

      id = R.id.seekbar_control;
      SeekBar seekbarControl = ViewBindings.findChildViewById(rootView, id);
      if (seekbarControl == null) {
        break missingId;
      }

      // Every field is non-null at this point; the root must be a LinearLayout for the cast to
      // pass.
      return new DialogFontsizeSeekbarBinding((LinearLayout) rootView, buttonFontsize, fontDecrement,
          fontIncrement, fontsizeSeekbar, fontsizeText, seekbarControl);
    }
    // The error names the failing id in package:id/name form, for example
    // com.ue.projects.radiomarca:id/seekbar_control.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
