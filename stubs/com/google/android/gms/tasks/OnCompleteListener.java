/** Stand-in for com.google.android.gms:play-services-tasks (not on Maven Central): called when a Task
 * completes. */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
