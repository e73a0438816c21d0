/*
 * Shows one rich-text paragraph cell. The constructor enables link taps and records the unresized
 * text size in a static field that every instance shares. Bind sets the text through
 * Utils.customSetText and, when hasToResizeTextSize() is true, sets the size to that base plus the
 * size modifier. Recycling clears the text.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementTexto;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

public class TextCellViewHolder extends UEViewHolder {
    protected static float initialTextFontSize;
    protected TextView text;

    public TextCellViewHolder(View inflate) {
        super(inflate);
        text = (TextView)inflate.findViewById(R.id.ue_noticia_text_item);
        if(text!=null) {
            text.setMovementMethod(LinkMovementMethod.getInstance());
            initialTextFontSize = text.getTextSize();
        }
    }

    public static RecyclerView.ViewHolder onCreateViewHolderTextCell(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_text, parent, false);
        return new TextCellViewHolder(inflate);
    }

    @Override
    public boolean hasToPreload() {
        return true;
    }

    @Override
    public void recycleHolder() {
        if(text!=null) {
            text.clearComposingText();
            text.setText(null);
        }
    }

    public void onBindViewHolderTextCell(int position, CMSCell item) {
        // The cast requires an ElementTexto; any other CMSCell throws ClassCastException.
        ElementTexto textItem = (ElementTexto)item;
        if(text!=null) {
            Utils.customSetText(this.text.getContext(), 
							textItem.getTexto(), this.text);
            // The size is computed from the stored base rather than the view's current size, so
            // repeated binds on this reused view do not keep enlarging the text.
            if(hasToResizeTextSize())
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    initialTextFontSize + Utils.spToPx(text.getContext(), UEViewHolder.getTextSizeMod()));
        }
    }

    public TextView getText() {
        return text;
    }
}
