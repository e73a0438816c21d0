/*
 * Both properties are mutable and nullable, and each defaults to null when omitted.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas

class ArbitroVista (var titulo : String? = null, var colorBackground : Int? = null )
