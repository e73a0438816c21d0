/** Stand-in for com.microsoft.identity.client:msal (Microsoft sign-in, not on Maven Central): a client
 * application registered with Microsoft identity. */
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

public interface IPublicClientApplication {

    interface ISingleAccountApplicationCreatedListener {

        void onCreated(ISingleAccountPublicClientApplication application);

        void onError(MsalException exception);
    }
}
