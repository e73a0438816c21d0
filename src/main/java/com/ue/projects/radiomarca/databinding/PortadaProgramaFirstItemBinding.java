/*
 * Holds typed references to the views of the portada_programa_first_item layout, whose root is a
 * LinearLayout. Callers either inflate the layout through one of the two inflate methods, which
 * both end in bind, or hand an already inflated root to bind directly. bind looks up each required
 * id under the root in a fixed order and stops at the first one that is absent. Otherwise it
 * passes every found view to the private constructor, so a built instance never holds a null
 * field. The fields are public and final, so callers read them directly and can't replace them.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.radiomarca.R;

/**
 * Holds the root plus 25 child views; instances come only from bind, since the constructor is
 * private.
 */
public final class PortadaProgramaFirstItemBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it typed as LinearLayout rather than
   * plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so bind accepts a view of any class under this id; callers who need a
   * subtype must cast it themselves.
   */
  @NonNull
  public final View acontinuacionDivider;

  @NonNull
  public final LinearLayout acontinuacionLayout;

  @NonNull
  public final TextView acontinuacionMasinfoLink;

  @NonNull
  public final TextView acontinuacionTitleTv;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout directoView;

  @NonNull
  public final LinearLayout emisionInfoHorarios;

  @NonNull
  public final TextView episodiosLink;

  /**
   * Also plain View, so no class check applies to the view under hueco_player_local_playing.
   */
  @NonNull
  public final View huecoPlayerLocalPlaying;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final LinearLayout playerLivePortada;

  @NonNull
  public final TextView programasListAcontinuacionHorario;

  @NonNull
  public final TextView programasListAcontinuacionPresentador;

  @NonNull
  public final TextView programasListAcontinuacionTitulo;

  @NonNull
  public final TextView programasListHorario;

  @NonNull
  public final ImageView programasListImagen;

  @NonNull
  public final ImageView programasListPlay;

  @NonNull
  public final TextView programasListPresentador;

  @NonNull
  public final ImageView programasListSleep;

  @NonNull
  public final ImageView programasListSpeakerBandsIv;

  @NonNull
  public final TextView programasListTitulo;

  @NonNull
  public final ImageView programasListTituloFavorito;

  /**
   * The Spinner type is checked when bind assigns the lookup result, so a different widget under
   * spinner_emisoras throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final Spinner spinnerEmisoras;

  @NonNull
  public final ImageView wavesBottom;

  @NonNull
  public final ImageView wavesTop;

  /**
   * Only bind calls this, after every argument has passed its null check. Many parameters share a
   * type, such as the TextViews and ImageViews, so the order here must match bind's return call; a
   * swap would still compile and bind the wrong views.
   */
  private PortadaProgramaFirstItemBinding(@NonNull LinearLayout rootView,
      @NonNull View acontinuacionDivider, @NonNull LinearLayout acontinuacionLayout,
      @NonNull TextView acontinuacionMasinfoLink, @NonNull TextView acontinuacionTitleTv,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout directoView,
      @NonNull LinearLayout emisionInfoHorarios, @NonNull TextView episodiosLink,
      @NonNull View huecoPlayerLocalPlaying, @NonNull ProgressBar loading,
      @NonNull LinearLayout playerLivePortada,
      @NonNull TextView programasListAcontinuacionHorario,
      @NonNull TextView programasListAcontinuacionPresentador,
      @NonNull TextView programasListAcontinuacionTitulo, @NonNull TextView programasListHorario,
      @NonNull ImageView programasListImagen, @NonNull ImageView programasListPlay,
      @NonNull TextView programasListPresentador, @NonNull ImageView programasListSleep,
      @NonNull ImageView programasListSpeakerBandsIv, @NonNull TextView programasListTitulo,
      @NonNull ImageView programasListTituloFavorito, @NonNull Spinner spinnerEmisoras,
      @NonNull ImageView wavesBottom, @NonNull ImageView wavesTop) {
    this.rootView = rootView;
    this.acontinuacionDivider = acontinuacionDivider;
    this.acontinuacionLayout = acontinuacionLayout;
    this.acontinuacionMasinfoLink = acontinuacionMasinfoLink;
    this.acontinuacionTitleTv = acontinuacionTitleTv;
    this.contentLayout = contentLayout;
    this.directoView = directoView;
    this.emisionInfoHorarios = emisionInfoHorarios;
    this.episodiosLink = episodiosLink;
    this.huecoPlayerLocalPlaying = huecoPlayerLocalPlaying;
    this.loading = loading;
    this.playerLivePortada = playerLivePortada;
    this.programasListAcontinuacionHorario = programasListAcontinuacionHorario;
    this.programasListAcontinuacionPresentador = programasListAcontinuacionPresentador;
    this.programasListAcontinuacionTitulo = programasListAcontinuacionTitulo;
    this.programasListHorario = programasListHorario;
    this.programasListImagen = programasListImagen;
    this.programasListPlay = programasListPlay;
    this.programasListPresentador = programasListPresentador;
    this.programasListSleep = programasListSleep;
    this.programasListSpeakerBandsIv = programasListSpeakerBandsIv;
    this.programasListTitulo = programasListTitulo;
    this.programasListTituloFavorito = programasListTituloFavorito;
    this.spinnerEmisoras = spinnerEmisoras;
    this.wavesBottom = wavesBottom;
    this.wavesTop = wavesTop;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, whether or not it was attached to a
   * parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent and
   * the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static PortadaProgramaFirstItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach step calls
   * parent.addView without a null check.
   */
  @NonNull
  public static PortadaProgramaFirstItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's own root rather
    // than parent, and parent, if given, still supplies layout params for it.
    View root = inflater.inflate(R.layout.portada_programa_first_item, parent, false);
    // Attaching by hand keeps root, not parent, as the view handed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated root. A missing id throws NullPointerException naming that id. A
   * root that is not a LinearLayout passes all lookups and then throws ClassCastException at the
   * final cast.
   */
  @NonNull
  public static PortadaProgramaFirstItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Every failed lookup breaks to the same error path below; the only normal way out of the
    // block is the return, so leaving it always means a view was missing.
    missingId: {
      // Lookups stop at the first miss. If acontinuacion_divider is found but acontinuacion_layout
      // is not, id still holds R.id.acontinuacion_layout at the break, the message names it, and
      // the remaining 23 ids are never checked.
      id = R.id.acontinuacion_divider;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // so the root's own id can never satisfy a lookup.
      View acontinuacionDivider = ViewBindings.findChildViewById(rootView, id);
      if (acontinuacionDivider == null) {
        break missingId;
      }

      id = R.id.acontinuacion_layout;
      // The generic result is cast to the declared type here, so a view of another class under
      // acontinuacion_layout throws ClassCastException rather than the missing-view error.
      LinearLayout acontinuacionLayout = ViewBindings.findChildViewById(rootView, id);
      if (acontinuacionLayout == null) {
        break missingId;
      }

      id = R.id.acontinuacion_masinfo_link;
      TextView acontinuacionMasinfoLink = ViewBindings.findChildViewById(rootView, id);
      if (acontinuacionMasinfoLink == null) {
        break missingId;
      }

      id = R.id.acontinuacion_title_tv;
      TextView acontinuacionTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (acontinuacionTitleTv == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.directo_view;
      LinearLayout directoView = ViewBindings.findChildViewById(rootView, id);
      if (directoView == null) {
        break missingId;
      }

      id = R.id.emision_info_horarios;
      LinearLayout emisionInfoHorarios = ViewBindings.findChildViewById(rootView, id);
      if (emisionInfoHorarios == null) {
        break missingId;
      }

      id = R.id.episodios_link;
      TextView episodiosLink = ViewBindings.findChildViewById(rootView, id);
      if (episodiosLink == null) {
        break missingId;
      }

      id = R.id.hueco_player_local_playing;
      View huecoPlayerLocalPlaying = ViewBindings.findChildViewById(rootView, id);
      if (huecoPlayerLocalPlaying == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.player_live_portada;
      LinearLayout playerLivePortada = ViewBindings.findChildViewById(rootView, id);
      if (playerLivePortada == null) {
        break missingId;
      }

      id = R.id.programas_list_acontinuacion_horario;
      TextView programasListAcontinuacionHorario = ViewBindings.findChildViewById(rootView, id);
      if (programasListAcontinuacionHorario == null) {
        break missingId;
      }

      id = R.id.programas_list_acontinuacion_presentador;
      TextView programasListAcontinuacionPresentador = ViewBindings.findChildViewById(rootView, id);
      if (programasListAcontinuacionPresentador == null) {
        break missingId;
      }

      id = R.id.programas_list_acontinuacion_titulo;
      TextView programasListAcontinuacionTitulo = ViewBindings.findChildViewById(rootView, id);
      if (programasListAcontinuacionTitulo == null) {
        break missingId;
      }

      id = R.id.programas_list_horario;
      TextView programasListHorario = ViewBindings.findChildViewById(rootView, id);
      if (programasListHorario == null) {
        break missingId;
      }

      id = R.id.programas_list_imagen;
      ImageView programasListImagen = ViewBindings.findChildViewById(rootView, id);
      if (programasListImagen == null) {
        break missingId;
      }

      id = R.id.programas_list_play;
      ImageView programasListPlay = ViewBindings.findChildViewById(rootView, id);
      if (programasListPlay == null) {
        break missingId;
      }

      id = R.id.programas_list_presentador;
      TextView programasListPresentador = ViewBindings.findChildViewById(rootView, id);
      if (programasListPresentador == null) {
        break missingId;
      }

      id = R.id.programas_list_sleep;
      ImageView programasListSleep = ViewBindings.findChildViewById(rootView, id);
      if (programasListSleep == null) {
        break missingId;
      }

      id = R.id.programas_list_speaker_bands_iv;
      ImageView programasListSpeakerBandsIv = ViewBindings.findChildViewById(rootView, id);
      if (programasListSpeakerBandsIv == null) {
        break missingId;
      }

      id = R.id.programas_list_titulo;
      TextView programasListTitulo = ViewBindings.findChildViewById(rootView, id);
      if (programasListTitulo == null) {
        break missingId;
      }

      id = R.id.programas_list_titulo_favorito;
      ImageView programasListTituloFavorito = ViewBindings.findChildViewById(rootView, id);
      if (programasListTituloFavorito == null) {
        break missingId;
      }

      id = R.id.spinner_emisoras;
      Spinner spinnerEmisoras = ViewBindings.findChildViewById(rootView, id);
      if (spinnerEmisoras == null) {
        break missingId;
      }

      id = R.id.waves_bottom;
      ImageView wavesBottom = ViewBindings.findChildViewById(rootView, id);
      if (wavesBottom == null) {
        break missingId;
      }

      id = R.id.waves_top;
      ImageView wavesTop = ViewBindings.findChildViewById(rootView, id);
      if (wavesTop == null) {
        break missingId;
      }

      // Reached only when all 25 lookups succeeded, so every constructor argument is non-null.
      return new PortadaProgramaFirstItemBinding((LinearLayout) rootView, acontinuacionDivider,
          acontinuacionLayout, acontinuacionMasinfoLink, acontinuacionTitleTv, contentLayout,
          directoView, emisionInfoHorarios, episodiosLink, huecoPlayerLocalPlaying, loading,
          playerLivePortada, programasListAcontinuacionHorario, programasListAcontinuacionPresentador,
          programasListAcontinuacionTitulo, programasListHorario, programasListImagen,
          programasListPlay, programasListPresentador, programasListSleep, programasListSpeakerBandsIv,
          programasListTitulo, programasListTituloFavorito, spinnerEmisoras, wavesBottom, wavesTop);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message;
    // it throws Resources.NotFoundException if the root's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, at binding time, means callers never receive a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
