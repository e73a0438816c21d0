/**
 * Stand-in for androidx.work:work-runtime (not on Maven Central): the base of every worker. It
 * holds the application context and the parameters WorkManager created it with.
 */
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {

    private final Context appContext;
    private final WorkerParameters workerParams;

    public ListenableWorker(Context appContext, WorkerParameters workerParams) {
        this.appContext = appContext;
        this.workerParams = workerParams;
    }

    public final Context getApplicationContext() {
        return appContext;
    }

    public final Data getInputData() {
        return workerParams.inputData;
    }

    /** The outcome of a piece of work. */
    public abstract static class Result {
        Result() {
        }

        /**
         * Only success() exists here; the library also offers failure() and retry().
         */
        public static Result success() {
            return new Success();
        }

        /** The work finished successfully. */
        public static final class Success extends Result {
            @Override
            public String toString() {
                return "Success";
            }
        }
    }
}
