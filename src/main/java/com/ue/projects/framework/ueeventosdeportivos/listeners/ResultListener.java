package com.ue.projects.framework.ueeventosdeportivos.listeners;

import android.widget.ImageView;

/**
 * Result listener to handle the image load result of the {@link ConnectionDataInterface}.
 *
 */
public interface ResultListener {

    /**
     * Reported with the image view once loading ends, whether it succeeded or failed.
     */
    public enum LoadResult{
        RESULT_OK,
        RESULT_FAIL
    }

    /**
     * Called when the image load has finished.
     * @param mView view load result
     * @param mLoadResult result
     */
    public void onLoadFinished(ImageView mView, LoadResult mLoadResult);
}
