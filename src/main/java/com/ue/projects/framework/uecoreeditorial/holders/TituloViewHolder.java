/*
 * Binds the title cell. The headline and the tag line are parsed as HTML, and the tag line is
 * hidden when it is empty. Both sizes are set from the base sizes read in the constructor plus the
 * shared sp modifier converted to px.
 */
package com.ue.projects.framework.uecoreeditorial.holders;

import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementTitulo;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

/**
 * Holder for the title cell of an article or album: the tag line (cintillo) over the headline,
 * both following the shared text-size modifier.
 */
public class TituloViewHolder extends UEViewHolder {

    protected TextView title;
    protected TextView section;
    protected float initialTitleFontSize;
    protected float initialSectionFontSize;

    public TituloViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.ue_cms_item_detail_title);
        section = itemView.findViewById(R.id.ue_cms_item_detail_section);
        // A missing view leaves its base size at 0, and because that view is skipped when binding,
        // the 0 is never applied.
        initialTitleFontSize = title != null ? title.getTextSize() : 0;
        initialSectionFontSize = section != null ? section.getTextSize() : 0;
    }

    public static RecyclerView.ViewHolder onCreateViewHolderTitle(ViewGroup parent, int viewType) {
        return new TituloViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_title, parent, false));
    }

    @Override
    public boolean hasToPreload() {
        return true;
    }

    @Override
    public void recycleHolder() {
        if (title != null) {
            title.setText(null);
        }
        if (section != null) {
            section.setText(null);
        }
    }

    /**
     * isMediaProNoticiaAndPremium is given for subclasses that mark premium video articles; the
     * plain title cell shows the same in both cases.
     */
    public void onBindViewHolderTitle(int position, CMSCell cell, boolean isMediaProNoticiaAndPremium) {
        ElementTitulo titulo = (ElementTitulo) cell;
        if (title != null) {
            // A null headline clears the text, so stale text from a recycled cell is not shown.
            title.setText(titulo.getTitulo() != null ? Html.fromHtml(titulo.getTitulo(), Html.FROM_HTML_MODE_LEGACY) : null);
            if (hasToResizeTextSize()) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialTitleFontSize + Utils.spToPx(title.getContext(), getTextSizeMod()));
            }
        }
        if (section != null) {
            // Null and empty tag lines both hide the view, and any other cintillo makes it visible
            // again, since a recycled holder may come in hidden.
            if (TextUtils.isEmpty(titulo.getCintillo())) {
                section.setVisibility(View.GONE);
            } else {
                section.setVisibility(View.VISIBLE);
                section.setText(Html.fromHtml(titulo.getCintillo(), Html.FROM_HTML_MODE_LEGACY));
                if (hasToResizeTextSize()) {
                    // The size is recomputed from the constructor's base on each bind, so a base
                    // of 36 px and a modifier that converts to 3 px stays 39 px however often the
                    // holder is reused.
                    section.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialSectionFontSize + Utils.spToPx(section.getContext(), getTextSizeMod()));
                }
            }
        }
    }

    /**
     * Returns null when the layout has no headline view.
     */
    public TextView getTitle() {
        return title;
    }
}
