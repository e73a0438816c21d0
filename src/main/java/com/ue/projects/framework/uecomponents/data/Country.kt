/*
 * Serializable holder for a country's nullable code, name, acronym and prefix, with companion
 * string constants named after each field plus COUNTRIES.
 */
package com.ue.projects.framework.uecomponents.data

import java.io.Serializable

class Country(var code: String? = null, var name: String? = null, var acronym: String? = null,
              var prefix: String? = null
) : Serializable{
    companion object{
        const val CODE = "codigo"
        const val NAME = "nombre"
        const val ACRONYM = "siglas"
        const val PREFIX = "prefijo"
        const val COUNTRIES = "paises"
    }
}
