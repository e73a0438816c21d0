/*
 * Parses a menu JSON off the main thread through MenuParser and reports progress to a listener.
 * onMenuTaskPreExecute runs on the UI thread before the work, onMenuTaskDoInBackgroundStart runs
 * on the worker thread, and onMenuTaskPostExecute returns to the UI thread with the parsed
 * configuration or null. The constructor only stores its inputs; parsing starts when the task is
 * executed.
 */
package com.ue.projects.framework.uemenu.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.ue.projects.framework.uemenu.datatypes.MenuConfiguration;
import com.ue.projects.framework.uemenu.parser.MenuParser;

import java.util.ArrayList;

/**
 * Tarea en segundo plano para obtener el menú a partir de un JSON.
 */
public class GetMenuFromJSONAsyncTask extends AsyncTask<Void, Void, MenuConfiguration> {

    private GetMenuAsyncTaskListener mCallback;
    
    private String json;

    private String[] extrasCustomKeys;

    private ArrayList<String> whiteList;

    private ArrayList<String> noChecableList;

    /**
     * Callbacks arrive in the order they are declared. This task never calls getContext.
     */
    public interface GetMenuAsyncTaskListener {
        void onMenuTaskPreExecute();

        void onMenuTaskDoInBackgroundStart();

        void onMenuTaskPostExecute(MenuConfiguration menu);

        Context getContext();
    }

    public GetMenuFromJSONAsyncTask(String json, ArrayList<String> whiteList,
                                    ArrayList<String> noCheckableList, String[] extrasCustomKeys,
                                    GetMenuAsyncTaskListener callback) {
        this.mCallback = callback;

        this.json = json;

        this.whiteList = whiteList;

        this.noChecableList = noCheckableList;

        this.extrasCustomKeys = extrasCustomKeys;
    }

    @Override
    protected void onPreExecute() {
        if (mCallback != null) {
            mCallback.onMenuTaskPreExecute();
        }
    }

    @Override
    protected MenuConfiguration doInBackground(Void... params) {
        // This runs on the background thread, so an implementation must not touch views directly.
        if (mCallback != null) {
            mCallback.onMenuTaskDoInBackgroundStart();
        }

        // Any exception from the parser is printed and swallowed, so the listener receives null
        // instead of an error.
        try {
            return MenuParser.getMenuFromJSON(json, whiteList, noChecableList, extrasCustomKeys);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(MenuConfiguration menuConfiguration) {
        if (mCallback != null) {
            mCallback.onMenuTaskPostExecute(menuConfiguration);
            // Clearing the callback and the two lists after delivery drops the task's references
            // to them once the result is out. The JSON string and extra keys stay referenced.
            mCallback = null;
        }
        whiteList = null;
        noChecableList = null;
    }
}
