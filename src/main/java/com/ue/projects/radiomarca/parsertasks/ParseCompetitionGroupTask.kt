/*
 * Parses a JSON string into CompeticionGrupos and passes the result to an
 * OnParseCompetitionGroupsListener once the task finishes.
 */
package com.ue.projects.radiomarca.parsertasks

import com.ue.projects.framework.uecoreeditorial.asyntask.CoroutinesTask
import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.CompeticionGrupos
import com.ue.projects.radiomarca.parser.resultados.ResultadosParser

class ParseCompetitionGroupTask(private val mListener: OnParseCompetitionGroupsListener) : CoroutinesTask<String?, Void?, CompeticionGrupos?>("PCompetitionGroupsAsync") {

    override fun doInBackground(vararg params: String?): CompeticionGrupos {
        // The JSON parser variant is used, and only the first string parameter is read.
        return ResultadosParser.getInstance(ResultadosParser.TypeService.JSON).parseCompeticionGrupos(params[0])
    }

    override fun onPostExecute(result: CompeticionGrupos?) {
        super.onPostExecute(result)
        mListener.onFinish(result)
    }

    interface OnParseCompetitionGroupsListener {
        fun onFinish(result: CompeticionGrupos?)
    }
}
