/*
 * Binds an intro-paragraph cell from CMS content into a RecyclerView row. The factory inflates
 * ue_cell_entradilla and wraps it in a holder that finds its TextView. Binding sets the text
 * through Utils.customSetText and resizes it from a base size captured at construction.
 */
package com.ue.projects.framework.uecoreeditorial.holders;

import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementEntradilla;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

public class EntradillaViewHolder extends UEViewHolder {

    protected TextView entradilla;
    /**
     * Static, so it is shared by every instance; each constructed holder overwrites it with its
     * layout's text size in pixels.
     */
    protected static float initialEntradillaFontSize;

    public EntradillaViewHolder(View itemView) {
        super(itemView);
        entradilla = itemView.findViewById(R.id.ue_cms_item_detail_entradilla);
        if(entradilla != null) {
            // LinkMovementMethod makes link spans in the bound text clickable.
            entradilla.setMovementMethod(LinkMovementMethod.getInstance());
            initialEntradillaFontSize = entradilla.getTextSize();
        }
    }

    public static RecyclerView.ViewHolder onCreateViewHolderEntradilla(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ue_cell_entradilla, parent, false);
        return new EntradillaViewHolder(view);
    }

    @Override
    public boolean hasToPreload() {
        // Returns true, unlike the album holder.
        return true;
    }


    @Override
    public void recycleHolder() {
        if(entradilla != null){
            entradilla.clearComposingText();
            entradilla.setText(null);
        }
    }

    public void onBindViewHolderEntradilla(int position, CMSCell cell) {
        ElementEntradilla entradilla = (ElementEntradilla) cell;
        if(this.entradilla != null) {
            Utils.customSetText(this.entradilla.getContext(), entradilla.getEntradilla(), this.entradilla);
            if(hasToResizeTextSize()) {
                // The size is rebuilt from the base each bind rather than from the current size,
                // so rebinding never compounds the modifier. For example, a 48 px base and a
                // modifier worth 6 px give 54 px every time.
                this.entradilla.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialEntradillaFontSize + Utils.spToPx(this.entradilla.getContext(), UEViewHolder.getTextSizeMod()));
            }
        }
    }

    public TextView getEntradilla() {
        return entradilla;
    }

}
