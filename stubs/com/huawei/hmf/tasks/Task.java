/** Stand-in for Huawei Mobile Services (com.huawei.hmf:tasks, not on Maven Central): the outcome of an
 * asynchronous HMS call. The stand-ins complete their tasks at once; listeners are called on the main
 * looper. */
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {

    private final TResult result;

    public Task(TResult result) {
        this.result = result;
    }

    public boolean isComplete() {
        return true;
    }

    public TResult getResult() {
        return result;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }
}
