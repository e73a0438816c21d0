/*
 * Carries one football team's standing as strings (rank, points, average, played, won, drawn,
 * lost, goals scored and conceded) plus an open list of named Estadistica entries. The parcel
 * holds the list first and then the nine strings, and the Parcel constructor reads them back in
 * the same sequence for CREATOR. equals compares every string field and the list.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.equipos;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.Estadistica;

import java.util.ArrayList;

/**
 * Estadísticas por equipo en fútbol.
 */
public class EstadisticasFutbol implements Parcelable {

    /*
	-------------------------------------------------------------------------------------------------------------------------------
    CONSTANTS
	-------------------------------------------------------------------------------------------------------------------------------
	*/
    public static final String PUESTO = "rank";
    /**
     * Unlike the basketball and baseball classes, football also has keys for points and average.
     */
    public static final String PUNTOS = "points";
    public static final String PROMEDIO = "average";
    public static final String JUGADOS = "played";
    public static final String GANADOS = "won";
    public static final String EMPATES = "drawn";
    public static final String PERDIDOS = "lost";
    public static final String GOLES_METIDOS = "goals_scored";
    public static final String GOLES_ENCAJADOS = "goals_conceded";

    public static final String EQUIPO_LOCAL = "equipoLocal";
    public static final String EQUIPO_VISITANTE = "equipoVisitante";

    /*
	-------------------------------------------------------------------------------------------------------------------------------
    VARIABLES
	-------------------------------------------------------------------------------------------------------------------------------
    */
    protected ArrayList<Estadistica> estadisticas = new ArrayList<>();
    protected String puesto;
    /**
     * puntos is kept as a string here, while the basketball class keeps points as an int.
     */
    protected String puntos;
    protected String promedio;
    protected String jugados;
    protected String ganados;
    protected String empates;
    protected String perdidos;
    protected String golesMetidos;
    protected String golesEncajados;

    /*
	-------------------------------------------------------------------------------------------------------------------------------
    BODY
	-------------------------------------------------------------------------------------------------------------------------------
    */
    public EstadisticasFutbol() {

    }

    /**
     * Constructor parcelado
     *
     * @param in
     */
    protected EstadisticasFutbol(Parcel in) {
        // The list is read first, then the strings in the order puesto, puntos, promedio, jugados,
        // ganados, perdidos, empates, golesMetidos, golesEncajados. This differs from the field
        // declaration order, but it matches writeToParcel, which is what keeps the values in
        // place.
        estadisticas = in.createTypedArrayList(Estadistica.CREATOR);
        puesto = in.readString();
        puntos = in.readString();
        promedio = in.readString();
        jugados = in.readString();
        ganados = in.readString();
        // perdidos comes before empates in the parcel, the reverse of the declaration order above.
        perdidos = in.readString();
        empates = in.readString();
        golesMetidos = in.readString();
        golesEncajados = in.readString();
    }

    public ArrayList<Estadistica> getEstadisticas() {
        // Returns the field itself, so changes made through this reference affect the object's
        // parcel and equals results.
        return estadisticas;
    }

    public void setEstadisticas(ArrayList<Estadistica> estadisticas) {
        // Keeps the caller's list reference rather than copying it.
        this.estadisticas = estadisticas;
    }

    public String getPuesto() {
        return puesto;
    }

    public void setPuesto(String puesto) {
        this.puesto = puesto;
    }

    public String getPuntos() {
        return puntos;
    }

    public void setPuntos(String puntos) {
        this.puntos = puntos;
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

    public String getEmpates() {
        return empates;
    }

    public void setEmpates(String empates) {
        this.empates = empates;
    }

    public String getGolesMetidos() {
        return golesMetidos;
    }

    public void setGolesMetidos(String golesMetidos) {
        this.golesMetidos = golesMetidos;
    }

    public String getGolesEncajados() {
        return golesEncajados;
    }

    public void setGolesEncajados(String golesEncajados) {
        this.golesEncajados = golesEncajados;
    }

    public String getPromedio() {
        return promedio;
    }

    public void setPromedio(String promedio) {
        this.promedio = promedio;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes each Estadistica through its own writeToParcel, so the receiving
        // side must use Estadistica.CREATOR, as the constructor does.
        dest.writeTypedList(estadisticas);
        dest.writeString(puesto);
        dest.writeString(puntos);
        dest.writeString(promedio);
        dest.writeString(jugados);
        dest.writeString(ganados);
        // perdidos is written before empates; changing one side alone would swap lost and drawn
        // games after unparcelling.
        dest.writeString(perdidos);
        dest.writeString(empates);
        dest.writeString(golesMetidos);
        dest.writeString(golesEncajados);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // All nine strings are compared with TextUtils.equals, so nulls match nulls. The list
        // comparison uses Estadistica.equals, which checks names only: two teams whose lists hold
        // "Corners" and "Faltas" in that order match even with different values. A null list makes
        // the result false unless obj is this same object.
        if (obj instanceof EstadisticasFutbol &&
                TextUtils.equals(puesto, ((EstadisticasFutbol) obj).getPuesto()) &&
                TextUtils.equals(puntos, ((EstadisticasFutbol) obj).getPuntos()) &&
                TextUtils.equals(promedio, ((EstadisticasFutbol) obj).getPromedio()) &&
                TextUtils.equals(jugados, ((EstadisticasFutbol) obj).getJugados()) &&
                TextUtils.equals(ganados, ((EstadisticasFutbol) obj).getGanados()) &&
                TextUtils.equals(perdidos, ((EstadisticasFutbol) obj).getPerdidos()) &&
                TextUtils.equals(empates, ((EstadisticasFutbol) obj).getEmpates()) &&
                TextUtils.equals(golesMetidos, ((EstadisticasFutbol) obj).getGolesMetidos()) &&
                TextUtils.equals(golesEncajados, ((EstadisticasFutbol) obj).getGolesEncajados()) &&
                estadisticas != null && estadisticas.equals(((EstadisticasFutbol) obj).getEstadisticas())) {
            return true;
        } else return false;
    }

    public static final Creator<EstadisticasFutbol> CREATOR = new Creator<EstadisticasFutbol>() {
        @Override
        public EstadisticasFutbol createFromParcel(Parcel in) {
            // Rebuilds the object through the Parcel constructor, which consumes the list and then
            // the nine strings.
            return new EstadisticasFutbol(in);
        }

        @Override
        public EstadisticasFutbol[] newArray(int size) {
            return new EstadisticasFutbol[size];
        }
    };
}
