/*
 * Loads the programme list in the background and delivers it to a listener. doInBackground fetches
 * JSON from the stored URL with a forced cache update and parses it into a ProgramasList.
 * onPostExecute hands that result to the listener on the UI thread.
 */
package com.ue.projects.radiomarca.asyncs;

import android.content.Context;
import android.os.AsyncTask;

import com.ue.projects.framework.ueconnectivity.Connections;
import com.ue.projects.framework.ueconnectivity.cache.CacheManager;
import com.ue.projects.radiomarca.datatypes.programacion.ProgramasList;
import com.ue.projects.radiomarca.parser.ProgramasParser;

public class GetProgramsAsyncTask extends AsyncTask<Context, Void, ProgramasList> {
    
    
    public interface OnGetProgramsTaskListener {
        public void onFinish(ProgramasList programasList);
    }
    
    private OnGetProgramsTaskListener mListener;
    private String mUrl;
    
    /**
     * Takes the listener before the URL, the reverse of GetProgramAsyncTask's argument order.
     */
    public GetProgramsAsyncTask(OnGetProgramsTaskListener listener, String url) {
        mListener = listener;
        mUrl = url;
    }
    
    @Override
    protected ProgramasList doInBackground(Context... args) {
        
        // execute must be given a Context as its first argument; args[0] throws when none is
        // passed.
        final String response = Connections.getJSONFromURLConnection(args[0], mUrl, CacheManager.CacheType.NONE,
                Connections.CachePolicy.FORCE_UPDATE_CACHE, true);
        
        return ProgramasParser.parseProgramasList(response);
    }
    
    @Override
    protected void onPostExecute(ProgramasList programasList) {
        // The listener must be non-null; it is called unconditionally.
        mListener.onFinish(programasList);
    }
}
