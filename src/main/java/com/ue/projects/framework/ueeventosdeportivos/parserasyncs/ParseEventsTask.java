/*
 * Fetches and parses agenda events off the main thread, passing the context and tournament list
 * given at construction to AgendaEventsParser.getEvents, then hands the result, possibly null, to
 * the listener on the main thread.
 */
package com.ue.projects.framework.ueeventosdeportivos.parserasyncs;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.agenda.Tournament;
import com.ue.projects.framework.ueeventosdeportivos.parser.agenda.AgendaEventsParser;

import java.util.List;

public class ParseEventsTask extends AsyncTask<String, Void, List<Tournament>> {

    public interface AsyncTaskListener {
        void onFinish(List<Tournament> tournament);
    }

    private AsyncTaskListener mListener;
    private Context mContext;
    private List<Tournament> mTournamentsFilter;

    public ParseEventsTask(Context context, List<Tournament> tournaments, AsyncTaskListener listener) {
        mTournamentsFilter = tournaments;
        mListener = listener;
        mContext = context;
    }

    @Override
    protected List<Tournament> doInBackground(String... params) {
        List<Tournament> tournaments = null;

        // Only the first argument is used; execute() with no arguments throws here, and a null or
        // empty URL skips parsing and delivers null.
        String url = params[0];
        if(!TextUtils.isEmpty(url)) {
            tournaments = AgendaEventsParser.getEvents(mContext, url, mTournamentsFilter);
        }
        return tournaments;
    }

    @Override
    protected void onPostExecute(List<Tournament> tournaments) {
        mListener.onFinish(tournaments);
    }
}
