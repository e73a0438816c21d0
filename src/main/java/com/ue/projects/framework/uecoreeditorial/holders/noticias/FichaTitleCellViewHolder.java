/*
 * Shows the heading of a fact sheet by passing the element's title and subtitle to the title
 * binding of SnippetTitleCellViewHolder, which also inflates the layout.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementFichaTitle;

/**
 * Holder for the heading of a fact sheet: its title and subtitle.
 */
public class FichaTitleCellViewHolder extends SnippetTitleCellViewHolder {

    public FichaTitleCellViewHolder(View itemView) {
        super(itemView);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderFichaTitleCell(ViewGroup parent) {
        return new FichaTitleCellViewHolder(inflate(parent));
    }

    public void onBindViewHolderFichaTitleCell(CMSCell cell) {
        // The cell must be an ElementFichaTitle; the cast fails otherwise.
        ElementFichaTitle element = (ElementFichaTitle) cell;
        onBindViewHolderTitleCell(element.getTitle(), element.getSubtitle());
    }
}
