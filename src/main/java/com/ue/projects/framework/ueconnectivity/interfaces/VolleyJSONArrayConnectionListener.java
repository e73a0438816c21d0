package com.ue.projects.framework.ueconnectivity.interfaces;

import com.android.volley.VolleyError;

import org.json.JSONArray;

/**
 * Callback of the JSONArray requests made through VolleyConnection.
 */
public interface VolleyJSONArrayConnectionListener {

    void onSuccess(JSONArray response);

    /**
     * error.networkResponse is null when no answer came, e.g. on a timeout.
     */
    void onError(VolleyError error);
}
