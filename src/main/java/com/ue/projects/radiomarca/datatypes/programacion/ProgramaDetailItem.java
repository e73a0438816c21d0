package com.ue.projects.radiomarca.datatypes.programacion;

/**
 * Any row of the programme detail list: the Programa itself, its Podcasts or the empty placeholder.
 */
public interface ProgramaDetailItem {
}
