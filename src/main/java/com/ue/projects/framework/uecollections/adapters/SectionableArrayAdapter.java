package com.ue.projects.framework.uecollections.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ListView adapter with Sections and Normal rows only: a SectionablePublicidadAdapter without
 * spaces for ads. Subclasses say which items share a section and build the item and section views.
 */
public abstract class SectionableArrayAdapter<T> extends SectionablePublicidadAdapter<T, Void> {

    /**
     * V is Void, so this adapter never holds a hueco.
     */
    @SuppressWarnings("unchecked")
    public SectionableArrayAdapter(Context context, int resource, List<T> objects) {
        // Every element of the list is an item (no item class to check against), and with no
        // hueco class none is taken for a hueco.
        super(context, resource, objects, (Class<T>) (Class<?>) Object.class, null);
    }

    /**
     * No huecos, so there is never a hueco view.
     */
    @Override
    public View getHuecoView(int position, Void hueco, ViewGroup parent) {
        return null;
    }

    /**
     * Nothing to pause without huecos.
     */
    @Override
    public void pauseHueco(View viewHueco) {
    }

    /**
     * Nothing to resume without huecos.
     */
    @Override
    public void resumeHueco(View viewHueco) {
    }
}
