package com.ue.projects.framework.ueconnectivity.interfaces;

import com.android.volley.VolleyError;

/**
 * Callback of the string requests made through VolleyConnection. Volley delivers both calls on
 * the main thread.
 */
public interface VolleyConnectionListener {

    void onSuccess(String response);

    /**
     * error.networkResponse is null when no answer came, e.g. on a timeout.
     */
    void onError(VolleyError error);
}
