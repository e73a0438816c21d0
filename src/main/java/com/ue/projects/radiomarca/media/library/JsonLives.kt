/*
 * Mutable holder of three string fields, each defaulting to empty.
 */
package com.ue.projects.radiomarca.media.library

class JsonLives {
    var nombre: String = ""
    var dial: String = ""
    var url: String = ""
}
