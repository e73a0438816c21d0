/* Stand-in for the measurement SDK's HTTP callback (outside code, not served). */
package com.cyvinex.s2s.utils;

public interface IHttpClientCallback {
    void onCompletion(boolean success);
}
