package com.ue.projects.radiomarca.datatypes.programacion;

/**
 * One recorded part of a Programa. It is Downloadable as it stands: the download keeps its id,
 * nombre, url, fecha, hora and duracion, and the programme's author as the speaker.
 */
public class Podcast extends Downloadable implements ProgramaDetailItem {

    /**
     * This is a separate field from the Downloadable's url. Setting it leaves the download's url
     * as it was.
     */
    private String podcastURLConPublicidad;
    private String comentarios;
    private String parte;

    public void setPodcastURLConPublicidad(String podcastURLConPublicidad) {
        this.podcastURLConPublicidad = podcastURLConPublicidad;
    }

    public void setComentarios(String comentarios) {
        this.comentarios = comentarios;
    }

    /**
     * The programme's author is stored as the Downloadable's speaker, so both pairs of accessors
     * read and write the same value.
     */
    public String getAutorPrograma() {
        return getSpeaker();
    }

    public void setAutorPrograma(String autorPrograma) {
        setSpeaker(autorPrograma);
    }

    /**
     * "Parte N" when several podcasts share the fecha, null otherwise.
     */
    public String getParte() {
        return parte;
    }

    public void setParte(String parte) {
        this.parte = parte;
    }
}
