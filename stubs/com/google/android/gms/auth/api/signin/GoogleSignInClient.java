/** Stand-in for com.google.android.gms:play-services-auth (not on Maven Central): starts and ends a Google
 * sign-in. The sign-in screen is Play services' own; it cannot be had here, and its result is read as
 * cancelled (see GoogleSignIn.getSignedInAccountFromIntent). */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
