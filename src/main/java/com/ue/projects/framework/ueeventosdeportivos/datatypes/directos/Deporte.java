/*
 * Plain holder for a sport: id and nombre are fixed at construction, while tipo and the list of
 * competitions are set afterwards and stay null until then.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.Competicion;

import java.util.ArrayList;

/**
 * Deporte de la lista de marcadores, con su tipo de contenido y las competiciones que tiene.
 */
public class Deporte {

    private String id;
    private String nombre;
    private String tipo;
    private ArrayList<? extends Competicion> competiciones;

    public Deporte(String id, String nombre) {
        this.id = id;
        this.nombre = nombre;
    }

    public String getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    /**
     * Returns the stored list itself, not a copy; the wildcard lets callers read Competicion items
     * but not add to it.
     */
    public ArrayList<? extends Competicion> getCompeticiones() {
        return competiciones;
    }

    public void setCompeticiones(ArrayList<? extends Competicion> competiciones) {
        this.competiciones = competiciones;
    }
}
