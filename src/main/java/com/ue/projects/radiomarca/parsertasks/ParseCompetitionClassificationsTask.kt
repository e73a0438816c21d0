/*
 * Builds a flat team standings list from classification XML. The raw XML is first parsed into
 * groups with the optional CompeticionGrupos as context, then ClasificacionesMapper flattens those
 * groups into EquipoFutbolVista rows for the listener.
 */
package com.ue.projects.radiomarca.parsertasks

import android.content.Context
import android.text.TextUtils
import com.ue.projects.framework.uecoreeditorial.asyntask.CoroutinesTask
import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.CompeticionGrupos
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.EquipoFutbolVista
import com.ue.projects.framework.ueeventosdeportivos.mapper.ClasificacionesMapper
import com.ue.projects.radiomarca.parser.resultados.ResultadosParser

/**
 * The XML comes in through the constructor, while the Context comes in as the task parameter. The
 * mapper needs that Context.
 */
class ParseCompetitionClassificationsTask(private val mCompetitionsGroup: CompeticionGrupos?, private val xmlToParse: String?, private val mListener: ParseTaskListener) : CoroutinesTask<Context?, Void?, List<EquipoFutbolVista>?>("PCClassificationsAsync") {

    override fun doInBackground(vararg params: Context?): List<EquipoFutbolVista>? {
        val context = params[0]
        // Se convierte el contenido del XML en una lista de grupos con equipos
        return if (!TextUtils.isEmpty(xmlToParse) && context != null) {
            // The XML parser gets mCompetitionsGroup, which may be null, as the base structure for
            // the parsed groups.
            val grupos = ResultadosParser.getInstance(ResultadosParser.TypeService.XML).parseClasificaciones(xmlToParse, mCompetitionsGroup)
            // Se transforma la lista de grupos y equipos en una lista de equipos
            ClasificacionesMapper.gruposToEquipoFutbolVista(context, grupos)
        } else null
    }

    override fun onPostExecute(result: List<EquipoFutbolVista>?) {
        // The listener is called even when the result is null.
        mListener.onFinish(result)
    }

    interface ParseTaskListener {
        fun onFinish(result: List<EquipoFutbolVista>?)
    }
}
