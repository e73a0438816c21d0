/*
 * Loads one programme in the background and hands the result to a listener. doInBackground fetches
 * JSON from the URL given at construction, requesting a forced cache update, and passes it with
 * the stored Programa to ProgramasParser. onPostExecute then delivers the parsed Programa on the
 * UI thread.
 */
package com.ue.projects.radiomarca.asyncs;

import android.content.Context;
import android.os.AsyncTask;

import com.ue.projects.framework.ueconnectivity.Connections;
import com.ue.projects.framework.ueconnectivity.cache.CacheManager;
import com.ue.projects.radiomarca.datatypes.programacion.Programa;
import com.ue.projects.radiomarca.parser.ProgramasParser;

public class GetProgramAsyncTask extends AsyncTask<Context, Void, Programa> {
    
    
    public interface OnGetProgramTaskListener {
        public void onFinish(Programa programa);
    }
    
    private OnGetProgramTaskListener mListener;
    private String mUrl;
    /**
     * Passed to the parser together with the response.
     */
    private Programa mProgram;
    
    public GetProgramAsyncTask(String url, Programa program, OnGetProgramTaskListener listener) {
        mUrl = url;
        mProgram  = program;
        mListener = listener;
    }
    
    @Override
    protected Programa doInBackground(Context... args) {
        
        // execute must be given a Context as its first argument; with no arguments, args[0]
        // throws.
        final String response = Connections.getJSONFromURLConnection(args[0], mUrl, CacheManager.CacheType.NONE,
                Connections.CachePolicy.FORCE_UPDATE_CACHE, true);
        
        return ProgramasParser.parsePrograma(response, mProgram);
    }
    
    @Override
    protected void onPostExecute(Programa programa) {
        // mListener is called without a null check, so a listener is required.
        mListener.onFinish(programa);
    }
}
