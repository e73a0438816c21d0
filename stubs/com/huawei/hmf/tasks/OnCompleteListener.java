/** Stand-in for Huawei Mobile Services (com.huawei.hmf:tasks, not on Maven Central): called when a Task
 * completes. */
package com.huawei.hmf.tasks;

public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
