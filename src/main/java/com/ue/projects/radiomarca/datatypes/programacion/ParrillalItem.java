package com.ue.projects.radiomarca.datatypes.programacion;

/**
 * Any row of a schedule day; the holders bind it as an Emision.
 */
public interface ParrillalItem {
}
