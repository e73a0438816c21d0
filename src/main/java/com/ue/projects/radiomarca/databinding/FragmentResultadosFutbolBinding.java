/*
 * Inflates or wraps the fragment_resultados_futbol layout and exposes eight typed views: an error
 * include, a progress include, a refresh container, a RecyclerView, and a header FrameLayout with
 * two ImageViews and a TextView. inflate creates the view tree and hands it to bind. bind checks
 * each child in the order the fields are declared, nests the two include bindings, and builds the
 * holder through the private constructor. The header's children are looked up from the root, not
 * from the header field, so they resolve wherever they sit in the tree.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.radiomarca.R;

@SuppressWarnings("all")
public final class FragmentResultadosFutbolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only binding here wrapped by UeCmsItemErrorBinding; its sibling bindings wrap their error
   * includes with ErrorListViewBinding.
   */
  @NonNull
  public final UeCmsItemErrorBinding fragmentClassificationErrorView;

  @NonNull
  public final UeCmsListProgressBinding fragmentClassificationProgressView;

  @NonNull
  public final SwipeRefreshLayout fragmentClassificationRefreshContainer;

  @NonNull
  public final RecyclerView fragmentClassificationRw;

  /**
   * Kept as its own field alongside its three child views, so callers can reach the container as
   * well as each control.
   */
  @NonNull
  public final FrameLayout resultadoHeader;

  @NonNull
  public final ImageView resultadoHeaderJornadaAnterior;

  @NonNull
  public final TextView resultadoHeaderJornadaNombre;

  @NonNull
  public final ImageView resultadoHeaderJornadaSiguiente;

  /**
   * Private: bind supplies all eight references after checking each one, so none of the final
   * fields can be null.
   */
  private FragmentResultadosFutbolBinding(@NonNull LinearLayout rootView,
      @NonNull UeCmsItemErrorBinding fragmentClassificationErrorView,
      @NonNull UeCmsListProgressBinding fragmentClassificationProgressView,
      @NonNull SwipeRefreshLayout fragmentClassificationRefreshContainer,
      @NonNull RecyclerView fragmentClassificationRw, @NonNull FrameLayout resultadoHeader,
      @NonNull ImageView resultadoHeaderJornadaAnterior,
      @NonNull TextView resultadoHeaderJornadaNombre,
      @NonNull ImageView resultadoHeaderJornadaSiguiente) {
    this.rootView = rootView;
    this.fragmentClassificationErrorView = fragmentClassificationErrorView;
    this.fragmentClassificationProgressView = fragmentClassificationProgressView;
    this.fragmentClassificationRefreshContainer = fragmentClassificationRefreshContainer;
    this.fragmentClassificationRw = fragmentClassificationRw;
    this.resultadoHeader = resultadoHeader;
    this.resultadoHeaderJornadaAnterior = resultadoHeaderJornadaAnterior;
    this.resultadoHeaderJornadaNombre = resultadoHeaderJornadaNombre;
    this.resultadoHeaderJornadaSiguiente = resultadoHeaderJornadaSiguiente;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResultadosFutbolBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResultadosFutbolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so the inflater never attaches; attachToParent true needs a non-null
    // parent or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_resultados_futbol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResultadosFutbolBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view can be named in the exception.
    int id;
    // All eight lookups sit in one labeled block, so a single throw after it serves every failure.
    missingId: {
      // The resource id has a double underscore, while the field name is camel case without it.
      id = R.id.fragment_classification__error_view;
      View fragmentClassificationErrorView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClassificationErrorView == null) {
        break missingId;
      }
      // The nested bind runs at once, so a broken error include fails here, before the later views
      // are checked.
      UeCmsItemErrorBinding binding_fragmentClassificationErrorView = UeCmsItemErrorBinding.bind(fragmentClassificationErrorView);

      id = R.id.fragment_classification__progress_view;
      View fragmentClassificationProgressView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClassificationProgressView == null) {
        break missingId;
      }
      UeCmsListProgressBinding binding_fragmentClassificationProgressView = UeCmsListProgressBinding.bind(fragmentClassificationProgressView);

      id = R.id.fragment_classification__refresh_container;
      SwipeRefreshLayout fragmentClassificationRefreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClassificationRefreshContainer == null) {
        break missingId;
      }

      id = R.id.fragment_classification__rw;
      RecyclerView fragmentClassificationRw = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClassificationRw == null) {
        break missingId;
      }

      id = R.id.resultado_header;
      // findChildViewById searches anywhere below rootView, so this and the header's children are
      // found without going through each other.
      FrameLayout resultadoHeader = ViewBindings.findChildViewById(rootView, id);
      if (resultadoHeader == null) {
        break missingId;
      }

      // Looked up straight from the root like every other view; nothing here ties it to
      // resultadoHeader.
      id = R.id.resultado_header_jornada_anterior;
      ImageView resultadoHeaderJornadaAnterior = ViewBindings.findChildViewById(rootView, id);
      if (resultadoHeaderJornadaAnterior == null) {
        break missingId;
      }

      id = R.id.resultado_header_jornada_nombre;
      TextView resultadoHeaderJornadaNombre = ViewBindings.findChildViewById(rootView, id);
      if (resultadoHeaderJornadaNombre == null) {
        break missingId;
      }

      id = R.id.resultado_header_jornada_siguiente;
      ImageView resultadoHeaderJornadaSiguiente = ViewBindings.findChildViewById(rootView, id);
      if (resultadoHeaderJornadaSiguiente == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; the header and list views are only kept as
      // references, not moved or changed.
      return new FragmentResultadosFutbolBinding((LinearLayout) rootView,
          binding_fragmentClassificationErrorView, binding_fragmentClassificationProgressView,
          fragmentClassificationRefreshContainer, fragmentClassificationRw, resultadoHeader,
          resultadoHeaderJornadaAnterior, resultadoHeaderJornadaNombre,
          resultadoHeaderJornadaSiguiente);
    }
    // Only the first missing id in lookup order is reported. For example, if resultado_header and
    // resultado_header_jornada_nombre are both gone, the message names resultado_header, because
    // its check comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
