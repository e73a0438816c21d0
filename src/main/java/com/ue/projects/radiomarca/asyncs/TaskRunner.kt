package com.ue.projects.radiomarca.asyncs

import android.os.Handler
import android.os.Looper

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Helper class for call an async task::
 * [TaskRunner.instance.executeAsync(CLASS)] //CLASS inherits from TaskRunner.Callback
 */
internal class TaskRunner {

    interface Callback<R> {
        fun doBg(): R
        fun onComplete(result: R)
    }

    private var executor: Executor? = null
    @Volatile
    private var handler: Handler = Handler(Looper.getMainLooper())


    fun <R> executeAsync(callback: Callback<R?>) {
        // Only removes results still queued for the main thread; a previous doBg already running
        // keeps running, but its onComplete is dropped if not yet posted.
        cancel()

        // A new single-thread executor is made on every call and the previous one is never shut
        // down.
        executor = Executors.newSingleThreadExecutor()
        val taskHandler = Handler(Looper.getMainLooper())
        handler = taskHandler

        executor?.execute {
            val result = LongRunningTask(object : LongRunningTask.Callback<R?> {
                override fun doBg():R? {
                    return callback.doBg()
                }
            }).call()

            // onComplete runs on the main thread, after doBg returns, unless a later call replaced
            // this task.
            taskHandler.post {
                if (handler === taskHandler) callback.onComplete(result)
            }
        }
    }

    fun cancel() {
        handler.removeCallbacksAndMessages(null)
    }

    // Creates instance on the first call
    // Won't be created again - thread safe
    companion object {

        /**
         * Shared instance, so cancel on it drops results posted by any earlier executeAsync.
         */
        val instance: TaskRunner by lazy { HOLDER.INSTANCE }

        @JvmStatic
        fun get(): TaskRunner = instance
    }

    // The holder is singleton yet it is initialized only when getInstance method will be called
    private object HOLDER {
        val INSTANCE = TaskRunner()
    }
}
