/*
 * Turns a JSON string into CompeticionEventos with the JSON-flavoured ResultadosParser and hands
 * the result to a ParseTaskListener from onPostExecute.
 */
package com.ue.projects.radiomarca.parsertasks

import com.ue.projects.framework.uecoreeditorial.asyntask.CoroutinesTask
import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.CompeticionEventos
import com.ue.projects.radiomarca.parser.resultados.ResultadosParser

class ParseCompEventsTask(private val mOnCompetitionEventListener: ParseTaskListener) : CoroutinesTask<String?, Void?, CompeticionEventos?>("") {

    override fun doInBackground(vararg params: String?): CompeticionEventos {
        // Only the first string argument is read, and it is passed to the parser as is, even if
        // null.
        return ResultadosParser.getInstance(ResultadosParser.TypeService.JSON).parseCompeticionEventos(params[0])
    }

    override fun onPostExecute(result: CompeticionEventos?) {
        super.onPostExecute(result)
        mOnCompetitionEventListener.onFinish(result)
    }

    interface ParseTaskListener {
        fun onFinish(result: CompeticionEventos?)
    }
}
