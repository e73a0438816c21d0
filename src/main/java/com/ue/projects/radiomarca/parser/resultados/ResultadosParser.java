/*
 * Defines the contract for turning result-service responses into competition and sport objects,
 * and a factory that chooses the JSON or XML implementation from the TypeService enum. The
 * single-argument methods build a new object from a response. The two-argument ones also take an
 * existing competition object that the call works with.
 */
package com.ue.projects.radiomarca.parser.resultados;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.CompeticionEventos;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.CompeticionFases;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.CompeticionGrupos;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.Deporte;

import java.util.ArrayList;

public abstract class ResultadosParser {

    /**
     * Each format also carries an integer code: JSON is 0 and XML is 1.
     */
    public enum TypeService {
        JSON(0), XML(1);

        private int value;

        TypeService(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * A new parser is created on every call; no instance is cached.
     */
    public static ResultadosParser getInstance(TypeService typeService) {
        switch (typeService) {
            case JSON:
                return new JSONResultadosParser();
            case XML:
                return new XMLResultadosParser();
            // Any value not matched above falls back to JSON rather than returning null.
            default:
                return new JSONResultadosParser();
        }
    }

    public abstract ArrayList<Deporte> parseCompeticionList(String response);

    public abstract CompeticionEventos parseGranPremioList(String response);

    public abstract CompeticionEventos parseCompeticionEventos(String response);

    public abstract CompeticionGrupos parseCompeticionGrupos(String response);

    public abstract CompeticionFases parseCompeticionFaseList(String response);

    /**
     * Takes the response together with a competition already built by parseCompeticionGrupos, so
     * that call must come first.
     */
    public abstract CompeticionGrupos parseClasificaciones(String response,
                                                           CompeticionGrupos competicion);

    public abstract CompeticionEventos parseEncuentros(String response,
                                                       CompeticionEventos competicion);

    public abstract CompeticionEventos parseEncuentrosTenis(String response,
                                                            CompeticionEventos competicion);

    public abstract CompeticionGrupos parseTablaPorcentajes(String response,
                                                            CompeticionGrupos competicion);
}
