/*
 * Carries one baseball team's standing as strings: rank, played, won, lost, a victorias figure,
 * the last-ten record, and runs for and against. Alongside these it holds an open list of named
 * Estadistica entries. The parcel holds the list first, followed by the eight strings, and the
 * Parcel constructor reads them back in that order for CREATOR. equals checks seven of the strings
 * together with the list.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.equipos;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.Estadistica;

import java.util.ArrayList;

/**
 * Estadísticas por equipo en beisbol.
 */
public class EstadisticasBeisbol implements Parcelable {

    /*
	-------------------------------------------------------------------------------------------------------------------------------
    CONSTANTS
	-------------------------------------------------------------------------------------------------------------------------------
    */
    public static final String PUESTO = "rank";
    public static final String JUGADOS = "played";
    public static final String GANADOS = "won";
    public static final String PERDIDOS = "lost";
    public static final String ULT_10 = "utl10";
    /**
     * The runs-for and runs-against keys use the same text as the goal keys in the football and
     * basketball classes.
     */
    public static final String CARRERAS_FAVOR = "goals_scored";
    public static final String CARRERAS_CONTRA = "goals_conceded";

    public static final String EQUIPO_LOCAL = "equipoLocal";
    public static final String EQUIPO_VISITANTE = "equipoVisitante";

    /*
	-------------------------------------------------------------------------------------------------------------------------------
    VARIABLES
	-------------------------------------------------------------------------------------------------------------------------------
    */
    protected ArrayList<Estadistica> estadisticas = new ArrayList<>();
    protected String puesto;
    protected String jugados;
    protected String ganados;
    protected String perdidos;
    /**
     * victorias is not compared in equals.
     */
    protected String victorias;
    protected String ult10;
    protected String carrerasFavor;
    protected String carrerasContra;

    /*
	-------------------------------------------------------------------------------------------------------------------------------
    BODY
	-------------------------------------------------------------------------------------------------------------------------------
    */
    public EstadisticasBeisbol() {

    }

    /**
     * Constructor parcelado
     *
     * @param in
     */
    protected EstadisticasBeisbol(Parcel in) {
        // createTypedArrayList rebuilds each element via Estadistica.CREATOR. It must come first
        // because writeToParcel writes the list before any string.
        estadisticas = in.createTypedArrayList(Estadistica.CREATOR);
        puesto = in.readString();
        jugados = in.readString();
        ganados = in.readString();
        perdidos = in.readString();
        // victorias sits between perdidos and ult10 in both the read and the write order.
        victorias = in.readString();
        ult10 = in.readString();
        carrerasFavor = in.readString();
        carrerasContra = in.readString();
    }

    public ArrayList<Estadistica> getEstadisticas() {
        // Returns the field itself, not a copy, so a caller adding to this list changes this
        // object and what it later parcels and compares.
        return estadisticas;
    }

    public void setEstadisticas(ArrayList<Estadistica> estadisticas) {
        // Stores the reference as given, so later changes the caller makes to that list show up
        // here.
        this.estadisticas = estadisticas;
    }

    public String getPuesto() {
        return puesto;
    }

    public void setPuesto(String puesto) {
        this.puesto = puesto;
    }

    public String getVictorias() {
        return victorias;
    }

    public void setVictorias(String victorias) {
        this.victorias = victorias;
    }

    public String getJugados() {
        return jugados;
    }

    public void setJugados(String jugados) {
        this.jugados = jugados;
    }

    public String getGanados() {
        return ganados;
    }

    public void setGanados(String ganados) {
        this.ganados = ganados;
    }

    public String getPerdidos() {
        return perdidos;
    }

    public void setPerdidos(String perdidos) {
        this.perdidos = perdidos;
    }

    public String getUlt10() {
        return ult10;
    }

    public void setUlt10(String ult10) {
        this.ult10 = ult10;
    }

    public String getCarrerasFavor() {
        return carrerasFavor;
    }

    public void setCarrerasFavor(String carrerasFavor) {
        this.carrerasFavor = carrerasFavor;
    }

    public String getCarrerasContra() {
        return carrerasContra;
    }

    public void setCarrerasContra(String carrerasContra) {
        this.carrerasContra = carrerasContra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList parcels each element through its own writeToParcel, producing the layout
        // createTypedArrayList expects.
        dest.writeTypedList(estadisticas);
        dest.writeString(puesto);
        dest.writeString(jugados);
        dest.writeString(ganados);
        dest.writeString(perdidos);
        // victorias is still written and read even though equals skips it.
        dest.writeString(victorias);
        dest.writeString(ult10);
        dest.writeString(carrerasFavor);
        dest.writeString(carrerasContra);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Strings are compared with TextUtils.equals, where null matches null. The list is
        // compared with ArrayList.equals, element by element in order. Because Estadistica.equals
        // looks only at nombre, lists with the same names in the same order match even if their
        // values differ. A null list on this side makes the result false unless obj is this very
        // object.
        if (obj instanceof EstadisticasBeisbol &&
                TextUtils.equals(puesto, ((EstadisticasBeisbol) obj).getPuesto()) &&
                TextUtils.equals(jugados, ((EstadisticasBeisbol) obj).getJugados()) &&
                TextUtils.equals(ganados, ((EstadisticasBeisbol) obj).getGanados()) &&
                TextUtils.equals(perdidos, ((EstadisticasBeisbol) obj).getPerdidos()) &&
                TextUtils.equals(ult10, ((EstadisticasBeisbol) obj).getUlt10()) &&
                TextUtils.equals(carrerasFavor, ((EstadisticasBeisbol) obj).getCarrerasFavor()) &&
                TextUtils.equals(carrerasContra, ((EstadisticasBeisbol) obj).getCarrerasContra()) &&
                estadisticas != null && estadisticas.equals(((EstadisticasBeisbol) obj).getEstadisticas())) {
            return true;
        } else return false;
    }

    public static final Creator<EstadisticasBeisbol> CREATOR = new Creator<EstadisticasBeisbol>() {
        @Override
        public EstadisticasBeisbol createFromParcel(Parcel in) {
            // Rebuilds the object through the Parcel constructor, list first and strings after.
            return new EstadisticasBeisbol(in);
        }

        @Override
        public EstadisticasBeisbol[] newArray(int size) {
            return new EstadisticasBeisbol[size];
        }
    };
}
