/** Stand-in for com.microsoft.identity.client:msal (Microsoft sign-in, not on Maven Central): a failed
 * MSAL call. */
package com.microsoft.identity.client.exception;

public class MsalException extends Exception {

    public MsalException(String message) {
        super(message);
    }
}
