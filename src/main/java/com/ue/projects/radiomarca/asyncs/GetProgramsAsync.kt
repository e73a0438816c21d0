/*
 * Loads the programme schedule for one URL in the background and reports it through a listener.
 * The first Context passed to execute is used to fetch JSON from mUrl with Connections, and
 * ProgramasParser turns that JSON into a ProgramasList.
 */
package com.ue.projects.radiomarca.asyncs

import android.content.Context
import com.ue.projects.framework.ueconnectivity.Connections
import com.ue.projects.framework.ueconnectivity.cache.CacheManager
import com.ue.projects.framework.uecoreeditorial.asyntask.CoroutinesTask
import com.ue.projects.radiomarca.datatypes.programacion.ProgramasList
import com.ue.projects.radiomarca.parser.ProgramasParser

class GetProgramsAsync(private val mListener: OnGetProgramsTaskListener, private val mUrl: String) : CoroutinesTask<Context, Void, ProgramasList>("GetProgramsAsync") {


    /**
     * Only params[0] is read, so execute must get at least one Context. An empty call fails with
     * an index error.
     */
    override fun doInBackground(vararg params: Context): ProgramasList {
        return ProgramasParser.parseProgramasList(Connections.getJSONFromURLConnection(
                params[0], mUrl, CacheManager.CacheType.NONE, Connections.CachePolicy.FORCE_UPDATE_CACHE, true))
    }

    /**
     * The base onPostExecute is not called here, unlike in GeneralAsyncTask.
     */
    override fun onPostExecute(result: ProgramasList) {
        mListener.onFinish(result)
    }


    interface OnGetProgramsTaskListener {
        fun onFinish(result: ProgramasList)
    }
}
