/*
 * Generic AsyncTask that delegates both halves to one listener. doBg runs on the worker thread
 * with the first execute argument, and onFinish receives its return value on the UI thread.
 */
package com.ue.projects.radiomarca.asyncs;

import android.os.AsyncTask;

public class UEAsyncTask<CLASS, RESULT> extends AsyncTask<CLASS, Void, RESULT> {


    public interface OnParseTaskListener<CLASS, RESULT> {
        RESULT doBg(CLASS element);

        void onFinish(RESULT result);
    }

    private final OnParseTaskListener<CLASS, RESULT> mListener;

    public UEAsyncTask(OnParseTaskListener<CLASS, RESULT> listener) {
        mListener = listener;
    }

    @Override
    protected RESULT doInBackground(CLASS... elements) {
        CLASS element = null;
        // With no arguments or a null array, doBg receives null instead of throwing; arguments
        // after the first are ignored.
        if (elements != null && elements.length > 0) element = elements[0];

        return mListener.doBg(element);
    }

    @Override
    protected void onPostExecute(RESULT result) {
        super.onPostExecute(result);
        mListener.onFinish(result);
    }
}
