/*
 * Binds a main-image cell through the image binding it inherits from ImagenViewHolder, on the
 * ue_cell_image layout that plain image cells also use. It differs from that binding in two ways:
 * it takes its data from an ElementImagenPrincipal cell, and hasToPreload is fixed to true.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementImagenPrincipal;

/**
 * Holder for the main image of an article, shown like any image cell and loaded with the first
 * cells.
 */
public class ImagenPrincipalCellViewHolder extends ImagenViewHolder {

    protected ImagenPrincipalCellViewHolder(View itemView) {
        super(itemView);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderImagenPrincipalCell(ViewGroup parent, int viewType) {
        // With attachToRoot false, the parent only supplies layout params, and RecyclerView
        // attaches the view itself.
        return new ImagenPrincipalCellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_image, parent, false));
    }

    @Override
    public boolean hasToPreload() {
        return true;
    }

    public void onBindViewHolderImagenPrincipalCell(int position, CMSCell cell) {
        // This cast throws ClassCastException for any other cell type. When the image is null,
        // nothing is bound, so this call leaves the views untouched.
        ElementImagenPrincipal imagenPrincipal = (ElementImagenPrincipal) cell;
        if (imagenPrincipal.getImage() != null) {
            onBindViewHolderImagenCell(imagenPrincipal.getImage(), null);
        }
    }
}
