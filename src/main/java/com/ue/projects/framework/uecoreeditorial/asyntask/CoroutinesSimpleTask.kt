package com.ue.projects.framework.uecoreeditorial.asyntask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Coroutines Simple Task that runs in background thread and returns result in UI thread.
 */
class CoroutinesSimpleTask<T>(private val mListener: OnSuspendTaskListener<T>) {

    /**
     * Call this function from main thread to run the task in background thread.
     *
     * @param param, String parameter.
     * */
    fun executeTask(param: String): Unit {
        // Each call builds a new scope that is not kept, so calls run independently and cannot be
        // cancelled here; launch returns at once without blocking the caller.
        CoroutineScope(Dispatchers.Main).launch {
            suspendFunction(param = param)
        }
    }

    /**
     * To run the task into background thread.
     *
     * @param param, String parameter.
     * */
    private suspend fun suspendFunction(param: String): Unit {
        //Run the task in background thread.
        withContext(Dispatchers.Default) {
            // If doInBackground throws, onFinish is skipped and the exception escapes launch
            // uncaught.
            val result = mListener.doInBackground(data = param)

            //Return result into main thread.
            withContext(Dispatchers.Main) {
                // Switches back to the main thread so onFinish may touch UI.
                mListener.onFinish(result = result)
            }
        }
    }

    /**
     * Simple interface for callback purpose of suspend function.
     * */
    interface OnSuspendTaskListener<T> {
        /**
         * Runs in background thread and returns the result.
         * */
        fun doInBackground(data: String): T

        /**
         * Receives the result in main thread after the background task has completed.
         * */
        fun onFinish(result: T): Unit
    }
}
