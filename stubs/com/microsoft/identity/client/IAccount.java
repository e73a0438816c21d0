/** Stand-in for com.microsoft.identity.client:msal (Microsoft sign-in, not on Maven Central): a signed-in
 * Microsoft account. */
package com.microsoft.identity.client;

public interface IAccount {

    String getId();

    String getUsername();

    String getIdToken();
}
