package com.ue.projects.framework.ueconnectivity.interfaces;

import com.ue.projects.framework.ueconnectivity.datatype.ConnectionResponse;

/**
 * Callback of Connections.getResponseCodeFromUrl, called on the main thread. A 2xx answer gives
 * the response with its headers; any other code, or -1 when no answer came, gives the error.
 */
public interface ConnectionResponseListener {

    void onConnectionSuccess(ConnectionResponse response);

    /**
     * -1 is not an HTTP status, so check for it before reading the code as one.
     */
    void onConnectionError(int responseCode);
}
