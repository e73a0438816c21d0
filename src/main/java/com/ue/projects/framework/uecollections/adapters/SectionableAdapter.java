package com.ue.projects.framework.uecollections.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * ListView adapter whose rows are grouped in sections, each one led by a header row. The
 * SectionableListView asks it for the header to keep on top while scrolling.
 */
public interface SectionableAdapter<T> {

    boolean isSection(int position);

    /**
     * The header of the section that holds this position, kept on top while scrolling.
     */
    View getPreviousSectionView(int position, ViewGroup parent);

    /**
     * The position of that header row.
     */
    int getPreviousSectionPosition(int position);

    View getItemView(int position, int originalPosition, T object, View convertView, ViewGroup parent);

    View getSectionView(int position, T section, View convertView, ViewGroup parent);

    boolean isTheSameSection(T prevItem, T curItem);
}
