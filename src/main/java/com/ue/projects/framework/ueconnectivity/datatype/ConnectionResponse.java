package com.ue.projects.framework.ueconnectivity.datatype;

import java.util.List;
import java.util.Map;

/**
 * Answer of a request made by Connections: its response code and headers, each header name with
 * all the values the server sent for it (e.g. several Set-Cookie).
 */
public class ConnectionResponse {

    private final int responseCode;
    private final Map<String, List<String>> headers;

    public ConnectionResponse(int responseCode, Map<String, List<String>> headers) {
        this.responseCode = responseCode;
        // The map is stored as passed, not copied, so later changes by the caller show through. It
        // may be null.
        this.headers = headers;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }
}
