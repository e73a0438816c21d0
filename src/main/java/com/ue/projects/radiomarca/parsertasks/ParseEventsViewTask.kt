/*
 * Parses match XML into a CompeticionEventos and turns its Encuentro events into EncuentroVista
 * rows. mCompetitionEvents starts as the caller's value and is replaced by the parser output.
 * onPostExecute returns both the view list and that updated object, so the listener can keep the
 * merged events for a later run.
 */
package com.ue.projects.radiomarca.parsertasks

import android.text.TextUtils
import com.ue.projects.framework.uecoreeditorial.application.UECoreApplication
import com.ue.projects.framework.uecoreeditorial.asyntask.CoroutinesTask
import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.CompeticionEventos
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.EventoDeportivo
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.Encuentro
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.EncuentroVista
import com.ue.projects.framework.ueeventosdeportivos.mapper.ResultadosMapper
import com.ue.projects.radiomarca.parser.resultados.ResultadosParser
import com.ue.projects.radiomarca.utils.Utils

/**
 * mCompetitionEvents is a var because doInBackground overwrites it. The value seen in
 * onPostExecute is therefore the parsed one whenever the XML was non-empty.
 */
class ParseEventsViewTask(private var mCompetitionEvents: CompeticionEventos?, private val mActionType: String, private val mListener: OnParseEventTaskListener) : CoroutinesTask<String?, Void?, List<EncuentroVista>?>("ParseCEventAsync") {

    override fun doInBackground(vararg params: String?): List<EncuentroVista>? {
        val xml = params[0]
        // On empty XML the events object stays as passed in, and the listener receives null views
        // with the original events.
        if (TextUtils.isEmpty(xml)) {
            return null
        }
        // The existing events object is handed to the XML parser, and whatever it returns replaces
        // the field, null included.
        mCompetitionEvents = ResultadosParser.getInstance(ResultadosParser.TypeService.XML).parseEncuentros(xml, mCompetitionEvents)
        //--- Parse encuentros a encuentrosVistas
        val listEncuentros = ArrayList<Encuentro>()
        // A null events object or a null list gives an empty encuentros list rather than a null
        // result.
        val eventos = mCompetitionEvents?.eventos
        if (eventos != null) {
            for (evento in eventos) {
                // Only Encuentro instances are kept, and any other EventoDeportivo subtype is left
                // out of the views.
                if (evento is Encuentro) listEncuentros.add(evento)
            }
        }
        // The application context is taken from UECoreApplication, since this task receives only
        // strings. The number of parts for the mapper comes from mActionType through
        // Utils.getNumPartes.
        return ResultadosMapper.encuentroToEncuentroVista(UECoreApplication.getInstance().getApplicationContext(), listEncuentros, Utils.getNumPartes(mActionType))
    }

    override fun onPostExecute(result: List<EncuentroVista>?) {
        // Both values are passed, even when the view list is null.
        mListener.onFinish(result, mCompetitionEvents)
    }

    interface OnParseEventTaskListener {
        fun onFinish(eventViews: List<EncuentroVista>?, competitionEvents: CompeticionEventos?)
    }
}
