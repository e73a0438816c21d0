/*
 * Gives typed access to the views of one podcast_descarga_item row: its container, action and
 * delete icons, duration, date, part, progress bar, status, title and speed texts. The inflate
 * overloads create the row from its layout and then call bind. bind can also be used on a row view
 * that already exists, for example one that is being recycled. bind finds each required child in a
 * fixed order and throws on the first one that is absent, so a binding that is returned always
 * holds non-null views. The root view serves both as getRoot and as podcastDescargaItem.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;
import com.ue.projects.radiomarca.R;

public final class PodcastDescargaItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout podcastDescargaContainer;

  /**
   * The same object as rootView; bind fills it by casting the root, not by a child lookup.
   */
  @NonNull
  public final LinearLayout podcastDescargaItem;

  @NonNull
  public final ImageView podcastDownloadItemAction;

  @NonNull
  public final ImageView podcastDownloadItemDelete;

  @NonNull
  public final TextView podcastDownloadItemDuracion;

  @NonNull
  public final TextView podcastDownloadItemFecha;

  @NonNull
  public final TextView podcastDownloadItemParte;

  @NonNull
  public final ProgressBar podcastDownloadItemProgress;

  @NonNull
  public final TextView podcastDownloadItemStatus;

  @NonNull
  public final TextViewCustomFont podcastDownloadItemTitle;

  @NonNull
  public final TextView podcastDownloadItemVelocidad;

  /**
   * Private: the only way in is bind, which checks every argument for null before calling this.
   */
  private PodcastDescargaItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout podcastDescargaContainer, @NonNull LinearLayout podcastDescargaItem,
      @NonNull ImageView podcastDownloadItemAction, @NonNull ImageView podcastDownloadItemDelete,
      @NonNull TextView podcastDownloadItemDuracion, @NonNull TextView podcastDownloadItemFecha,
      @NonNull TextView podcastDownloadItemParte,
      @NonNull ProgressBar podcastDownloadItemProgress, @NonNull TextView podcastDownloadItemStatus,
      @NonNull TextViewCustomFont podcastDownloadItemTitle,
      @NonNull TextView podcastDownloadItemVelocidad) {
    this.rootView = rootView;
    this.podcastDescargaContainer = podcastDescargaContainer;
    this.podcastDescargaItem = podcastDescargaItem;
    this.podcastDownloadItemAction = podcastDownloadItemAction;
    this.podcastDownloadItemDelete = podcastDownloadItemDelete;
    this.podcastDownloadItemDuracion = podcastDownloadItemDuracion;
    this.podcastDownloadItemFecha = podcastDownloadItemFecha;
    this.podcastDownloadItemParte = podcastDownloadItemParte;
    this.podcastDownloadItemProgress = podcastDownloadItemProgress;
    this.podcastDownloadItemStatus = podcastDownloadItemStatus;
    this.podcastDownloadItemTitle = podcastDownloadItemTitle;
    this.podcastDownloadItemVelocidad = podcastDownloadItemVelocidad;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodcastDescargaItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached row; the caller is responsible for adding getRoot to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodcastDescargaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so the result is always the row itself;
    // parent is used only to build its layout params.
    View root = inflater.inflate(R.layout.podcast_descarga_item, parent, false);
    // Attaching needs a non-null parent; passing true with a null parent throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodcastDescargaItemBinding bind(@NonNull View rootView) {
    // The last ID assigned is the one reported if a lookup fails.
    int id;
    // Any null lookup breaks out to the throw after this block; no binding is built unless all
    // lookups succeed.
    missingId: {
      id = R.id.podcast_descarga_container;
      LinearLayout podcastDescargaContainer = ViewBindings.findChildViewById(rootView, id);
      if (podcastDescargaContainer == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws a ClassCastException here, even when every child
      // exists.
      LinearLayout podcastDescargaItem = (LinearLayout) rootView;

      id = R.id.podcast_download_item_action;
      ImageView podcastDownloadItemAction = ViewBindings.findChildViewById(rootView, id);
      if (podcastDownloadItemAction == null) {
        break missingId;
      }

      id = R.id.podcast_download_item_delete;
      ImageView podcastDownloadItemDelete = ViewBindings.findChildViewById(rootView, id);
      if (podcastDownloadItemDelete == null) {
        break missingId;
      }

      id = R.id.podcast_download_item_duracion;
      TextView podcastDownloadItemDuracion = ViewBindings.findChildViewById(rootView, id);
      if (podcastDownloadItemDuracion == null) {
        break missingId;
      }

      id = R.id.podcast_download_item_fecha;
      TextView podcastDownloadItemFecha = ViewBindings.findChildViewById(rootView, id);
      if (podcastDownloadItemFecha == null) {
        break missingId;
      }

      id = R.id.podcast_download_item_parte;
      TextView podcastDownloadItemParte = ViewBindings.findChildViewById(rootView, id);
      if (podcastDownloadItemParte == null) {
        break missingId;
      }

      id = R.id.podcast_download_item_progress;
      ProgressBar podcastDownloadItemProgress = ViewBindings.findChildViewById(rootView, id);
      if (podcastDownloadItemProgress == null) {
        break missingId;
      }

      id = R.id.podcast_download_item_status;
      TextView podcastDownloadItemStatus = ViewBindings.findChildViewById(rootView, id);
      if (podcastDownloadItemStatus == null) {
        break missingId;
      }

      // The found view must really be a TextViewCustomFont; a plain TextView under this ID would
      // fail with a ClassCastException at this assignment.
      id = R.id.podcast_download_item_title;
      TextViewCustomFont podcastDownloadItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (podcastDownloadItemTitle == null) {
        break missingId;
      }

      id = R.id.podcast_download_item_velocidad;
      TextView podcastDownloadItemVelocidad = ViewBindings.findChildViewById(rootView, id);
      if (podcastDownloadItemVelocidad == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and podcastDescargaItem refer to one
      // view.
      return new PodcastDescargaItemBinding((LinearLayout) rootView, podcastDescargaContainer,
          podcastDescargaItem, podcastDownloadItemAction, podcastDownloadItemDelete,
          podcastDownloadItemDuracion, podcastDownloadItemFecha, podcastDownloadItemParte,
          podcastDownloadItemProgress, podcastDownloadItemStatus, podcastDownloadItemTitle,
          podcastDownloadItemVelocidad);
    }
    // Reached only through a break; for example, a missing speed text is reported as
    // package:id/podcast_download_item_velocidad.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
