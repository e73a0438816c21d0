/*
 * Feeds a JSON ad configuration into AdHelper and tells an optional listener whether that set-up
 * ran.
 */
package com.ue.projects.radiomarca.parsertasks

import android.content.Context
import com.ue.projects.framework.uecoreeditorial.asyntask.CoroutinesTask
import com.ue.projects.radiomarca.dfp.AdHelper

class ParseDFPTask(private val jsonData: String, private val mListener: ParseDFPTaskListener?) : CoroutinesTask<Context?, Void?, Boolean?>("ParseDFPTaskAsync") {
    override fun doInBackground(vararg params: Context?): Boolean? {
        val context = params[0]
        // The Context is required by AdHelper, so without one the JSON is not applied and false is
        // reported.
        if (context != null) {
            AdHelper.initAndroidStructureWithJson(context, jsonData)
            // True only means the helper was called, since its own outcome is not checked here.
            return true
        }
        return false
    }

    override fun onPostExecute(result: Boolean?) {
        // The listener is optional, and with none set the result is dropped.
        mListener?.onFinishLoadingStructure(result)
    }

    interface ParseDFPTaskListener {
        fun onFinishLoadingStructure(loaded: Boolean?)
    }

}
