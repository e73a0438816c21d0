/*
 * A callback contract that turns a Sumario into an HTML string.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia

interface SumariosParserListener {
    fun SumarioToHTML(sumario: Sumario): String
}
