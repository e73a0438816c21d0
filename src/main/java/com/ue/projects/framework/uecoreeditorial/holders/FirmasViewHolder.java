/*
 * Binds the signatures cell. Each bind empties the signatures container and inflates one row of
 * getFirmaItemLayout per author, or hides the container when there are no authors. The author and
 * date text sizes are the base sizes read once in the constructor plus the shared modifier
 * converted from sp to px, so rebinding never adds the modifier twice.
 */
package com.ue.projects.framework.uecoreeditorial.holders;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.FirmaItem;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementFirmas;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

/**
 * Holder for the signatures cell of an article or album: one row per author in the signatures
 * container and the publication date.
 */
public class FirmasViewHolder extends UEViewHolder {

    protected LinearLayout mSignaturesContainer;
    protected TextView mDateText;
    protected float initialAuthorTextFontSize;
    protected float initialDateTextFontSize;
    protected boolean mIsAlbum = false;

    public FirmasViewHolder(View itemView) {
        super(itemView);
        mSignaturesContainer = itemView.findViewById(R.id.ue_cms_item_detail_firmas_container);
        mDateText = itemView.findViewById(R.id.ue_cms_item_detail_date);
        if (mDateText != null) {
            initialDateTextFontSize = mDateText.getTextSize();
        }
        // The author label sits in the cell itself or, in the plain layout, in each row; the base
        // size is read from wherever it is.
        TextView author = itemView.findViewById(R.id.ue_cms_item_detail_author);
        // The spare row is inflated with attachToRoot false, so it only gives the row's base text
        // size and never appears in the container.
        if (author == null && mSignaturesContainer != null) {
            author = LayoutInflater.from(itemView.getContext()).inflate(getFirmaItemLayout(), mSignaturesContainer, false)
                    .findViewById(R.id.ue_cms_item_detail_author);
        }
        if (author != null) {
            initialAuthorTextFontSize = author.getTextSize();
        }
    }

    public static RecyclerView.ViewHolder onCreateViewHolderFirmas(ViewGroup parent, int viewType) {
        return new FirmasViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_firmas, parent, false));
    }

    /**
     * Marks the holder as the signatures of a photo album.
     */
    public void isAlbum(boolean isAlbum) {
        mIsAlbum = isAlbum;
    }

    /**
     * A subclass can return another row layout. It is used both to read the base author size and
     * to build each row, so that layout should keep the author id.
     */
    protected int getFirmaItemLayout() {
        return R.layout.ue_cell_firmas_item;
    }

    @Override
    public boolean hasToPreload() {
        return true;
    }

    @Override
    public void recycleHolder() {
        // Only the date is cleared here, and leftover author rows are dropped by removeAllViews at
        // the next bind.
        if (mDateText != null) {
            mDateText.setText(null);
        }
    }

    public void onBindViewHolderFirmas(int position, CMSCell cell) {
        ElementFirmas firmas = (ElementFirmas) cell;
        if (mSignaturesContainer != null) {
            // Without this, a recycled holder would keep the previous article's rows and add the
            // new ones after them.
            mSignaturesContainer.removeAllViews();
            if (firmas.getFirmas() == null || firmas.getFirmas().isEmpty()) {
                mSignaturesContainer.setVisibility(View.GONE);
            } else {
                // The container is made visible again because a recycled holder may have hidden it
                // for a cell without authors.
                mSignaturesContainer.setVisibility(View.VISIBLE);
                for (FirmaItem firma : firmas.getFirmas()) {
                    View row = LayoutInflater.from(mSignaturesContainer.getContext()).inflate(getFirmaItemLayout(), mSignaturesContainer, false);
                    TextView author = row.findViewById(R.id.ue_cms_item_detail_author);
                    if (author != null) {
                        author.setText(firma.getName());
                        if (hasToResizeTextSize()) {
                            // For example, a base of 42 px and a modifier that converts to 4 px
                            // give 46 px on every bind, because the base comes from the
                            // constructor and not from the current size.
                            author.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialAuthorTextFontSize + Utils.spToPx(author.getContext(), getTextSizeMod()));
                        }
                    }
                    mSignaturesContainer.addView(row);
                }
            }
        }
        if (mDateText != null) {
            mDateText.setText(firmas.getDate());
            if (hasToResizeTextSize()) {
                mDateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialDateTextFontSize + Utils.spToPx(mDateText.getContext(), getTextSizeMod()));
            }
        }
    }
}
