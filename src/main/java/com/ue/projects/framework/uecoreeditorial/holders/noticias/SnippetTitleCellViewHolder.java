/*
 * Base class for heading holders. The constructor finds the title and subtitle views and records
 * the title's inflated text size in a static field shared by all instances. Binding sets each text
 * as HTML and hides any view whose text is empty. When hasToResizeTextSize allows, it then sizes
 * the title from that recorded size plus getTextSizeMod. Recycling clears both texts, and
 * subclasses inflate through the shared helper.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

/**
 * Holder for the heading of an article block (key points, interview, fact sheet, glossary,
 * ranking): its title and, where the block has one, its subtitle. Each block's holder extends it.
 */
abstract public class SnippetTitleCellViewHolder extends UEViewHolder {

    protected TextView title;
    protected TextView subtitle;
    /**
     * This is read from a freshly inflated view at construction, so it is the layout's size rather
     * than one already changed by a bind. The field is static, so the most recently constructed
     * holder sets it for all.
     */
    protected static float initialTitleFontSize;

    public SnippetTitleCellViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.ue_cell_snippet_title);
        subtitle = itemView.findViewById(R.id.ue_cell_snippet_subtitle);
        if (title != null) {
            initialTitleFontSize = title.getTextSize();
        }
    }

    protected static View inflate(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_snippet_title, parent, false);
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
        if (subtitle != null) {
            subtitle.setText(null);
        }
    }

    /**
     * A heading without subtitle passes null, which hides the subtitle view.
     */
    protected void onBindViewHolderTitleCell(String titleText, String subtitleText) {
        setText(title, titleText);
        setText(subtitle, subtitleText);
        if (title != null && hasToResizeTextSize()) {
            // The title is sized from the recorded base on every bind, not from its current size,
            // so the change does not compound. For example, if spToPx turns the modifier into 6
            // px, a 48 px base gives 54 px on each bind, not 60 and then 66.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialTitleFontSize + Utils.spToPx(title.getContext(), getTextSizeMod()));
        }
    }

    private static void setText(TextView view, String text) {
        if (view != null) {
            // Null and empty are treated alike: the view is hidden and its text cleared, so a
            // recycled view does not keep the previous heading.
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            // The text is parsed as HTML, so tags such as bold are rendered and entities are
            // decoded.
            view.setText(TextUtils.isEmpty(text) ? null : Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        }
    }
}
