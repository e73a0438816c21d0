package com.ue.projects.radiomarca.interfaces;

/**
 * Implemented by screens that can be asked to return their content to the top.
 */
public interface ScrollToTopListener {

    /**
     * Debe hacer scroll hacia arriba de la vista
     */
    void scrollToTop();

}
