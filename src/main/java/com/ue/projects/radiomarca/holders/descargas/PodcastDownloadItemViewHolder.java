/*
 * Builds and fills a RecyclerView row for one downloaded or downloading podcast. onCreate inflates
 * the row layout and the constructor looks up its child views once. onBind derives title, date and
 * part text from the item's name, then sets the progress bar and status text from the item's state
 * string. It also wires click and long-click listeners that forward to an
 * OnIteractionPodcastDownload. Binding has side effects: it may exchange the item's name and URL
 * in place, and in the deleting state it removes the database record once both audio files are
 * gone.
 */
package com.ue.projects.radiomarca.holders.descargas;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.audiodownloader.DownloadsUtils;
import com.ue.projects.radiomarca.audiodownloader.db.DownloadDB;
import com.ue.projects.radiomarca.datatypes.programacion.Downloadable;
import com.ue.projects.radiomarca.utils.Utils;

import java.io.File;

public class PodcastDownloadItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * The action control; its enabled state and opacity are set only through setReproducirEnabled.
     */
    private View accion;
    private ProgressBar progress;
    private ImageView eliminar;

    private TextView estado;
    private TextView titulo;
    private TextView fecha;
    private TextView parte;
    private TextView velocidad;
    private TextView duracion;
    private View itemContainer;

    public PodcastDownloadItemViewHolder(View itemView) {
        super(itemView);
        estado = itemView.findViewById(R.id.podcast_download_item_status);
        titulo = itemView.findViewById(R.id.podcast_download_item_title);
        fecha = itemView.findViewById(R.id.podcast_download_item_fecha);
        parte = itemView.findViewById(R.id.podcast_download_item_parte);
        duracion = itemView.findViewById(R.id.podcast_download_item_duracion);
        accion = itemView.findViewById(R.id.podcast_download_item_action);
        velocidad = itemView.findViewById(R.id.podcast_download_item_velocidad);
        progress = itemView.findViewById(R.id.podcast_download_item_progress);
        eliminar = itemView.findViewById(R.id.podcast_download_item_delete);
        itemContainer = itemView.findViewById(R.id.podcast_descarga_container);
    }

    public View getItemContainer() {
        return itemContainer;
    }

    /**
     * Inflates the row layout against parent without attaching it, since RecyclerView attaches
     * rows itself.
     */
    public static PodcastDownloadItemViewHolder onCreate(ViewGroup parent) {
        return new PodcastDownloadItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.podcast_descarga_item, parent, false));
    }

    public void onBind(final Downloadable downloadFileInfo, final OnIteractionPodcastDownload mListener) {
        // A null item returns before any view is touched, so the row keeps whatever it last
        // displayed.
        if (downloadFileInfo == null)
            return;

        if (!TextUtils.isEmpty(downloadFileInfo.getNombre())) {
            String nombrePodcast = downloadFileInfo.getNombre();
            try {
                // When the name contains "http", the name and podcast URL values are exchanged on
                // the model itself, so nombrePodcast continues with the former URL value; later
                // binds and the file paths in the deleting case also use the exchanged name.
                if (nombrePodcast.contains("http")) {
                    nombrePodcast = downloadFileInfo.getPodcastURL();
                    downloadFileInfo.setPodcastURL(downloadFileInfo.getNombre());
                    downloadFileInfo.setNombre(nombrePodcast);

                }
                if (nombrePodcast.contains("_")) {
                    // Cuts the name at its last "-", then turns the cut text's last "-" into ":"
                    // and its last "_" into a space; both replacements are one character for one,
                    // so indices taken from subtitle stay valid in sb. Example: "ab_cd-ef-gh"
                    // becomes "ab_cd-ef", then "ab_cd:ef", then "ab cd:ef". A name with "_" but no
                    // "-" makes substring(0, -1) throw, and the catch below absorbs it.
                    String subtitle = nombrePodcast.substring(0, nombrePodcast.lastIndexOf("-"));
                    StringBuilder sb = new StringBuilder(subtitle);
                    sb.replace(subtitle.lastIndexOf("-"), subtitle.lastIndexOf("-") + 1, ":");
                    sb.replace(subtitle.lastIndexOf("_"), subtitle.lastIndexOf("_") + 1, " ");
                    nombrePodcast = sb.toString();
                }
                // Names over 24 characters are split into a title and a remainder, at the first
                // "_" if one is left or else at the first "("; the remainder feeds the date text.
                // Shorter names are shown whole with date and part cleared.
                if (nombrePodcast.length() > 24) {
                    String subtitulo;
                    if (nombrePodcast.contains("_")) {
                        titulo.setText(nombrePodcast.substring(0, nombrePodcast.indexOf("_")));
                        String temp = nombrePodcast.subSequence(nombrePodcast.indexOf("_") + 1,
                                nombrePodcast.length()).toString();
                        subtitulo = temp;
                    } else {
                        // Without a "(", indexOf returns -1 and substring throws, which the catch
                        // below absorbs.
                        titulo.setText(nombrePodcast.substring(0, nombrePodcast.indexOf("(")));
                        subtitulo = nombrePodcast.substring(nombrePodcast.indexOf("(")).replace("_", " ");
                    }
                    fecha.setText(Utils.formatDate(subtitulo));
                    // Example: a remainder "x y z" splits into three tokens and part shows " • y".
                    String dosFechas[] = subtitulo.split(" ");
                    if (dosFechas.length > 1) {
                        parte.setText(" \u2022 " + dosFechas[1]);
                    }
                } else {
                    titulo.setText(nombrePodcast);
                    fecha.setText("");
                    parte.setText("");
                }
            } catch (StringIndexOutOfBoundsException e) {
                // A malformed name only logs the exception; the rest of onBind still runs, so
                // progress, status and listeners are set regardless.
                e.printStackTrace();
            }
        }

        // Progress is read as a value out of 100; ProgressBar clamps values outside 0 to 100.
        progress.setMax(100);
        progress.setProgress(downloadFileInfo.getProgress());

        if (!TextUtils.isEmpty(downloadFileInfo.getDuracion())) {
            // Example: a duration of "45" is shown as " • 45 min".
            duracion.setText(" \u2022 " + downloadFileInfo.getDuracion() + " min");
        }

        final Context context = itemView.getContext();
        // Status and bar are made visible first because the completed case hides both, and a
        // reused row may still carry that.
        estado.setVisibility(View.VISIBLE);
        progress.setVisibility(View.VISIBLE);
        final String estado = downloadFileInfo.getEstado();
        // The string switch throws NullPointerException on a null state; states other than the six
        // listed change nothing further.
        switch (estado) {
            case "init":
                // Before the transfer starts, the bar spins indeterminately in blue and the speed
                // is hidden.
                progress.setIndeterminate(true);
                velocidad.setVisibility(View.GONE);
                this.estado.setText(context.getString(R.string.main_getting_resource));
                progress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.rm_blue), PorterDuff.Mode.SRC_IN);
                setReproducirEnabled(false);
                break;
            case "downloading":
                progress.setIndeterminate(false);
                velocidad.setVisibility(View.VISIBLE);
                this.estado.setText(context.getString(R.string.main_downloading));
                String speed = downloadFileInfo.getSpeed();
                velocidad.setText(speed);
                progress.getProgressDrawable().setColorFilter(ContextCompat.getColor(context, R.color.rm_blue), PorterDuff.Mode.SRC_IN);
                setReproducirEnabled(false);
                break;
            case "paused":
                progress.setIndeterminate(false);
                velocidad.setVisibility(View.GONE);
                this.estado.setText(context.getString(R.string.main_paused));
                progress.getProgressDrawable().setColorFilter(ContextCompat.getColor(context, R.color.rm_blue), PorterDuff.Mode.SRC_IN);
                setReproducirEnabled(false);
                break;
            case "completed":
                progress.setIndeterminate(false);
                velocidad.setVisibility(View.GONE);
                // A finished download shows neither status nor bar, and this is the only state
                // that enables the action control.
                this.estado.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
                setReproducirEnabled(true);
                break;
            case "deleting":
                progress.setIndeterminate(true);
                velocidad.setVisibility(View.VISIBLE);
                this.estado.setText(context.getString(R.string.main_deleting));
                progress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.rm_red), PorterDuff.Mode.SRC_IN);
                setReproducirEnabled(false);
                File audioFile = new File(DownloadsUtils.folder + File.separator + downloadFileInfo.getNombre() + DownloadsUtils.audioFile);
                File audioTempFile = new File(DownloadsUtils.folder + File.separator + downloadFileInfo.getNombre() + DownloadsUtils.tempFile);
                // Deletion counts as done once neither the final nor the temporary file exists
                // under the downloads folder, each path built from the item's name plus its
                // suffix. Only then is the database row removed, so a rebind after the files
                // disappear completes the removal.
                if (!audioFile.exists() && !audioTempFile.exists()) {
                    DownloadDB.getInstance(context).deleteDownload(downloadFileInfo.getId(), downloadFileInfo.getNombre());
                }
                break;
            case "failed":
                // A failure keeps an indeterminate bar but tints it red, as in deleting.
                progress.setIndeterminate(true);
                velocidad.setVisibility(View.GONE);
                this.estado.setText(context.getString(R.string.main_download_error));
                progress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.rm_red), PorterDuff.Mode.SRC_IN);
                setReproducirEnabled(false);
                break;
        }

        // One listener serves several views and dispatches on the clicked view's id. estado is the
        // value captured at bind time, so onActionClick receives the state that was shown. With a
        // null listener, clicks do nothing.
        View.OnClickListener on = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    switch (view.getId()) {
                        case R.id.podcast_descarga_item:
                            mListener.onPodcastListItemClick(view, downloadFileInfo);
                            break;
                        case R.id.podcast_download_item_action:
                            mListener.onActionClick(view, downloadFileInfo, estado);
                            break;
                        case R.id.podcast_download_item_delete:
                            mListener.onEliminarClick(downloadFileInfo);
                            break;
                    }
                }
            }
        };

        if (eliminar != null) {
            eliminar.setOnClickListener(on);
        }

        itemView.setOnClickListener(on);
        // A long-click listener is registered only when a listener exists.
        if (mListener != null) {
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return mListener.onPodcastListItemLongClick(view, downloadFileInfo);
                }
            });
        }
    }

    /**
     * A disabled control is dimmed to 30% opacity and restored to full opacity when enabled.
     */
    private void setReproducirEnabled(boolean enabled) {
        this.accion.setEnabled(enabled);
        this.accion.setAlpha(enabled ? 1f : 0.3f);
    }

}
