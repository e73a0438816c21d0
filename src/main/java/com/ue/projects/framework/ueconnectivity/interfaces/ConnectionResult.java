package com.ue.projects.framework.ueconnectivity.interfaces;

/**
 * Callback of Connections.getAsyncDataResponse, called on the main thread: the body of a 2xx
 * answer, or the response code otherwise (-1 when no answer came).
 */
public interface ConnectionResult {

    void onConnectionSuccess(String result);

    /**
     * Check for -1 first: it means no answer, not an HTTP status.
     */
    void onConnectionError(int responseCode);
}
