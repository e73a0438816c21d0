package com.ue.projects.framework.ueconnectivity.interfaces;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Callback of the JSONObject requests made through VolleyConnection.
 */
public interface VolleyJSONObjectConnectionListener {

    void onSuccess(JSONObject response);

    /**
     * error.networkResponse is null when no answer came, e.g. on a timeout.
     */
    void onError(VolleyError error);
}
