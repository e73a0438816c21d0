/*
 * Renders a numbered ranking cell: a factory inflates the cell, the constructor records base font
 * sizes, and each bind fills an optional title and appends one row per ranking text. The row
 * number and row text base sizes live in static fields that every instance shares. The title base
 * lives in a static field of RankingTitleCellViewHolder. Each constructed holder overwrites these
 * values from a freshly inflated layout that has not been resized. Bind only appends rows, so
 * recycleHolder must empty the container before the holder is bound again, or the previous item's
 * rows stay on screen.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImage;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementLadillo;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementRanking;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

public class RankingCellViewHolder extends UEViewHolder {
    /**
     * Row number size in pixels as inflated from getItemLayout(), before any resizing; every
     * instance shares it, and it stays 0 until a holder whose row layout has the number view has
     * been constructed.
     */
    private static float initialItemNumberFontSize;
    private static float initialItemTextFontSize;
    private LinearLayout mRankingContainer;
    private TextView mRankingTitle;

    public RankingCellViewHolder(View inflate) {
        super(inflate);
        mRankingContainer = (LinearLayout)inflate.findViewById(R.id.noticia_detail_ranking_cell_container);
        // The title's inflated size goes into RankingTitleCellViewHolder's static field, which
        // this class also reads as its own title base in bind, so every construction resets the
        // value that class holds.
        mRankingTitle = (TextView)inflate.findViewById(R.id.noticia_detail_ranking_cell_title);
        if(mRankingTitle!=null)
            RankingTitleCellViewHolder.initialRankingTitleFontSize = mRankingTitle.getTextSize();
        if(mRankingContainer!=null) {
            // A throwaway row is inflated here only to read its default text sizes; it is never
            // attached to the container.
            View rowView = LayoutInflater.from(mRankingContainer.getContext()).inflate(getItemLayout(), null);
            if(rowView!=null) {
                TextView viewNumber = (TextView)rowView.findViewById(R.id.noticia_detail_ranking_cell_item_number);
                if(viewNumber!=null)
                    initialItemNumberFontSize = viewNumber.getTextSize();
                TextView viewText = (TextView)rowView.findViewById(R.id.noticia_detail_ranking_cell_item_text);
                if(viewText!=null)
                    initialItemTextFontSize = viewText.getTextSize();
            }
        }
    }



    public static RecyclerView.ViewHolder onCreateViewHolderRankingCell(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_ranking, parent, false);
        return new RankingCellViewHolder(inflate);
    }

    public static float getInitialItemNumberFontSize() {
        return initialItemNumberFontSize;
    }

    /**
     * Replaces the shared base for every holder; binds after this add the size modifier to the new
     * value, but the next constructor overwrites it again.
     */
    public static void setInitialItemNumberFontSize(float initialItemNumberFontSize) {
        RankingCellViewHolder.initialItemNumberFontSize = initialItemNumberFontSize;
    }

    public static float getInitialItemTextFontSize() {
        return initialItemTextFontSize;
    }

    public static void setInitialItemTextFontSize(float initialItemTextFontSize) {
        RankingCellViewHolder.initialItemTextFontSize = initialItemTextFontSize;
    }

    @Override
    public boolean hasToPreload() {
        return true;
    }

    @Override
    public void recycleHolder() {
        // The title view is reused, so its text is cleared here; the rows are removed because bind
        // adds new ones without clearing.
        if(mRankingTitle!=null) {
            mRankingTitle.clearComposingText();
            mRankingTitle.setText(null);
        }
        if(mRankingContainer!=null) {
            mRankingContainer.removeAllViews();
        }
    }

    public void onBindViewHolderRankingCell(CMSCell item) {
        // The cast requires an ElementRanking; any other CMSCell throws ClassCastException.
        ElementRanking rankingItem = (ElementRanking)item;
        if(mRankingTitle!=null) {
            if(!TextUtils.isEmpty(rankingItem.getTitle())) {
                mRankingTitle.setText(Html.fromHtml(rankingItem.getTitle()));
                // The title view survives across binds, so the size is recomputed from the stored
                // base plus getTextSizeMod() converted with dpToPx, rather than from its current
                // size, which would grow on every bind.
                if(hasToResizeTextSize())
                    mRankingTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            RankingTitleCellViewHolder.initialRankingTitleFontSize + Utils.dpToPx(mRankingTitle.getContext(), UEViewHolder.getTextSizeMod()));
                mRankingTitle.setVisibility(View.VISIBLE);
            } else {
                mRankingTitle.setVisibility(View.GONE);
            }
        }

        if(mRankingContainer!=null) {
            // The row count comes from the texts list alone, and images and ladillos are matched
            // to rows by index: with 3 texts and 2 images, rows 1 and 2 show an image, row 3 hides
            // it, and a 4th image would be ignored.
            int itemCount = rankingItem.getTexts() != null ? rankingItem.getTexts().size() : 0;
            for (int i = 0; i < itemCount; i++) {
                String text = (rankingItem.getTexts() != null && rankingItem.getTexts().size() > i) ? rankingItem.getTexts().get(i) : "";
                MultimediaImage image = (rankingItem.getMultimediaImages() != null && rankingItem.getMultimediaImages().size() > i) ? rankingItem.getMultimediaImages().get(i) : null;
                ElementLadillo ladillo = (rankingItem.getLadillos() != null && rankingItem.getLadillos().size() > i) ? rankingItem.getLadillos().get(i) : null;

                // Each row is a fresh inflation of getItemLayout() with no parent, filled and then
                // appended at the end of the loop body.
                View rowView = LayoutInflater.from(getContext()).inflate(getItemLayout(), null);
                if(rowView!=null) {
                    TextView viewNumber = (TextView)rowView.findViewById(R.id.noticia_detail_ranking_cell_item_number);
                    if(viewNumber!=null) {
                        // Numbers are 1-based from the list index, so index 0 shows "1".
                        viewNumber.setText(String.valueOf(i + 1));
                        if(hasToResizeTextSize())
                            viewNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                    initialItemNumberFontSize + Utils.spToPx(viewNumber.getContext(), UEViewHolder.getTextSizeMod()));
                    }
                    ImageView viewImage = (ImageView)rowView.findViewById(R.id.noticia_detail_ranking_cell_item_image);
                    if(viewImage!=null) {
                        // A missing image or an empty URL hides the image view instead of trying
                        // to load it.
                        if(image!=null && !TextUtils.isEmpty(image.getUrl())) {
                            UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), image.getUrl(), viewImage);
                            viewImage.setVisibility(View.VISIBLE);
                        } else {
                            viewImage.setVisibility(View.GONE);
                        }
                    }
                    TextView viewLadillo = (TextView)rowView.findViewById(R.id.noticia_detail_ranking_cell_item_ladillo);
                    if(viewLadillo!=null) {
                        // A row with no matching ladillo hides that view, so its space collapses.
                        if(ladillo!=null) {
                            Utils.customSetText(viewLadillo.getContext(), 
									ladillo.getTexto(), viewLadillo);
                            viewLadillo.setVisibility(View.VISIBLE);
                        } else {
                            viewLadillo.setVisibility(View.GONE);
                        }
                    }
                    TextView viewText = (TextView)rowView.findViewById(R.id.noticia_detail_ranking_cell_item_text);
                    if(viewText!=null) {
                        Utils.customSetText(viewText.getContext(), 
										text, viewText);
                        // LinkMovementMethod lets links inside the row text respond to taps.
                        viewText.setMovementMethod(LinkMovementMethod.getInstance());
                        viewText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                initialItemTextFontSize + Utils.spToPx(viewText.getContext(), UEViewHolder.getTextSizeMod()));
                    }

                    mRankingContainer.addView(rowView);
                }
            }
        }
    }

    /**
     * Overridable row layout, used both in the constructor to read base sizes and in bind for
     * every row; an override must keep these view ids, because views that are not found are
     * silently skipped.
     */
    protected int getItemLayout() {
        return R.layout.ue_cell_ranking_item;
    }

    public LinearLayout getmRankingContainer() {
        return mRankingContainer;
    }

    /**
     * Swaps the container that bind fills and recycleHolder clears; rows already added to the old
     * container stay there.
     */
    public void setmRankingContainer(LinearLayout mRankingContainer) {
        this.mRankingContainer = mRankingContainer;
    }
}
