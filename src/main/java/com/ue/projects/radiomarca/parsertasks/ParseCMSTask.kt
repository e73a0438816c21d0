/*
 * Parses a JSON news item off the listener's path and delivers either a non-web CMSItem or null to
 * the OnParseCMSTask listener. doInBackground applies both rule sets from RadioMarcaApplication
 * and the UEMaster Atomos flags, and onPostExecute forwards the value.
 */
package com.ue.projects.radiomarca.parsertasks

import android.content.Context
import android.text.TextUtils
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem
import com.ue.projects.framework.uecmsparser.parsers.noticias.UECMSParser
import com.ue.projects.framework.uecoreeditorial.asyntask.CoroutinesTask
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster
import com.ue.projects.radiomarca.RadioMarcaApplication

class ParseCMSTask(private val mListener: OnParseCMSTask, private val json: String) : CoroutinesTask<Context?, Void?, CMSItem?>("ParseCmsAsync") {

    override fun doInBackground(vararg params: Context?): CMSItem? {
        val context = params[0]
        // Null context, empty JSON or an uninitialized UEMaster all skip parsing and end in a null
        // result.
        if (context != null && !TextUtils.isEmpty(json) && UEMaster.isInitialized()) {
            // The false and true flags fetch two rule sets, and both are handed to parseItem as
            // separate arguments.
            val newsJsonRules = RadioMarcaApplication.getNewsJsonRules(context, false)
            val newsJsonRulesSecond = RadioMarcaApplication.getNewsJsonRules(context, true)
            val cmsItem = UECMSParser.getInstance(UECMSParser.TypeService.JSON, UEMaster.isUseAtomos(context),
                    UEMaster.isUseAtomosAds(context)).parseItem(json, true, false, false, newsJsonRules, newsJsonRulesSecond)
            // Se filtra el CMSItem devuelto si es WEB o no
            if (cmsItem != null && !cmsItem.isTipoWeb) {
                return cmsItem
            }
        }
        // Every rejected case reaches here, so the listener cannot tell a failed parse from a
        // filtered web item.
        return null
    }

    override fun onPostExecute(result: CMSItem?) {
        super.onPostExecute(result)
        // The listener always gets a call, with a null result in any of the rejected cases.
        mListener.onFinish(result)
    }

    interface OnParseCMSTask {
        fun onFinish(cmsItem: CMSItem?)
    }

}
