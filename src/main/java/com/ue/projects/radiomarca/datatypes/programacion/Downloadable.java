/*
 * Plain data holder with no logic. Each field starts at null or 0 and is filled only through its
 * setter, and every field is a String or an int, so Java serialization writes an instance whole.
 */
package com.ue.projects.radiomarca.datatypes.programacion;

import java.io.Serializable;

/**
 * An audio that can be downloaded: one row of the downloads table (DownloadDB) plus the progress
 * and speed of a download that is running. estado is one of init, downloading, paused, completed,
 * failed, error or deleting.
 */
public class Downloadable implements Serializable {

    private String id;
    private String nombre;
    private String podcastURL;
    /**
     * Free text: setEstado stores any string, so code that compares states must use the exact
     * words.
     */
    private String estado;
    /**
     * Held as an int, so a size can reach Integer.MAX_VALUE at most, and no unit is set here.
     */
    private int tam;
    private String fecha;
    /**
     * fecha and hora stay as text, and nothing here parses or checks their format.
     */
    private String hora;
    private String speaker;
    private String duracion;
    /**
     * Stored as given, with no range check.
     */
    private int progress;
    /**
     * Kept as text that is already formatted, not as a number.
     */
    private String speed;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getPodcastURL() {
        return podcastURL;
    }

    public void setPodcastURL(String podcastURL) {
        this.podcastURL = podcastURL;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public int getTam() {
        return tam;
    }

    public void setTam(int tam) {
        this.tam = tam;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public String getSpeaker() {
        return speaker;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
    }

    public String getDuracion() {
        return duracion;
    }

    public void setDuracion(String duracion) {
        this.duracion = duracion;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }
}
