/*
 * Mutable holder for a program's string fields and its podcasts, which start as an empty
 * ArrayList.
 */
package com.ue.projects.radiomarca.media.library

class JsonProgram {
    var id: String = ""
    var idPrograma: String = ""
    var titulo: String = ""
    var foto: String = ""
    var presentador: String = ""
    var descripcionCorta: String = ""
    var url: String = ""
    var podcasts: List<JsonPodcast> = ArrayList()
}
