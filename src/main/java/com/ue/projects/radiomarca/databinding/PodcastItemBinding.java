/*
 * Gives typed access to one podcast_item row: its continue, delete and download icons, its date
 * and time texts and its title. inflate builds the row and passes it to bind. bind resolves the
 * six children in order and throws on the first ID it can't find, so a binding that is returned
 * never holds a null field. The root must be a LinearLayout.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;
import com.ue.projects.radiomarca.R;

public final class PodcastItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView podcastItemContinuar;

  @NonNull
  public final ImageView podcastItemDelete;

  @NonNull
  public final ImageView podcastItemDownload;

  @NonNull
  public final TextView podcastItemFecha;

  @NonNull
  public final TextView podcastItemHora;

  @NonNull
  public final TextViewCustomFont podcastItemTitle;

  private PodcastItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView podcastItemContinuar, @NonNull ImageView podcastItemDelete,
      @NonNull ImageView podcastItemDownload, @NonNull TextView podcastItemFecha,
      @NonNull TextView podcastItemHora, @NonNull TextViewCustomFont podcastItemTitle) {
    this.rootView = rootView;
    this.podcastItemContinuar = podcastItemContinuar;
    this.podcastItemDelete = podcastItemDelete;
    this.podcastItemDownload = podcastItemDownload;
    this.podcastItemFecha = podcastItemFecha;
    this.podcastItemHora = podcastItemHora;
    this.podcastItemTitle = podcastItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodcastItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodcastItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the row itself is returned and is available to bind.
    View root = inflater.inflate(R.layout.podcast_item, parent, false);
    // true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodcastItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first sets id, so a break leaves the ID of the failing view for the message
    // after the block.
    missingId: {
      id = R.id.podcast_item_continuar;
      ImageView podcastItemContinuar = ViewBindings.findChildViewById(rootView, id);
      if (podcastItemContinuar == null) {
        break missingId;
      }

      id = R.id.podcast_item_delete;
      ImageView podcastItemDelete = ViewBindings.findChildViewById(rootView, id);
      if (podcastItemDelete == null) {
        break missingId;
      }

      id = R.id.podcast_item_download;
      ImageView podcastItemDownload = ViewBindings.findChildViewById(rootView, id);
      if (podcastItemDownload == null) {
        break missingId;
      }

      id = R.id.podcast_item_fecha;
      TextView podcastItemFecha = ViewBindings.findChildViewById(rootView, id);
      if (podcastItemFecha == null) {
        break missingId;
      }

      id = R.id.podcast_item_hora;
      TextView podcastItemHora = ViewBindings.findChildViewById(rootView, id);
      if (podcastItemHora == null) {
        break missingId;
      }

      id = R.id.podcast_item_title;
      // The title must be a TextViewCustomFont; another view type under this ID fails with a
      // ClassCastException.
      TextViewCustomFont podcastItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (podcastItemTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; a root that is not a LinearLayout fails at
      // this cast.
      return new PodcastItemBinding((LinearLayout) rootView, podcastItemContinuar,
          podcastItemDelete, podcastItemDownload, podcastItemFecha, podcastItemHora,
          podcastItemTitle);
    }
    // For example, if podcast_item_hora is absent, the exception message ends in
    // id/podcast_item_hora.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
