/*
 * Shows a news subheading as text with tappable links in a RecyclerView cell and applies an
 * optional font-size adjustment on bind; recycleHolder empties the text.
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
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementLadillo;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

public class LadilloCellViewHolder extends UEViewHolder {

    protected TextView text;
    /**
     * Shared by all instances and overwritten by each constructor with the layout's unscaled size,
     * so binding adds the modifier to this base rather than to a size that is already enlarged.
     */
    protected static float initialTextFontSize;

    public LadilloCellViewHolder(View itemView) {
        super(itemView);
        text = itemView.findViewById(R.id.ue_noticia_ladillo_text_item);
        if(text != null) {
            // LinkMovementMethod makes the links inside the subheading text respond to taps.
            text.setMovementMethod(LinkMovementMethod.getInstance());
            initialTextFontSize = text.getTextSize();
        }
    }

    @Override
    public boolean hasToPreload() {
        return true;
    }

    public static RecyclerView.ViewHolder onCreateViewHolderLadilloCell(ViewGroup parent, int viewType) {
        return new LadilloCellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_ladillo, parent, false));
    }

    @Override
    public void recycleHolder() {
        if (text != null) {
            text.clearComposingText();
            text.setText(null);
        }
    }

    public void onBindViewHolderLadilloCell(int position, CMSCell cell) {
        ElementLadillo ladillo = (ElementLadillo) cell;
        if (text != null && !TextUtils.isEmpty(ladillo.getTexto())) {
            Utils.customSetText(text.getContext(), ladillo.getTexto(), text);
            if(hasToResizeTextSize()) {
                // The size in pixels is the base plus the modifier converted by Utils.dpToPx. For
                // example, a 48 px base and a modifier worth 4 px give 52 px, and rebinding gives
                // 52 again rather than 56.
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialTextFontSize + Utils.dpToPx(text.getContext(), UEViewHolder.getTextSizeMod()));
            }
        }
    }

    public TextView getText() {
        return text;
    }
}
