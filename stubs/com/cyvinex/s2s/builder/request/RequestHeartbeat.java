/* Stand-in for the measurement SDK's heartbeat request (outside code, not served). */
package com.cyvinex.s2s.builder.request;

public class RequestHeartbeat extends RequestCommon {
    public boolean isMostRecent;

    public RequestHeartbeat(String query) {
        super("HB", query);
    }
}
