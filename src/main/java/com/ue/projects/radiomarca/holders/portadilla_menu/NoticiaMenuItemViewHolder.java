/*
 * Menu-list variant of the news holder. It always inflates portadilla_menu_item and keeps the
 * inherited scale-type and audio-icon handling.
 */
package com.ue.projects.radiomarca.holders.portadilla_menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.NoticiaViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.UECMSListInteractionListener;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.holders.portadilla.NoticiaItemViewHolder;

public class NoticiaMenuItemViewHolder extends NoticiaItemViewHolder {

    public static NoticiaViewHolder onCreate (ViewGroup parent) {
        return new NoticiaMenuItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.portadilla_menu_item, parent, false));
    }

    public NoticiaMenuItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBind(int position, CMSItem item, ViewOutlineProvider viewOutlineProvider, UECMSListInteractionListener listener) {
        super.onBind(position, item, viewOutlineProvider, listener);
        // This runs after super.onBind, so the value from isActivated() is the last word. Setting
        // it on every bind also overwrites a highlight a recycled view kept from an earlier item.
        itemView.setActivated(isActivated());
    }
}
