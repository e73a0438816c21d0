package com.ue.projects.framework.uecollections.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * ListView adapter with spaces for ads (huecos) among its rows: it builds the view of each hueco,
 * starts loading them and pauses, resumes or hides them.
 */
public interface PublicidadAdapter<V> {

    /**
     * Integer position, unlike the int positions of the other methods.
     */
    boolean isHueco(Integer position);

    View getHuecoView(int position, V hueco, ViewGroup parent);

    /**
     * True builds the hueco's view ahead of its row being shown.
     */
    boolean hasToPreload(V hueco);

    void pauseHueco(View viewHueco);

    void resumeHueco(View viewHueco);

    void pauseHuecos();

    void resumeHuecos();

    /**
     * Starts every hueco that already has a view.
     */
    void startLoadHuecos();

    void startLoadHueco(View viewHueco, V hueco);

    void hideHueco(V hueco, ViewGroup itemView);
}
