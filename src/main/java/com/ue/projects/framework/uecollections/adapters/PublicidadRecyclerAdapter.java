package com.ue.projects.framework.uecollections.adapters;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter with spaces for ads (huecos): while the list scrolls it is told which
 * huecos are on screen, so that it refreshes those that are due.
 */
public interface PublicidadRecyclerAdapter {

    /**
     * @param refreshTime seconds after which a visible hueco that asks for it is reloaded
     */
    void updateHuecosVisibility(RecyclerView recyclerView, int refreshTime);
}
