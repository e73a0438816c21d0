/*
 * Holds a summary as two growable lists, one of EquipoFutbol teams and one of ResumenEvent events.
 * Items are added one at a time, or a list is swapped whole through the setters.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.resumen;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoFutbol;

import java.util.ArrayList;

public class Resumen {
    

    //Listado de Equipos:
    private ArrayList<EquipoFutbol> teams = new ArrayList<EquipoFutbol>();

    //Listado de eventos:
    private ArrayList<ResumenEvent> events = new ArrayList<ResumenEvent>();

    //------------------------------------------------------------

    public void addEvent(ResumenEvent event) {
        // Appends in call order. The ArrayList keeps duplicates and null exactly as given.
        events.add(event);
    }
    public void addTeam(EquipoFutbol team) {
        teams.add(team);
    }

    public ArrayList<EquipoFutbol> getTeams() {
        // Returns the held list itself, not a copy, so adding to or clearing the result changes
        // this summary.
        return teams;
    }

    public void setTeams(ArrayList<EquipoFutbol> teams) {
        this.teams = teams;
    }

    public ArrayList<ResumenEvent> getEvents() {
        return events;
    }

    public void setEvents(ArrayList<ResumenEvent> events) {
        this.events = events;
    }

}
