/* Stand-in for the measurement SDK's common request (outside code, not served): a type and a query string. */
package com.cyvinex.s2s.builder.request;

public class RequestCommon implements IRequest {
    private final String requestType;
    private final String query;

    public RequestCommon(String requestType, String query) {
        this.requestType = requestType;
        this.query = query;
    }

    public String getRequestType() {
        return requestType;
    }

    @Override
    public String getAsUrlString() {
        return query;
    }
}
