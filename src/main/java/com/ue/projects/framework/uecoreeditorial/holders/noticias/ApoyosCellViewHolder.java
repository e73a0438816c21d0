/*
 * Renders a list of support items inside one cell. On each bind the container is emptied and one
 * row is inflated per ApoyoItem. Each row's title and description are parsed as HTML, and a click
 * on the row opens the item's link when it has one. Recycling empties the container again, so rows
 * never pile up across uses. The shared list layout's image slot is hidden once in the
 * constructor, because this cell shows no image.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.ApoyoItem;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementApoyos;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

/**
 * Holder for the support links of an article: one row per item (title and description); a row
 * with a link opens it.
 */
public class ApoyosCellViewHolder extends UEViewHolder {

    /**
     * Holds one child row per item. It is null when the inflated layout lacks the container;
     * binding then does nothing.
     */
    protected LinearLayout mContainer;

    public ApoyosCellViewHolder(View itemView) {
        super(itemView);
        mContainer = itemView.findViewById(R.id.ue_cell_snippet_list_container);
        // The list layout also has an image view, which this cell never uses, so it is hidden for
        // the holder's whole life. A layout without it is tolerated.
        View image = itemView.findViewById(R.id.ue_cell_snippet_list_image);
        if (image != null) {
            image.setVisibility(View.GONE);
        }
    }

    public static RecyclerView.ViewHolder onCreateViewHolderApoyosCell(ViewGroup parent, int viewType) {
        return new ApoyosCellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_snippet_list, parent, false));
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

    public void onBindViewHolderApoyosCell(int position, CMSCell cell) {
        ElementApoyos apoyos = (ElementApoyos) cell;
        // Without a container or an item list there is nothing to draw.
        if (mContainer == null || apoyos.getApoyos() == null) return;
        // Clearing first makes a rebind of the same holder replace its rows rather than append to
        // them.
        mContainer.removeAllViews();
        for (final ApoyoItem apoyo : apoyos.getApoyos()) {
            // attachToRoot is false, so the row gets the container's layout params but is only
            // attached by the addView at the end of the loop.
            View row = LayoutInflater.from(mContainer.getContext()).inflate(R.layout.ue_cell_snippet_list_item, mContainer, false);
            TextView title = row.findViewById(R.id.ue_cell_snippet_list_item_subtitle);
            TextView description = row.findViewById(R.id.ue_cell_snippet_list_item_text);
            if (title != null) {
                title.setText(apoyo.getTitulo() != null ? Html.fromHtml(apoyo.getTitulo(), Html.FROM_HTML_MODE_LEGACY) : null);
            }
            if (description != null) {
                // An empty or null description hides its view, so the row shrinks to the title
                // alone.
                description.setVisibility(TextUtils.isEmpty(apoyo.getDescripcion()) ? View.GONE : View.VISIBLE);
                description.setText(apoyo.getDescripcion() != null ? Html.fromHtml(apoyo.getDescripcion(), Html.FROM_HTML_MODE_LEGACY) : null);
            }
            // Rows without a link get no listener. Each row is freshly inflated, so no listener
            // from an earlier bind can remain on it.
            if (!TextUtils.isEmpty(apoyo.getEnlace())) {
                row.setOnClickListener(v -> {
                    Utils.preventMultiClick(v);
                    // ACTION_VIEW lets the system choose an app for the link's scheme. Uri.parse
                    // does not validate the string.
                    v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apoyo.getEnlace())));
                });
            }
            mContainer.addView(row);
        }
    }
}
