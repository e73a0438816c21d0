/** Stand-in for com.microsoft.identity.client:msal (Microsoft sign-in, not on Maven Central): a client
 * application with at most one signed-in account. */
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

public interface ISingleAccountPublicClientApplication extends IPublicClientApplication {

    void signIn(SignInParameters parameters);

    boolean signOut() throws MsalException, InterruptedException;
}
