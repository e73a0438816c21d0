/*
 * Renders a list of subtitle lines for a news detail cell, one inflated row per SubtituloItem, all
 * appended to a single container. The constructor reads the unresized subtitle text size into a
 * static field that every instance shares, and bind uses it as the base when resizing. Rows whose
 * subtitle has a link get the highlight color and forward taps to the OnCMSHolderActionListener.
 * All other rows get the default color and no click handler. Bind only appends rows, so
 * recycleHolder must empty the container before the holder is reused.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.text.Html;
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
import com.ue.projects.framework.uecmsparser.datatypes.noticia.SubtituloItem;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementSubTitulos;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSItemDetailFragment;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

public class SubTitulosViewHolder extends UEViewHolder {
    /**
     * Every instance shares this value and each constructor rewrites it; it stays 0 until a holder
     * with a subtitle container has been built.
     */
    protected static float initialSubtituloTextFontSize;
    protected LinearLayout mSubtitleContainer;

    public SubTitulosViewHolder(View inflate) {
        super(inflate);
        mSubtitleContainer = (LinearLayout)inflate.findViewById(R.id.ue_cms_item_detail_subtitle_container);
        if(mSubtitleContainer!=null) {
            // The base is always read from ue_cell_subtitles_item, not from
            // getSubtitleItemLayoutResource(), so an override with a different text size is still
            // resized from the default layout's value.
            View rowView = LayoutInflater.from(mSubtitleContainer.getContext()).inflate(R.layout.ue_cell_subtitles_item, null);
            if(rowView!=null) {
                TextView viewSubtitleText = (TextView)rowView.findViewById(R.id.ue_cms_item_detail_subtitle);
                if(viewSubtitleText!=null)
                    initialSubtituloTextFontSize = viewSubtitleText.getTextSize();

            }
        }
    }

    public static RecyclerView.ViewHolder onCreateViewHolderSubTitle(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_subtitle, parent, false);
        return new SubTitulosViewHolder(inflate);
    }

    @Override
    public boolean hasToPreload() {
        return true;
    }

    @Override
    public void recycleHolder() {
        if(mSubtitleContainer!=null) {
            mSubtitleContainer.removeAllViews();
        }
    }

    public void onBindViewHolderSubTitle(int position, CMSCell item, UECMSItemDetailFragment.OnCMSHolderActionListener mListener) {
        final ElementSubTitulos subTitulosItem = (ElementSubTitulos)item;
        // A null subtitle list leaves the container empty; an empty list does the same through the
        // loop bound.
        if(mSubtitleContainer!=null && subTitulosItem.getSubtitulos()!=null) {
            for(int i=0; i<subTitulosItem.getSubtitulos().size(); i++) {
                final SubtituloItem subtitulo = subTitulosItem.getSubtitulos().get(i);
                View rowView = LayoutInflater.from(mSubtitleContainer.getContext()).inflate(getSubtitleItemLayoutResource(), null);

                TextView viewSubtitleText = (TextView)rowView.findViewById(R.id.ue_cms_item_detail_subtitle);
                // A row whose layout lacks the subtitle text view is neither configured nor added.
                if(viewSubtitleText!=null) {
                    viewSubtitleText.setMovementMethod(LinkMovementMethod.getInstance());
                    View divider = rowView.findViewById(R.id.noticia_detail_subtitulos_cell_item_divider);
                    viewSubtitleText.setText(Html.fromHtml(subtitulo.getTitle()));
                    if(hasToResizeTextSize())
                        viewSubtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                initialSubtituloTextFontSize + Utils.spToPx(viewSubtitleText.getContext(), UEViewHolder.getTextSizeMod()));

                    mSubtitleContainer.addView(rowView);
                    // The divider is hidden only on the last row: with 3 subtitles, rows i=0 and
                    // i=1 show it and i=2 hides it.
                    if((i+1)==subTitulosItem.getSubtitulos().size()) {
                        divider.setVisibility(View.GONE);
                    } else {
                        divider.setVisibility(View.VISIBLE);
                    }

                    if(!TextUtils.isEmpty(subtitulo.getLink())) {
                        // The highlight is loaded as a color state list, so the resource may be a
                        // selector.
                        viewSubtitleText.setTextColor(viewSubtitleText.getContext().getResources().getColorStateList(getHighlightColorResource()));
                        // The anonymous listener captures this row's subtitulo and the mListener
                        // argument, so each row reports its own link, and a null listener makes
                        // the tap do nothing further.
                        viewSubtitleText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Utils.preventMultiClick(view);
                                if(mListener!=null) {
                                    mListener.onSubtituloClick(subtitulo.getLink());
                                }
                            }
                        });
                    } else {
                        // Without a link the row gets no click handler and the plain text color.
                        viewSubtitleText.setOnClickListener(null);
                        viewSubtitleText.setTextColor(viewSubtitleText.getContext().getResources().getColor(getDefaultColorResource()));
                    }
                }
            }

        }
    }

    public LinearLayout getSubtitleContainer() {
        return mSubtitleContainer;
    }

    /**
     * Overridable color and row-layout hooks; a replacement row layout must keep the ids that bind
     * looks up.
     */
    public int getHighlightColorResource() {
        return R.color.noticia_accent;
    }

    public int getDefaultColorResource() {
        return R.color.noticia_text;
    }

    public int getSubtitleItemLayoutResource() {
        return R.layout.ue_cell_subtitles_item;
    }
}
