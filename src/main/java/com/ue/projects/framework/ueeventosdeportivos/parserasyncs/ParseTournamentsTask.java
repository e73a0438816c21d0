/*
 * Fetches and parses the tournament list from a URL on a background thread through
 * AgendaTournamentsParser, then passes the list to the listener on the main thread.
 */
package com.ue.projects.framework.ueeventosdeportivos.parserasyncs;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.agenda.Tournament;
import com.ue.projects.framework.ueeventosdeportivos.parser.agenda.AgendaTournamentsParser;

import java.util.List;

public class ParseTournamentsTask extends AsyncTask<String, Void, List<Tournament>> {

    public interface AsyncTaskListener {
        void onFinish(List<Tournament> tournament);
    }

    private AsyncTaskListener mListener;

    public ParseTournamentsTask(AsyncTaskListener listener) {
        mListener = listener;
    }

    @Override
    protected List<Tournament> doInBackground(String... params) {

        // Only the first argument is read; a null or empty URL gives null to the listener.
        String url = params[0];
        if(!TextUtils.isEmpty(url)) {
            return AgendaTournamentsParser.getTournaments(url);
        }

        return null;
    }

    @Override
    protected void onPostExecute(List<Tournament> tournaments) {
        mListener.onFinish(tournaments);
    }
}
