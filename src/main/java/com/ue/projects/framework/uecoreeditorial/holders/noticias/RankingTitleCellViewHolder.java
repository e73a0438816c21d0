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
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementRankingTitle;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

/**
 * Holder for the heading of a ranking. Its base title size is shared with the ranking cells,
 * which show their own title with the same size.
 */
public class RankingTitleCellViewHolder extends UEViewHolder {

    protected TextView title;
    protected TextView subtitle;
    public static float initialRankingTitleFontSize;

    public RankingTitleCellViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.ue_cell_snippet_title);
        subtitle = itemView.findViewById(R.id.ue_cell_snippet_subtitle);
        if (title != null) {
            initialRankingTitleFontSize = title.getTextSize();
        }
    }

    public static RecyclerView.ViewHolder onCreateViewHolderRankingTitleCell(ViewGroup parent) {
        return new RankingTitleCellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_snippet_title, parent, false));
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

    public void onBindViewHolderRankingTitleCell(CMSCell cell) {
        ElementRankingTitle element = (ElementRankingTitle) cell;
        setText(title, element.getTitle());
        setText(subtitle, null);
        if (title != null && hasToResizeTextSize()) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialRankingTitleFontSize + Utils.spToPx(title.getContext(), getTextSizeMod()));
        }
    }

    private static void setText(TextView view, String text) {
        if (view != null) {
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            view.setText(TextUtils.isEmpty(text) ? null : Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        }
    }
}
