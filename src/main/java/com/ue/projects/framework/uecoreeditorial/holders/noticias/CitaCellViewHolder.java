/*
 * Binds a quote element to two text views: the quote, set through Utils.customSetText with
 * tappable links, and its author, hidden when empty. When hasToResizeTextSize is on, the quote's
 * size is the base captured at construction plus the text size modifier.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementCitas;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

/**
 * Holder for a quote of an article and its author.
 */
public class CitaCellViewHolder extends UEViewHolder {

    protected TextView text;
    protected TextView author;
    /**
     * Static, so every CitaCellViewHolder shares it. Each constructor overwrites it with the
     * freshly inflated view's size in pixels, before any resize has touched it.
     */
    protected static float initialTextFontSize;

    public CitaCellViewHolder(View itemView) {
        super(itemView);
        text = itemView.findViewById(R.id.ue_cell_cita_text);
        author = itemView.findViewById(R.id.ue_cell_cita_author);
        if (text != null) {
            // LinkMovementMethod makes link spans in the quote respond to taps.
            text.setMovementMethod(LinkMovementMethod.getInstance());
            initialTextFontSize = text.getTextSize();
        }
    }

    public static RecyclerView.ViewHolder onCreateViewHolderCitaCell(ViewGroup parent, int viewType) {
        return new CitaCellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_cita, parent, false));
    }

    @Override
    public boolean hasToPreload() {
        return true;
    }

    @Override
    public void recycleHolder() {
        if (text != null) {
            text.setText(null);
        }
        if (author != null) {
            author.setText(null);
        }
    }

    public void onBindCitasViewHolder(int position, CMSCell cell) {
        ElementCitas cita = (ElementCitas) cell;
        // An empty quote leaves the text view as it is, which after recycleHolder means blank.
        if (text != null && !TextUtils.isEmpty(cita.getTexto())) {
            Utils.customSetText(text.getContext(), cita.getTexto(), text);
            if (hasToResizeTextSize()) {
                // Adding to the stored base rather than to the current size keeps repeated binds
                // from compounding. A 40 px base plus the pixel value of the sp modifier gives the
                // same size on every bind.
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialTextFontSize + Utils.spToPx(text.getContext(), getTextSizeMod()));
            }
        }
        if (author != null) {
            author.setVisibility(TextUtils.isEmpty(cita.getAutor()) ? View.GONE : View.VISIBLE);
            author.setText(cita.getAutor());
        }
    }
}
