/** Stand-in for com.google.android.gms:play-services-auth (not on Maven Central): OAuth tokens for a
 * Google account. No account can sign in here, so no token can be had. */
package com.google.android.gms.auth;

import android.accounts.Account;
import android.content.Context;

import java.io.IOException;

public class GoogleAuthUtil {

    public static String getToken(Context context, Account account, String scope) throws IOException {
        throw new IOException("No Google account token available");
    }
}
