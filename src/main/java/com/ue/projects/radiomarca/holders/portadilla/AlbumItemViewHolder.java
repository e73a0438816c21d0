/*
 * Creates RecyclerView holders for album entries in a portadilla list. The view type chooses a
 * header or a regular row layout. The holder then supplies the drawables that the inherited album
 * binding asks for: a loading placeholder, an album badge and a play badge. Binding itself is left
 * unchanged to AlbumViewHolder.
 */
package com.ue.projects.radiomarca.holders.portadilla;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.core.app.ActivityCompat;

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.AlbumViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.UECMSListInteractionListener;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.fragments.PortadillaListFragment;

public class AlbumItemViewHolder extends AlbumViewHolder {

    /**
     * Only TYPE_HEADER_ALBUM gets the header layout, and any other viewType, including unknown
     * values, gets the regular album row. Inflating with attachToRoot false leaves adding the view
     * to the RecyclerView.
     */
    public static AlbumViewHolder onCreate (ViewGroup parent, int viewType) {
        if (viewType == PortadillaListFragment.TYPE_HEADER_ALBUM)
            return new AlbumItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.portadilla_header_album_item, parent, false));

        return new AlbumItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.portadilla_album_item, parent, false));
    }

    public AlbumItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBind(int position, CMSItem item, ViewOutlineProvider viewOutlineProvider, UECMSListInteractionListener listener) {
        super.onBind(position, item, viewOutlineProvider, listener);
    }

    @Override
    public Drawable getDrawableImagePlaceHolder() {
        return ActivityCompat.getDrawable(itemView.getContext(), R.drawable.load_drawable);
    }

    @Override
    public int getAlbumIconResource() {
        return R.drawable.ic_albumes;
    }

    @Override
    public int getPlayIconResource() {
        return R.drawable.ic_icon_video;
    }
}
