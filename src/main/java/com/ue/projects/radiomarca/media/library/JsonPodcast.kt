/*
 * Mutable holder for one podcast entry; its fields default to zero, false or empty, and program
 * stays null until assigned.
 */
package com.ue.projects.radiomarca.media.library

class JsonPodcast {
    var id: Int = 0
    var live: Boolean = false
    var parte: Int = 0
    var program: JsonProgram? = null
    var totalTrackCount: Long = 0L
    var trackPosition: Long = 0L
    var duracion: String = ""
    var fecha: String = ""
    var fichero_programa: String = ""
    var hora: String = ""
    var nombre: String = ""
    var frecuencia: String = ""
}
