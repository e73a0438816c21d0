/** Stand-in for com.google.firebase:firebase-messaging (not on Maven Central): Firebase Cloud Messaging.
 * No token can be had here: the token task completes with none. */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forResult(null);
    }
}
