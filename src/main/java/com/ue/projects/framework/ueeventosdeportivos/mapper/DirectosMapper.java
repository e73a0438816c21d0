package com.ue.projects.framework.ueeventosdeportivos.mapper;

import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.CompeticionEventos;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.Deporte;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.EventoDeportivo;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoFutbol;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.puntos.Gol;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.EventoDeportivoVista;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.GolVista;

import java.util.ArrayList;

/**
 * Flattens nested sport and competition data into flat view rows for list display; every method is
 * static and keeps no state.
 */
public class DirectosMapper {

    /**
     * Parse deporte->competicion->lista eventos a una lista con objetos de tipo EventoDeportivoVista
     *
     * @param deportes listado con deportes para ser parseado
     * @return lista de Eventos deportivos con el deporte, competición y evento deportivo.
     */
    public static ArrayList<EventoDeportivoVista> deporteToEventoItems(ArrayList<Deporte> deportes) {

        ArrayList<EventoDeportivoVista> eventoDeportivoItems = new ArrayList<>();

        // A null list throws here; an empty list gives an empty result.
        int size = deportes.size();
        for (int i = 0; i < size; i++) {

            Deporte deporte = deportes.get(i);
            int size1 = deportes.get(i).getCompeticiones().size();
            for (int j = 0; j < size1; j++) {

                // The cast assumes every competition of a sport is a CompeticionEventos; any other
                // subtype throws ClassCastException.
                CompeticionEventos competicionEventos = (CompeticionEventos) deporte.getCompeticiones().get(j);
                int size2 = competicionEventos.getEventos().size();
                for (int k = 0; k < size2; k++) {

                    EventoDeportivo eventoDeportivo = competicionEventos.getEventos().get(k);
                    EventoDeportivoVista eventoDeportivoItem = new EventoDeportivoVista();
                    // The sport type is set only when the id is non-empty and all digits, so "12"
                    // gives 12 while "a1" leaves the row's default; an all-digit id too large for
                    // an int still makes parseInt throw.
                    if(!TextUtils.isEmpty(deporte.getId()) && TextUtils.isDigitsOnly(deporte.getId())) eventoDeportivoItem.setTipoDeporte(Integer.parseInt(deporte.getId()));
                    eventoDeportivoItem.setDeporteNombre(deporte.getNombre());
                    // Each row stores the event count of its own competition, so every row of a
                    // competition with 3 events carries 3.
                    eventoDeportivoItem.setNumElements(size2);
                    eventoDeportivoItem.setCompeticionNombre(competicionEventos.getNombre());
                    eventoDeportivoItem.setNombre(eventoDeportivo.getNombre());
                    eventoDeportivoItem.setUrl(eventoDeportivo.getUrl());
                    eventoDeportivoItem.setFecha(eventoDeportivo.getFecha());
                    eventoDeportivoItem.setMarcador(eventoDeportivo.getMarcador());
                    eventoDeportivoItem.setCodigoDeporteUnificado(eventoDeportivo.getCodigoDeporteUnificado());

                    eventoDeportivoItems.add(eventoDeportivoItem);
                }

            }

        }

        return eventoDeportivoItems;
    }

    /**
     * Parse List<Gol> a un listado con objetos de tipo GolVista
     *
     * @param goles lista de Goles para ser parseada
     * @param equipo Objeto con información del equipo que hizo el gol
     * @return lista de Goles con jugador, escudo del equipo, minuto y resultado parcial
     */
    public static ArrayList<GolVista> golesToGolesItem(ArrayList<Gol> goles, EquipoFutbol equipo) {
        // Every goal gets the same crest, taken from the one team passed in, so the list must hold
        // that team's goals only.
        ArrayList<GolVista> golesItem = new ArrayList<>();

        int size = goles.size();
        for (int i = 0; i < size; i++) {
            Gol gol = goles.get(i);
            GolVista golItem = new GolVista();
            golItem.setJugadorNombre(gol.getJugadorNombre());
            golItem.setMinuto(gol.getMinuto());
            golItem.setResultadoParcial(gol.getResultadoParcial());
            golItem.setEscudoEquipo(equipo.getImageUrl());
            golesItem.add(golItem);
        }
        return golesItem;
    }
}
