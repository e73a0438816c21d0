/** Stand-in for com.microsoft.identity.client:msal (Microsoft sign-in, not on Maven Central): how a
 * sign-in ended. */
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

public interface AuthenticationCallback {

    void onSuccess(IAuthenticationResult authenticationResult);

    void onError(MsalException exception);

    void onCancel();
}
