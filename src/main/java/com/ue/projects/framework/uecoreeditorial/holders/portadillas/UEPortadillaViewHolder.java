/*
 * Base class for the list-row holders in this package. It holds the static text-size offset shared
 * by all of them, the hasIcon strings that map thumbnails to overlay icons, a per-holder
 * activation flag, and overridable drawable resources for the play, album and graphic icons.
 */
package com.ue.projects.framework.uecoreeditorial.holders.portadillas;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;

public abstract class UEPortadillaViewHolder extends UEViewHolder {

    /**
     * Static, so setTextSizeMod changes the value every holder reads; it is only stored here.
     */
    protected static int textSizeMod = 0;

    /**
     * Values compared against a thumbnail's hasIcon string to choose an overlay drawable.
     */
    protected static String DEFAULT_HASICON_VIDEO = "video",
                             DEFAULT_HASICON_ALBUM = "album",
                             DEFAULT_HASICON_GRAPHIC = "grafico";

    public static int getTextSizeMod() {
        return textSizeMod;
    }

    public static void setTextSizeMod(int mod) {
        textSizeMod = mod;
    }

    /**
     * Per-instance flag, false until setActivated changes it.
     */
    private boolean activated = false;

    @Override
    protected boolean isActivated() {
        return activated;
    }

    @Override
    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    public UEPortadillaViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected boolean hasToResizeTextSize(){
         return true;
    }

    public int getPlayIconResource(){
        return R.drawable.ic_icon_video;
    }

    public int getAlbumIconResource(){
        return R.drawable.ic_albumes;
    }

    public int getGraphicIconResource(){
        return R.drawable.ic_graphic;
    }

    public Drawable getDrawableImagePlaceHolder() {
        return null;
    }

    /**
     * Returns null when itemView is null, so callers that go on to use resources would throw in
     * that case.
     */
    @Override
    public Context getContext(){
        return itemView != null ? itemView.getContext() : null;
    }

}
