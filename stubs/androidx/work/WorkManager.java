/**
 * Stand-in for androidx.work:work-runtime (not on Maven Central). Unique work is kept in memory
 * and run on the main looper once its initial delay has passed (a Handler posted with that
 * delay, so the looper's clock drives it): the worker is created by reflection with
 * (Context, WorkerParameters) and its doWork() is called. Nothing survives the process.
 */
package androidx.work;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class WorkManager {

    private static final String TAG = "WM-WorkManager";

    private static WorkManager sInstance;

    private final Context context;
    private final Configuration configuration;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Runnable> uniqueWork = new HashMap<>();

    private WorkManager(Context context, Configuration configuration) {
        this.context = context;
        this.configuration = configuration;
    }

    /** The instance for this application, configured by the Application if it is a {@link Configuration.Provider}. */
    public static synchronized WorkManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (sInstance == null || sInstance.context != appContext) {
            Configuration configuration = appContext instanceof Configuration.Provider
                    ? ((Configuration.Provider) appContext).getWorkManagerConfiguration()
                    : new Configuration.Builder().build();
            sInstance = new WorkManager(appContext, configuration);
        }
        return sInstance;
    }

    /**
     * The policy argument is ignored, so any value acts as REPLACE.
     */
    public void enqueueUniqueWork(String uniqueWorkName, ExistingWorkPolicy existingWorkPolicy,
                                  OneTimeWorkRequest work) {
        // REPLACE: pending work of the same name is cancelled first.
        cancelUniqueWork(uniqueWorkName);
        Runnable run = () -> {
            uniqueWork.remove(uniqueWorkName);
            runWorker(work);
        };
        uniqueWork.put(uniqueWorkName, run);
        handler.postDelayed(run, work.initialDelayMillis);
        log("Enqueued " + uniqueWorkName + " (" + work.workerClass.getName() + ") in "
                + work.initialDelayMillis + " ms");
    }

    public void cancelUniqueWork(String uniqueWorkName) {
        Runnable run = uniqueWork.remove(uniqueWorkName);
        if (run != null) {
            handler.removeCallbacks(run);
            log("Cancelled " + uniqueWorkName);
        }
    }

    private void runWorker(OneTimeWorkRequest work) {
        ListenableWorker.Result result;
        try {
            Worker worker = (Worker) work.workerClass
                    .getConstructor(Context.class, WorkerParameters.class)
                    .newInstance(context, new WorkerParameters(work.id, work.inputData));
            // doWork() runs on the main looper here, and an exception it throws escapes to the
            // looper; the library runs workers on a background executor.
            result = worker.doWork();
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "Could not run " + work.workerClass.getName(), e);
            return;
        }
        log("Worker result " + result + " for " + work.workerClass.getName());
    }

    private void log(String message) {
        if (configuration.minimumLoggingLevel <= Log.INFO) {
            Log.i(TAG, message);
        }
    }
}
