/*
 * Base for the editorial RecyclerView holders. It holds a static text-size modifier shared by all
 * of them, which subclasses add to their base font size when hasToResizeTextSize allows. It also
 * stores per-holder activated and ad-column flags, and requires subclasses to report preloading
 * and to clear their views on recycle.
 */
package com.ue.projects.framework.uecoreeditorial.holders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

abstract public class UEViewHolder extends RecyclerView.ViewHolder {

    private boolean activated = false;
    private boolean adColumn = false;

    /**
     * Static, so a single value set through setTextSizeMod reaches every holder at its next bind.
     */
    protected static int textSizeMod;

    public UEViewHolder(View itemView) {
        super(itemView);
    }

    public static int getTextSizeMod() {
        return textSizeMod;
    }

    public static void setTextSizeMod(int textSizeMod){
        UEViewHolder.textSizeMod = textSizeMod;
    }

    abstract public boolean hasToPreload();

    protected boolean hasToResizeTextSize(){
        // Subclasses can override this to keep their layout's font size fixed.
        return true;
    }


    protected boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    public boolean isAdColumn() {
        return adColumn;
    }

    public void setAdColumn(boolean adColumn) {
        this.adColumn = adColumn;
    }

    abstract public void recycleHolder();

    public void onViewAttachedToWindow() {

    }

    public void onViewDetachedFromWindow() {

    }

    public Context getContext() {
        // Returns null rather than throwing when there is no itemView.
        return itemView != null ? itemView.getContext() : null;
    }

}
