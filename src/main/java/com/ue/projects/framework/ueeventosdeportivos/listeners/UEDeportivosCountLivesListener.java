package com.ue.projects.framework.ueeventosdeportivos.listeners;

/**
 * Deportivos count lives listener
 */
public interface UEDeportivosCountLivesListener {

    /**
     * Asks the implementer to load the result count.
     */
    public void loadResultCount();

}
