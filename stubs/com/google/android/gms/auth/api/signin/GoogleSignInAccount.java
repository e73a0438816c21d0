/** Stand-in for com.google.android.gms:play-services-auth (not on Maven Central): a signed-in Google
 * account. Sign-in always ends cancelled here, so none is ever made. */
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

public class GoogleSignInAccount {

    private final String id;
    private final String email;
    private final String displayName;
    private final String familyName;

    GoogleSignInAccount(String id, String email, String displayName, String familyName) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
        this.familyName = familyName;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public Account getAccount() {
        return email == null ? null : new Account(email, "com.google");
    }
}
