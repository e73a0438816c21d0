/*
 * Shows the heading of an interview through the title binding of SnippetTitleCellViewHolder,
 * passing the element's title and no subtitle, and reuses that class's inflate for the layout.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementEntrevistaTitle;

/**
 * Holder for the heading of an interview.
 */
public class EntrevistaTitleCellViewHolder extends SnippetTitleCellViewHolder {

    public EntrevistaTitleCellViewHolder(View itemView) {
        super(itemView);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderEntrevistaTitleCell(ViewGroup parent) {
        return new EntrevistaTitleCellViewHolder(inflate(parent));
    }

    public void onBindViewHolderEntrevistaTitleCell(CMSCell cell) {
        ElementEntrevistaTitle element = (ElementEntrevistaTitle) cell;
        // This heading has no subtitle, so null goes in its place.
        onBindViewHolderTitleCell(element.getTitle(), null);
    }
}
