/*
 * Holds one radio programme with its texts, photo, presenter and the lists of podcasts, speakers
 * and weekly slots, and moves it between screens as a Parcelable. The Parcel constructor and
 * writeToParcel must handle the same fields in the same order, with the three lists each going as
 * one Serializable value. The favourites constructor fills only six fields, so descripcionCorta
 * stays null and isComplete false.
 */
package com.ue.projects.radiomarca.datatypes.programacion;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A radio programme. Lists and the parrilla give it without podcasts (isComplete false); the
 * detail screen then loads the complete one by idPrograma. Favourites keep only the basic fields.
 */
public class Programa implements Parcelable, ProgramaDetailItem {

    private String id;
    private String idPrograma;
    private String titulo;
    private String descripcion;
    private String descripcionCorta;
    private String foto;
    private String presentador;
    private boolean isComplete;
    /**
     * The lists start empty, so a Programa built by either public constructor has no podcasts,
     * speakers or slots rather than null lists.
     */
    private ArrayList<Podcast> podcasts = new ArrayList<>();
    private ArrayList<Locutor> locutores = new ArrayList<>();
    private ArrayList<Horario> horarios = new ArrayList<>();

    public Programa() {
    }

    /**
     * The fields kept in the favourites table.
     */
    public Programa(String id, String idPrograma, String titulo, String descripcion, String foto, String presentador) {
        this.id = id;
        this.idPrograma = idPrograma;
        this.titulo = titulo;
        this.descripcion = descripcion;
        this.foto = foto;
        this.presentador = presentador;
    }

    /**
     * The unchecked casts of the Serializable lists below need this; the element type is not
     * checked when the list is read back.
     */
    @SuppressWarnings("unchecked")
    protected Programa(Parcel in) {
        // Reads in exactly the order writeToParcel writes: seven strings, one byte, then podcasts,
        // locutores and horarios. Swapping two reads would put one field's value in another.
        id = in.readString();
        idPrograma = in.readString();
        titulo = in.readString();
        descripcion = in.readString();
        descripcionCorta = in.readString();
        foto = in.readString();
        presentador = in.readString();
        // The flag travels as a byte: 1 for true, 0 for false, and any nonzero byte reads as true.
        isComplete = in.readByte() != 0;
        podcasts = (ArrayList<Podcast>) in.readSerializable();
        locutores = (ArrayList<Locutor>) in.readSerializable();
        horarios = (ArrayList<Horario>) in.readSerializable();
    }

    /**
     * Android rebuilds a Programa from a Parcel through this public static field named CREATOR.
     */
    public static final Creator<Programa> CREATOR = new Creator<Programa>() {
        @Override
        public Programa createFromParcel(Parcel in) {
            return new Programa(in);
        }

        @Override
        public Programa[] newArray(int size) {
            return new Programa[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(idPrograma);
        dest.writeString(titulo);
        dest.writeString(descripcion);
        dest.writeString(descripcionCorta);
        dest.writeString(foto);
        dest.writeString(presentador);
        dest.writeByte((byte) (isComplete ? 1 : 0));
        // Each list is written whole as one Serializable, so its elements must be Serializable
        // too, as Horario and Locutor are.
        dest.writeSerializable(podcasts);
        dest.writeSerializable(locutores);
        dest.writeSerializable(horarios);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdPrograma() {
        return idPrograma;
    }

    public void setIdPrograma(String idPrograma) {
        this.idPrograma = idPrograma;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getDescripcionCorta() {
        return descripcionCorta;
    }

    public void setDescripcionCorta(String descripcionCorta) {
        this.descripcionCorta = descripcionCorta;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public String getPresentador() {
        return presentador;
    }

    public void setPresentador(String presentador) {
        this.presentador = presentador;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setIsComplete(boolean isComplete) {
        this.isComplete = isComplete;
    }

    /**
     * Returns the field itself, so changes a caller makes to the list change this Programa.
     */
    public ArrayList<Podcast> getPodcasts() {
        return podcasts;
    }

    public void setPodcasts(ArrayList<Podcast> podcasts) {
        this.podcasts = podcasts;
    }

    public void setLocutores(ArrayList<Locutor> locutores) {
        this.locutores = locutores;
    }

    public ArrayList<Horario> getHorarios() {
        return horarios;
    }

    public void setHorarios(ArrayList<Horario> horarios) {
        this.horarios = horarios;
    }
}
