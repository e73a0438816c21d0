/** Stand-in for com.google.android.gms:play-services-auth (not on Maven Central): what a Google sign-in
 * asks for. */
package com.google.android.gms.auth.api.signin;

/**
 * Keeps just the email flag and ID-token client ID, which nothing in these stubs reads.
 */
public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false, null);

    private final boolean email;
    private final String idTokenClientId;

    private GoogleSignInOptions(boolean email, String idTokenClientId) {
        this.email = email;
        this.idTokenClientId = idTokenClientId;
    }

    public static final class Builder {

        private boolean email;
        private String idTokenClientId;

        public Builder(GoogleSignInOptions options) {
            email = options.email;
            idTokenClientId = options.idTokenClientId;
        }

        public Builder requestEmail() {
            email = true;
            return this;
        }

        public Builder requestIdToken(String serverClientId) {
            idTokenClientId = serverClientId;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(email, idTokenClientId);
        }
    }
}
