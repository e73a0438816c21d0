/*
 * Holds three float odds for a football match (home win, away win, draw) and the betting link, and
 * lets the object travel between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the four fields in the same order, and the CREATOR rebuilds instances
 * through that constructor.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.apuestas;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Esta clase contiene los valores de las 3 apuestas posibles en el fútbol, victoria local, victoria visitante y
 * empate. Además también guarda el enlace donde realizar la apuesta.
 */
public class ApuestaFutbol implements Parcelable {

    protected float local;
    protected float visitante;
    protected float empate;
    protected String enlace;

    public float getLocal() {
        return local;
    }

    public void setLocal(float local) {
        this.local = local;
    }

    public float getVisitante() {
        return visitante;
    }

    public void setVisitante(float visitante) {
        this.visitante = visitante;
    }

    public float getEmpate() {
        return empate;
    }

    public void setEmpate(float empate) {
        this.empate = empate;
    }

    public String getEnlace() {
        return enlace;
    }

    public void setEnlace(String enlace) {
        this.enlace = enlace;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeFloat(this.local);
        parcel.writeFloat(this.visitante);
        parcel.writeFloat(this.empate);
        parcel.writeString(this.enlace);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Swapping two reads would
     * silently mix up the odds rather than fail.
     */
    protected ApuestaFutbol(Parcel in){
        this.local = in.readFloat();
        this.visitante = in.readFloat();
        this.empate = in.readFloat();
        this.enlace = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ApuestaFutbol> CREATOR = new Parcelable.Creator<ApuestaFutbol>() {
        @Override
        public ApuestaFutbol createFromParcel(Parcel in) {
            return new ApuestaFutbol(in);
        }

        @Override
        public ApuestaFutbol[] newArray(int size) {
            return new ApuestaFutbol[size];
        }
    };
}
