/*
 * Runs a listener-supplied JSON parse on a background thread and hands the typed result back to
 * the same listener on the UI thread. Only the first string passed to execute is parsed.
 */
package com.ue.projects.radiomarca.parsertasks;

import android.os.AsyncTask;

public class ParseDataTask<CLASE> extends AsyncTask<String, Void, CLASE> {

    // Listener
    private OnParseTaskListener<CLASE> mListener;

    public interface OnParseTaskListener<CLASE> {
        CLASE parseJson( String json );
        void onFinish( CLASE clase );
    }

    // Metodo inicializador
    public ParseDataTask( OnParseTaskListener<CLASE> listener ) {
        mListener = listener;
    }

    @Override
    protected CLASE doInBackground(String... strings) {
        // execute must receive at least one string, or indexing strings[0] throws before the
        // listener is called.
        CLASE clase = mListener.parseJson( strings[0] );
        return clase;
    }

    @Override
    protected void onPostExecute(CLASE result) {
        super.onPostExecute( result );
        mListener.onFinish( result );
    }
}
