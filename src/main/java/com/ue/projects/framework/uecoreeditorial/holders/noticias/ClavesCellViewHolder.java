/*
 * Draws one numbered key point as a stack of rows built on each bind. There is one row per index
 * up to the longer of the subtitle and text lists, and each row shows that index's subtitle and
 * text when present. Only the first row shows the number; later rows keep its space blank. Base
 * sizes for the three row views are read once in the constructor from a detached row into static
 * fields. Every bind adds the size modifier to those bases.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementClaves;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import java.util.List;

/**
 * Holder for a key point of a key points block: its number, then one row per entry (the bold
 * subtitle and its text).
 */
public class ClavesCellViewHolder extends UEViewHolder {

    protected LinearLayout mContainer;
    /**
     * These static fields are shared by all instances, and each construction rewrites them with
     * pixel sizes taken from the item layout.
     */
    protected static float initialNumberFontSize;
    protected static float initialTitleFontSize;
    protected static float initialTextFontSize;

    public ClavesCellViewHolder(View itemView) {
        super(itemView);
        mContainer = itemView.findViewById(R.id.noticia_detail_claves_cell_container);
        if (mContainer != null) {
            // A row that is never attached gives the base text sizes of the item layout.
            View row = LayoutInflater.from(mContainer.getContext()).inflate(R.layout.ue_cell_claves_item, mContainer, false);
            TextView number = row.findViewById(R.id.noticia_detail_claves_cell_item_number);
            TextView title = row.findViewById(R.id.noticia_detail_claves_cell_item_title_text);
            TextView text = row.findViewById(R.id.noticia_detail_claves_cell_item_text);
            if (number != null) initialNumberFontSize = number.getTextSize();
            if (title != null) initialTitleFontSize = title.getTextSize();
            if (text != null) initialTextFontSize = text.getTextSize();
        }
    }

    public static RecyclerView.ViewHolder onCreateViewHolderClavesCell(ViewGroup parent, int viewType) {
        return new ClavesCellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_claves, parent, false));
    }

    @Override
    public boolean hasToPreload() {
        return true;
    }

    @Override
    public void recycleHolder() {
        if (mContainer != null) {
            mContainer.removeAllViews();
        }
    }

    /**
     * @param number the number of this key point in the article, shown on its first row
     */
    public void onBindViewHolderClavesCell(int position, CMSCell cell, int number) {
        // The number is shown as given by the caller; this cell does not count key points itself.
        ElementClaves claves = (ElementClaves) cell;
        if (mContainer == null) return;
        // Clearing first makes a rebind replace rows rather than append to them.
        mContainer.removeAllViews();
        List<String> subtitles = claves.getSubtitles();
        List<String> texts = claves.getTexts();
        // Rows follow the longer list. Three subtitles and two texts give three rows, and the
        // third row has no text.
        int rows = Math.max(subtitles != null ? subtitles.size() : 0, texts != null ? texts.size() : 0);
        for (int i = 0; i < rows; i++) {
            View row = LayoutInflater.from(mContainer.getContext()).inflate(R.layout.ue_cell_claves_item, mContainer, false);
            TextView numberView = row.findViewById(R.id.noticia_detail_claves_cell_item_number);
            if (numberView != null) {
                // INVISIBLE, unlike GONE, keeps the number's space on later rows while showing
                // nothing there.
                numberView.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
                numberView.setText(String.valueOf(number));
                resize(numberView, initialNumberFontSize);
            }
            // The item layout also carries a block title view, which this cell hides in every row.
            TextView blockTitle = row.findViewById(R.id.noticia_detail_claves_cell_title_text);
            if (blockTitle != null) {
                blockTitle.setVisibility(View.GONE);
            }
            // An index past a list's end gives null, which bind turns into a hidden view.
            bind(row.findViewById(R.id.noticia_detail_claves_cell_item_title_text), subtitles != null && i < subtitles.size() ? subtitles.get(i) : null, initialTitleFontSize);
            bind(row.findViewById(R.id.noticia_detail_claves_cell_item_text), texts != null && i < texts.size() ? texts.get(i) : null, initialTextFontSize);
            mContainer.addView(row);
        }
    }

    /**
     * A null view is skipped, and empty or null text hides the view. Otherwise the view is shown,
     * filled through Utils.customSetText and resized.
     */
    private void bind(TextView view, String text, float initialSize) {
        if (view == null) return;
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        Utils.customSetText(view.getContext(), text, view);
        resize(view, initialSize);
    }

    /**
     * Sets the size from the stored base plus the modifier converted from sp to px, so repeated
     * binds do not stack. With resizing off, the layout's own size stays.
     */
    private void resize(TextView view, float initialSize) {
        if (hasToResizeTextSize()) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialSize + Utils.spToPx(view.getContext(), getTextSizeMod()));
        }
    }
}
