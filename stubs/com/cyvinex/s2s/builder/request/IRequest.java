/* Stand-in for the measurement SDK's request type (outside code, not served). */
package com.cyvinex.s2s.builder.request;

public interface IRequest {
    String getAsUrlString();
}
