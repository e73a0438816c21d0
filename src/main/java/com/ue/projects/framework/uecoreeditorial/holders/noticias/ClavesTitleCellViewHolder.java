/*
 * Shows the heading of a key points block by passing the element's title and subtitle to the
 * shared title binding of SnippetTitleCellViewHolder, whose inflate also supplies the layout.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementClavesTitle;

/**
 * Holder for the heading of a key points block: its title and subtitle.
 */
public class ClavesTitleCellViewHolder extends SnippetTitleCellViewHolder {

    public ClavesTitleCellViewHolder(View itemView) {
        super(itemView);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderClavesTitleCell(ViewGroup parent) {
        return new ClavesTitleCellViewHolder(inflate(parent));
    }

    /**
     * The cell must be an ElementClavesTitle; any other type fails the cast.
     */
    public void onBindViewHolder(CMSCell cell) {
        ElementClavesTitle element = (ElementClavesTitle) cell;
        onBindViewHolderTitleCell(element.getTitle(), element.getSubtitle());
    }
}
