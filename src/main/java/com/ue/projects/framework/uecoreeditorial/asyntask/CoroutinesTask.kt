package com.ue.projects.framework.uecoreeditorial.asyntask

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Coroutines Task in the shape of AsyncTask: onPreExecute runs in the calling (UI) thread,
 * doInBackground in a background thread, and onPostExecute, or onCancelled once the task has been
 * cancelled, back in the UI thread.
 */
abstract class CoroutinesTask<Params, Progress, Result>(private val name: String) {

    enum class Status {
        PENDING,
        RUNNING,
        FINISHED
    }

    var status = Status.PENDING
        private set

    /**
     * cancel may run on another thread than the main-thread read below, hence volatile.
     */
    @Volatile
    var isCancelled = false
        private set

    open fun onPreExecute() {
    }

    abstract fun doInBackground(vararg params: Params): Result

    open fun onPostExecute(result: Result) {
    }

    /**
     * result is null when doInBackground threw. The default forwards to the no-argument form.
     */
    open fun onCancelled(result: Result?) {
        onCancelled()
    }

    open fun onCancelled() {
    }

    fun execute(vararg params: Params) = executeOnExecutor(*params)

    /**
     * Call this function from main thread to run the task in background thread.
     */
    fun executeOnExecutor(vararg params: Params): CoroutinesTask<Params, Progress, Result> {
        // RUNNING is set before onPreExecute, so that hook already sees the task running.
        status = Status.RUNNING
        onPreExecute()
        CoroutineScope(Dispatchers.IO + CoroutineName(name)).launch {
            // A failure in doInBackground is printed and ends the task with a null result.
            val result = try {
                doInBackground(*params)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            //Return result into main thread.
            withContext(Dispatchers.Main) {
                // The flag is read only once the work is done, so any cancel before this point
                // sends the result to onCancelled.
                @Suppress("UNCHECKED_CAST")
                if (isCancelled) onCancelled(result) else onPostExecute(result as Result)
                // Set after the callback, so onPostExecute and onCancelled still see RUNNING.
                status = Status.FINISHED
            }
        }
        return this
    }

    /**
     * The background work runs on; its result goes to onCancelled in place of onPostExecute.
     */
    fun cancel(mayInterruptIfRunning: Boolean) {
        isCancelled = true
    }
}
