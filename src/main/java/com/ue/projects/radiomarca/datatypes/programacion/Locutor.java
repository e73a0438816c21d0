package com.ue.projects.radiomarca.datatypes.programacion;

import java.io.Serializable;

/**
 * A speaker of a Programa, with the link to his page.
 */
public class Locutor implements Serializable {

    /**
     * Serializable so that a Programa can write its locutores list into a Parcel with
     * writeSerializable.
     */
    private String id;
    private String nombre;
    private String link;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
