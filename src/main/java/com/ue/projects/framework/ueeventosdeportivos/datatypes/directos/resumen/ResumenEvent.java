package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.resumen;

/**
 * Evento del resumen de un partido (gol, tarjeta, cambio...), en el orden en que se añade al
 * Resumen.
 */
public class ResumenEvent {
}
