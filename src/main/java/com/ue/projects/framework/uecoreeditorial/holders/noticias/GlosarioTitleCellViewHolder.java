/*
 * Shows the heading of a glossary by passing the element's title, with no subtitle, to the title
 * binding of SnippetTitleCellViewHolder, whose inflate also supplies the layout.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementGlosarioTitle;

/**
 * Holder for the heading of a glossary.
 */
public class GlosarioTitleCellViewHolder extends SnippetTitleCellViewHolder {

    public GlosarioTitleCellViewHolder(View itemView) {
        super(itemView);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderGlosarioTitleCell(ViewGroup parent) {
        return new GlosarioTitleCellViewHolder(inflate(parent));
    }

    public void onBindViewHolderGlosarioTitleCell(CMSCell cell) {
        ElementGlosarioTitle element = (ElementGlosarioTitle) cell;
        // The cell must be an ElementGlosarioTitle; null takes the subtitle's place.
        onBindViewHolderTitleCell(element.getTitle(), null);
    }
}
