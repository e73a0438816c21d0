package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementGlosarioTitle;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

/**
 * Holder for the heading of a glossary.
 */
public class GlosarioTitleCellViewHolder extends UEViewHolder {

    protected TextView title;
    protected TextView subtitle;
    protected static float initialTitleFontSize;

    public GlosarioTitleCellViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.ue_cell_snippet_title);
        subtitle = itemView.findViewById(R.id.ue_cell_snippet_subtitle);
        if (title != null) {
            initialTitleFontSize = title.getTextSize();
        }
    }

    public static RecyclerView.ViewHolder onCreateViewHolderGlosarioTitleCell(ViewGroup parent) {
        return new GlosarioTitleCellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_snippet_title, parent, false));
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

    public void onBindViewHolderGlosarioTitleCell(CMSCell cell) {
        ElementGlosarioTitle element = (ElementGlosarioTitle) cell;
        setText(title, element.getTitle());
        setText(subtitle, null);
        if (title != null && hasToResizeTextSize()) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialTitleFontSize + Utils.spToPx(title.getContext(), getTextSizeMod()));
        }
    }

    private static void setText(TextView view, String text) {
        if (view != null) {
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            view.setText(TextUtils.isEmpty(text) ? null : Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        }
    }
}
