/*
 * Turns a match-statistics payload into statistics stored on the teams or players of a football,
 * basketball or tennis match object. Callers get a concrete parser from getInstance for a
 * TypeService, then call the parse method for the sport. Each parse method writes its results into
 * the match passed in and returns true or false to report success. The JSON subclass uses the
 * display names below as fallback labels.
 */
package com.ue.projects.framework.ueeventosdeportivos.parser.estadisticas;

import android.content.Context;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.PartidoBaloncesto;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.PartidoFutbol;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.PartidoTenis;

public abstract class EstadisticasParser {

    /**
     * Spanish display names, used as statistic labels when no Android Context is available to load
     * the localized string resources.
     */
    public static final String ESTADISTICA_POSESION = "Posesión";
    public static final String ESTADISTICA_DUELOS = "Duelos ganados";
    public static final String ESTADISTICA_REMATES = "Remates";
    public static final String ESTADISTICA_REMATES_A_PUERTA = "Remates a Puerta";
    public static final String ESTADISTICA_ROJAS = "Tarjetas Rojas";
    public static final String ESTADISTICA_AMARILLAS = "Tarjetas Amarillas";
    public static final String ESTADISTICA_PARADAS_PORTERO = "Paradas Portero";
    public static final String ESTADISTICA_FALTAS_COMETIDAS = "Faltas Cometidas";
    public static final String ESTADISTICA_BALONES_RECUPERADOS = "Balones Recuperados";
    public static final String ESTADISTICA_BALONES_PERDIDOS = "Balones Perdidos";
    public static final String ESTADISTICA_FUERA_DE_JUEGO = "Fuera de juego";
    public static final String ESTADISTICA_CORNERS = "Corners";
    public static final String ESTADISTICA_PASES = "Pases";

    /**
     * Payload format of the statistics service; each constant carries a fixed integer code, 0 for
     * JSON and 1 for XML.
     */
    public enum TypeService {
        JSON(0),
        XML(1);

        private int value;

        TypeService(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }

    /**
     * Builds a new parser on every call. The default branch also yields the XML parser, and a null
     * type makes the enum switch throw NullPointerException.
     */
    public static EstadisticasParser getInstance(final TypeService pTipoParser) {
        switch (pTipoParser) {
            case JSON: {
                return new JSONEstadisticasParser();
            }
            case XML: {
                return new XMLEstadisticasParser();
            }
            default: {
                return new XMLEstadisticasParser();
            }
        }
    }

    public abstract boolean parseEstadisticaFutbol(final Context pContext, final String pXML, final
    PartidoFutbol pPartidoFutbol);

    public abstract boolean parseEstadisticaBaloncesto(final String pXML, final PartidoBaloncesto
            pPartidoBaloncesto);

    public abstract boolean parseEstadisticaTenis(final String pXML, final PartidoTenis pPartidoTenis);
}
