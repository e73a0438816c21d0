/*
 * Menu-list variant of the album holder. It always inflates portadilla_menu_item, whatever the
 * view type, and keeps the inherited album binding and icons.
 */
package com.ue.projects.radiomarca.holders.portadilla_menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.AlbumViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.UECMSListInteractionListener;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.holders.portadilla.AlbumItemViewHolder;

public class AlbumMenuItemViewHolder extends AlbumItemViewHolder {

    public static AlbumViewHolder onCreate (ViewGroup parent) {
        return new AlbumMenuItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.portadilla_menu_item, parent, false));
    }

    public AlbumMenuItemViewHolder(View itemView) {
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
