/** Stand-in for com.microsoft.identity.client:msal (Microsoft sign-in, not on Maven Central): makes the
 * client application (on the main looper, as the real one answers). Microsoft's sign-in page cannot be
 * had here: every sign-in answers cancelled, and nobody is ever signed in, so signing out has nothing to
 * do. */
package com.microsoft.identity.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PublicClientApplication {

    public static void createSingleAccountPublicClientApplication(
            Context context, int configFileResourceId,
            IPublicClientApplication.ISingleAccountApplicationCreatedListener listener) {
        // The config file is never read here.
        new Handler(Looper.getMainLooper()).post(() -> listener.onCreated(new SingleAccountApplication()));
    }

    private static class SingleAccountApplication implements ISingleAccountPublicClientApplication {

        @Override
        public void signIn(SignInParameters parameters) {
            new Handler(Looper.getMainLooper()).post(() -> parameters.callback.onCancel());
        }

        @Override
        public boolean signOut() {
            return true;
        }
    }
}
