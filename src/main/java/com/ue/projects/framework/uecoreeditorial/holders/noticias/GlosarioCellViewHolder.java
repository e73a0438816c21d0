/*
 * Builds a glossary in one cell. Each bind empties the container and adds one row per index up to
 * the longer of the term and definition lists, hiding whichever half a row lacks. Base text sizes
 * are read from a detached row in the constructor into static fields. When resizing is on, each
 * row's size is that base plus the modifier. Recycling removes all rows.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementGlosario;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import java.util.List;

/**
 * Holder for a glossary: one row per term and its definition.
 */
public class GlosarioCellViewHolder extends UEViewHolder {

    protected LinearLayout mContainer;
    /**
     * These static fields are shared by every instance and rewritten by each constructor with the
     * item layout's sizes in pixels.
     */
    protected static float initialSubtitleFontSize;
    protected static float initialTextFontSize;

    public GlosarioCellViewHolder(View itemView) {
        super(itemView);
        mContainer = itemView.findViewById(R.id.ue_cell_snippet_list_container);
        if (mContainer != null) {
            // A row that is never attached gives the base text sizes of the item layout.
            View row = LayoutInflater.from(mContainer.getContext()).inflate(R.layout.ue_cell_snippet_list_item, mContainer, false);
            TextView subtitle = row.findViewById(R.id.ue_cell_snippet_list_item_subtitle);
            TextView text = row.findViewById(R.id.ue_cell_snippet_list_item_text);
            if (subtitle != null) initialSubtitleFontSize = subtitle.getTextSize();
            if (text != null) initialTextFontSize = text.getTextSize();
        }
    }

    public static RecyclerView.ViewHolder onCreateViewHolderGlosarioCell(ViewGroup parent, int viewType) {
        return new GlosarioCellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_snippet_list, parent, false));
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

    public void onBindViewHolderGlosarioCell(int position, CMSCell cell) {
        ElementGlosario element = (ElementGlosario) cell;
        List<String> subtitles = element.getSubtitles();
        List<String> texts = element.getTexts();
        if (mContainer != null) {
            // Clearing first makes a rebind replace rows rather than append to them.
            mContainer.removeAllViews();
            // Four terms and four definitions give four rows. A null definitions list with two
            // terms gives two rows showing terms only.
            int rows = Math.max(subtitles != null ? subtitles.size() : 0, texts != null ? texts.size() : 0);
            for (int i = 0; i < rows; i++) {
                addRow(subtitles != null && i < subtitles.size() ? subtitles.get(i) : null,
                        texts != null && i < texts.size() ? texts.get(i) : null);
            }
        }
    }

    /**
     * This expects mContainer to be non-null, which the bind checks before calling.
     */
    protected void addRow(String subtitle, String text) {
        View row = LayoutInflater.from(mContainer.getContext()).inflate(R.layout.ue_cell_snippet_list_item, mContainer, false);
        bindText(row.findViewById(R.id.ue_cell_snippet_list_item_subtitle), subtitle, initialSubtitleFontSize);
        bindText(row.findViewById(R.id.ue_cell_snippet_list_item_text), text, initialTextFontSize);
        mContainer.addView(row);
    }

    protected void bindText(TextView view, String text, float initialSize) {
        if (view == null) return;
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        // The movement method is set per row because each row is freshly inflated; it makes links
        // in the text tappable.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        Utils.customSetText(view.getContext(), text, view);
        // The size is computed from the stored base, so repeated binds keep the same size.
        if (hasToResizeTextSize()) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialSize + Utils.spToPx(view.getContext(), getTextSizeMod()));
        }
    }
}
