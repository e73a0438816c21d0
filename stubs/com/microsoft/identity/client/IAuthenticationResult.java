/** Stand-in for com.microsoft.identity.client:msal (Microsoft sign-in, not on Maven Central): the result of
 * a successful sign-in (none here: sign-in answers cancelled). */
package com.microsoft.identity.client;

public interface IAuthenticationResult {

    IAccount getAccount();
}
