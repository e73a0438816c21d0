/*
 * Binds a ranking heading by casting the cell to ElementRankingTitle. Its title, with no subtitle,
 * goes to the shared title binding of SnippetTitleCellViewHolder, and the holder reuses that
 * class's snippet title layout.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementRankingTitle;

/**
 * Holder for the heading of a ranking.
 */
public class RankingTitleCellViewHolder extends SnippetTitleCellViewHolder {

    /**
     * The title base size of the ranking cells, which RankingCellViewHolder keeps here.
     */
    public static float initialRankingTitleFontSize;

    public RankingTitleCellViewHolder(View itemView) {
        super(itemView);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderRankingTitleCell(ViewGroup parent) {
        return new RankingTitleCellViewHolder(inflate(parent));
    }

    public void onBindViewHolderRankingTitleCell(CMSCell cell) {
        // Throws ClassCastException when the adapter passes any other cell type.
        ElementRankingTitle element = (ElementRankingTitle) cell;
        onBindViewHolderTitleCell(element.getTitle(), null);
    }
}
