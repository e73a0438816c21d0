/*
 * Placeholder row shown as a progress indicator at the end of a list. Binding it only asks the
 * continuous-navigation listener to load more content, so each time the row is bound a refresh is
 * requested.
 */
package com.ue.projects.framework.uecoreeditorial.holders.portadillas;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ue.projects.framework.uecoreeditorial.R;

public class BlankViewHolder extends  UEPortadillaViewHolder {

    private ProgressBar mProgressBar;

    public BlankViewHolder(@NonNull View itemView) {
        super(itemView);

        mProgressBar = itemView.findViewById(R.id.ue_cms_list_blank_item_progress);
    }

    public static BlankViewHolder onCreate(ViewGroup parent){
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cms_list_blank_item, parent, false);
        return new BlankViewHolder(itemView);
    }

    /**
     * Overridable hook that returns the alpha_black color resolved for the given context.
     */
    protected int getCustomProgressColor(Context context){
        return ContextCompat.getColor(context, R.color.alpha_black);
    }

    /**
     * Fires onContinuousNavigationRefresh on every bind, so scrolling this row back into view
     * triggers another request. A null listener makes the bind do nothing.
     */
    public void onBind(UECMSListContinuousNavigatioRefreshListener uecmsListContinuousNavigatioRefreshListener) {

        if(uecmsListContinuousNavigatioRefreshListener != null){
            uecmsListContinuousNavigatioRefreshListener.onContinuousNavigationRefresh();
        }
    }

    /**
     * Always true, so this row is always treated as one to preload.
     */
    @Override
    public boolean hasToPreload() {
        return true;
    }

    @Override
    public void recycleHolder(){

    }
}
