/*
 * Binds an opinion list item by running NoticiaViewHolder's binding first. It then overwrites the
 * section line with the first signature's name. It also replaces any click listener set earlier,
 * so taps go to onOpinionClick. Both changes come after super, so they win over what the parent
 * set.
 */
package com.ue.projects.framework.uecoreeditorial.holders.portadillas;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

/**
 * List holder for an opinion piece: a news item whose section line names the author and whose
 * tap is reported as an opinion click.
 */
public class OpinionViewHolder extends NoticiaViewHolder {

    public OpinionViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public static OpinionViewHolder onCreate(ViewGroup parent) {
        return new OpinionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cms_list_noticias_item, parent, false));
    }

    @Override
    public void onBind(int position, CMSItem item, @Nullable ViewOutlineProvider viewOutlineProvider, UECMSListInteractionListener listener) {
        super.onBind(position, item, viewOutlineProvider, listener);
        // Without signatures, the section keeps whatever the parent bind put there. With several
        // signatures, only the first name is shown.
        if (section != null && item.getFirmas() != null && !item.getFirmas().isEmpty()) {
            section.setText(item.getFirmas().get(0).getName());
            section.setVisibility(View.VISIBLE);
        }
        if (listener != null) {
            itemView.setOnClickListener(v -> {
                Utils.preventMultiClick(v);
                // The position is the one captured at bind time, so it refers to this bind even if
                // items move before the tap.
                listener.onOpinionClick(position, itemView);
            });
        }
    }
}
