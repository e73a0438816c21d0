/*
 * Creates opinion holders for the portadilla list using the news header and row layouts.
 * TYPE_HEADER_OPINION gets the header layout and every other view type gets the regular one.
 * Binding is passed unchanged to OpinionViewHolder.
 */
package com.ue.projects.radiomarca.holders.portadilla;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.OpinionViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.UECMSListInteractionListener;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.fragments.PortadillaListFragment;

public class OpinionItemViewHolder extends OpinionViewHolder {

    /**
     * Opinion and news rows inflate the same layout files, so editing either news layout also
     * changes how opinion rows look.
     */
    public static OpinionViewHolder onCreate (ViewGroup parent, int viewType) {
        if (viewType == PortadillaListFragment.TYPE_HEADER_OPINION)
            return new OpinionItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.portadilla_header_noticia_item, parent, false));

        return new OpinionItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.portadilla_noticia_item, parent, false));

    }

    public OpinionItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBind(int position, CMSItem item, ViewOutlineProvider viewOutlineProvider, UECMSListInteractionListener listener) {
        super.onBind(position, item, viewOutlineProvider, listener);
    }
}
