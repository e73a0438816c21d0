/*
 * Callbacks for a podcast row's delete, save and continue actions, each passing the tapped view
 * and its Podcast.
 */
package com.ue.projects.radiomarca.holders.programa_detail;

import android.view.View;

import com.ue.projects.radiomarca.datatypes.programacion.Podcast;

public interface OnIteractionPodcast {
    void onEliminarClick (View sender, Podcast podcast);
    void onGuardarClick (View sender, Podcast podcast);
    void onContinuarClick (View sender, Podcast podcast);
}
