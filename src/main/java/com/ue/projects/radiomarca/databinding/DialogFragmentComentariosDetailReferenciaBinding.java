/*
 * Binds a small dialog layout with a message text and an accept control, both TextViewCustomFont,
 * under a LinearLayout root. inflate creates the tree and passes it to bind, which requires both
 * children and throws with the first missing id. Callers read the two fields to set the text and
 * to attach a click listener.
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

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;
import com.ue.projects.radiomarca.R;

public final class DialogFragmentComentariosDetailReferenciaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The dialog's message text; it is fetched by id and so must sit under the root, not be the
   * root.
   */
  @NonNull
  public final TextViewCustomFont dialogFragmentComentariosDetailReferenciaText;

  /**
   * The accept control, a text view rather than a button, so a caller makes it clickable by
   * setting a listener.
   */
  @NonNull
  public final TextViewCustomFont favOk;

  private DialogFragmentComentariosDetailReferenciaBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomFont dialogFragmentComentariosDetailReferenciaText,
      @NonNull TextViewCustomFont favOk) {
    this.rootView = rootView;
    this.dialogFragmentComentariosDetailReferenciaText = dialogFragmentComentariosDetailReferenciaText;
    this.favOk = favOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentComentariosDetailReferenciaBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes are not applied, which matters when the view
    // is handed to a dialog that sizes it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentComentariosDetailReferenciaBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; with attachToParent true the parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.dialog_fragment_comentarios_detail_referencia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentComentariosDetailReferenciaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The message text is checked before the accept control, so a layout missing both reports
    // dialog_fragment_comentarios_detail_referencia_text.
    missingId: {
      id = R.id.dialog_fragment_comentarios_detail_referencia_text;
      TextViewCustomFont dialogFragmentComentariosDetailReferenciaText = ViewBindings.findChildViewById(rootView, id);
      if (dialogFragmentComentariosDetailReferenciaText == null) {
        break missingId;
      }

      id = R.id.fav_ok;
      TextViewCustomFont favOk = ViewBindings.findChildViewById(rootView, id);
      if (favOk == null) {
        break missingId;
      }

      // Only reached with both views found; the cast requires a LinearLayout root.
      return new DialogFragmentComentariosDetailReferenciaBinding((LinearLayout) rootView,
          dialogFragmentComentariosDetailReferenciaText, favOk);
    }
    // getResourceName gives the full id name for the message, such as
    // com.ue.projects.radiomarca:id/fav_ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
