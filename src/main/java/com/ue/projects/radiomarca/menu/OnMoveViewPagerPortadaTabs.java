package com.ue.projects.radiomarca.menu;

/**
 * Moves between the tabs of the front-page pager.
 */
public interface OnMoveViewPagerPortadaTabs {

    /**
     * Cuando el tab actual no es el último hay que avanzar al siguiente y cuando es el último hacer redirección a otra pantalla
     */
    void onNextTab();

    /**
     * Cuando el tab actual no es el primero hay que avanzar al anterior y cuando es el primero hacer nada
     */
    void onPreviousTab();
}
