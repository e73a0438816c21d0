package com.ue.projects.framework.uecoreeditorial.asyntask;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Task that prepares the views of an article's cells: the listener does its background work with
 * the adapters and then builds the cells on the main thread.
 */
public class GetViewsNewAsyncTask extends CoroutinesTask<RecyclerView.Adapter, Void, RecyclerView.Adapter[]> {

    private OnGetNewsListener mListener;

    public GetViewsNewAsyncTask(OnGetNewsListener listener) {
        super("GetViewsNewAsyncTask");
        mListener = listener;
    }

    @Override
    public RecyclerView.Adapter[] doInBackground(RecyclerView.Adapter... adapters) {
        if (mListener != null) {
            // Runs on a background thread: the listener must not touch views here.
            mListener.onGetNewsViewsDoInBackground(adapters);
        }
        // The same array comes back, so the post-execute call gets the adapters passed to execute.
        return adapters;
    }

    @Override
    public void onPostExecute(RecyclerView.Adapter[] adapters) {
        if (mListener != null) {
            mListener.onGetNewsViewsPostExecute(adapters);
        }
    }

    @Override
    public void onCancelled() {
        // Runs in place of onPostExecute, so after a cancel the listener gets no post-execute
        // call.
        mListener = null;
    }

    public interface OnGetNewsListener {

        void onGetNewsViewsDoInBackground(RecyclerView.Adapter... adapters);

        void onGetNewsViewsPostExecute(RecyclerView.Adapter... adapters);
    }
}
