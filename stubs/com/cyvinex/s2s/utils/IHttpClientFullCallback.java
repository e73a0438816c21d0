/* Stand-in for the measurement SDK's HTTP callback with the response (outside code, not served). */
package com.cyvinex.s2s.utils;

public interface IHttpClientFullCallback<T> {
    void onCompletion(T response);
}
