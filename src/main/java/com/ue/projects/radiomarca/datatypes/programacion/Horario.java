package com.ue.projects.radiomarca.datatypes.programacion;

import java.io.Serializable;

/**
 * One weekly time slot of a Programa. inicio is ready to show ("Lunes de 10:00"), fin is the end
 * time and horaInicio the raw "day:time" text used for sorting.
 */
public class Horario implements Serializable {

    /**
     * inicio and fin are shown as given; nothing here parses them.
     */
    private String inicio;
    private String fin;
    private String descripcion;
    /**
     * Sort on this raw "day:time" text, not on inicio, which is already worded for display.
     */
    private String horaInicio;

    public String getInicio() {
        return inicio;
    }

    public void setInicio(String inicio) {
        this.inicio = inicio;
    }

    public String getFin() {
        return fin;
    }

    public void setFin(String fin) {
        this.fin = fin;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getHoraInicio() {
        return horaInicio;
    }

    public void setHoraInicio(String horaInicio) {
        this.horaInicio = horaInicio;
    }
}
