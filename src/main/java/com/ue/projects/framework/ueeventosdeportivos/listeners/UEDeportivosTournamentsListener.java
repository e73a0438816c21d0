package com.ue.projects.framework.ueeventosdeportivos.listeners;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.agenda.Tournament;

import java.util.List;

/**
 * Deportivos tournaments listener
 */
public interface UEDeportivosTournamentsListener {

    /**
     * Called when the tournaments were loaded.
     * @param jornadaSelected jornada to set
     * @param tournaments tournaments
     */
    public void onTournamentsLoaded(int jornadaSelected, List<Tournament> tournaments);

}
