/*
 * Callback contract a download list row uses to pass its clicks, long clicks, action taps and
 * delete taps, each with the bound Downloadable, back to its owner.
 */
package com.ue.projects.radiomarca.holders.descargas;

import android.view.View;

import com.ue.projects.radiomarca.datatypes.programacion.Downloadable;

public interface OnIteractionPodcastDownload {
    void onPodcastListItemClick(View view, Downloadable downloadFileInfo);

    boolean onPodcastListItemLongClick(View view, Downloadable downloadFileInfo);

    void onActionClick(View view, Downloadable downloadFileInfo, String estado);

    void onEliminarClick(Downloadable downloadFileInfo);
}
