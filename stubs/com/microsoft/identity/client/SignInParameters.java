/** Stand-in for com.microsoft.identity.client:msal (Microsoft sign-in, not on Maven Central): what a
 * sign-in asks for and whom it answers. */
package com.microsoft.identity.client;

import android.app.Activity;

public class SignInParameters {

    final Activity activity;
    final String scope;
    final AuthenticationCallback callback;

    private SignInParameters(SignInParametersBuilder builder) {
        activity = builder.activity;
        scope = builder.scope;
        callback = builder.callback;
    }

    public static SignInParametersBuilder builder() {
        return new SignInParametersBuilder();
    }

    public static class SignInParametersBuilder {

        private Activity activity;
        private String scope;
        private AuthenticationCallback callback;

        public SignInParametersBuilder withActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public SignInParametersBuilder withScope(String scope) {
            this.scope = scope;
            return this;
        }

        public SignInParametersBuilder withCallback(AuthenticationCallback callback) {
            this.callback = callback;
            return this;
        }

        public SignInParameters build() {
            return new SignInParameters(this);
        }
    }
}
