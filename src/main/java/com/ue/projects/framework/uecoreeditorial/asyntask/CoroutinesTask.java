package com.ue.projects.framework.uecoreeditorial.asyntask;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ExecutorsKt;

/**
 * Replacement of AsyncTask on the coroutine dispatchers: onPreExecute runs on the calling (main)
 * thread, doInBackground on a background thread of Dispatchers.IO, and onPostExecute (or
 * onCancelled, when the task was cancelled) back on the main thread.
 *
 * @param <Params>   type of the parameters given to execute
 * @param <Progress> unused, kept for the AsyncTask shape
 * @param <Result>   type of the result of the background work
 */
public abstract class CoroutinesTask<Params, Progress, Result> {

    public enum Status {
        PENDING,
        RUNNING,
        FINISHED
    }

    private static final Executor BACKGROUND = ExecutorsKt.asExecutor(Dispatchers.getIO());
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String mName;
    private final AtomicBoolean mCancelled = new AtomicBoolean(false);
    private volatile Status mStatus = Status.PENDING;
    private Future<Result> mFuture;

    public CoroutinesTask(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void onPreExecute() {
    }

    public abstract Result doInBackground(Params... params);

    public void onPostExecute(Result result) {
    }

    public void onCancelled(Result result) {
        onCancelled();
    }

    public void onCancelled() {
    }

    @SafeVarargs
    public final CoroutinesTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(params);
    }

    /**
     * Starts the task; it may run once only.
     */
    @SafeVarargs
    public final CoroutinesTask<Params, Progress, Result> executeOnExecutor(final Params... params) {
        if (mStatus != Status.PENDING) {
            throw new IllegalStateException("Cannot execute task " + mName + ": it is " + mStatus);
        }
        mStatus = Status.RUNNING;
        onPreExecute();
        FutureTask<Result> future = new FutureTask<Result>(() -> doInBackground(params)) {
            @Override
            protected void done() {
                Result result = null;
                try {
                    if (!isCancelled()) {
                        result = get();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Result finalResult = result;
                MAIN.post(() -> finish(finalResult));
            }
        };
        mFuture = future;
        BACKGROUND.execute(future);
        return this;
    }

    private void finish(Result result) {
        if (isCancelled()) {
            onCancelled(result);
        } else {
            onPostExecute(result);
        }
        mStatus = Status.FINISHED;
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        mCancelled.set(true);
        return mFuture != null && mFuture.cancel(mayInterruptIfRunning);
    }

    public final boolean isCancelled() {
        return mCancelled.get();
    }

    public final Status getStatus() {
        return mStatus;
    }
}
