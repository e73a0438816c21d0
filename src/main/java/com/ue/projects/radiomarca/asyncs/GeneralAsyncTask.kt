/*
 * Runs a caller-supplied job in the CoroutinesTask background step and hands the result back to
 * the same listener, which supplies both the work and the completion callback.
 */
package com.ue.projects.radiomarca.asyncs

import com.ue.projects.framework.uecoreeditorial.asyntask.CoroutinesTask

/**
 * Tarea genérica que delega el trabajo y el resultado en un listener
 */
class GeneralAsyncTask<CLASS>(private val mListener: OnTaskListener<CLASS>) : CoroutinesTask<String, Void, CLASS>("GeneralAsyncTask") {

    override fun doInBackground(vararg params: String): CLASS {
        return mListener.doInBackground(*params)
    }

    override fun onPostExecute(result: CLASS) {
        super.onPostExecute(result)
        // Called after the base class has handled the result.
        mListener.onFinish(result)
    }

    interface OnTaskListener<CLASS> {

        fun doInBackground(vararg data: String): CLASS

        fun onFinish(result: CLASS)
    }
}
