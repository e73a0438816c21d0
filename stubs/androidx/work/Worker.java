/**
 * Stand-in for androidx.work:work-runtime (not on Maven Central): a worker whose
 * {@link #doWork()} is called by {@link WorkManager} when its request is due.
 */
package androidx.work;

import android.content.Context;

public abstract class Worker extends ListenableWorker {

    public Worker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public abstract Result doWork();
}
