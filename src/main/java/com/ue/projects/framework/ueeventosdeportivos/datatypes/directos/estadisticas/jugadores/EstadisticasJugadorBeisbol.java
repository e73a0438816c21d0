/*
 * Holds a baseball player's score as a String together with a list of Estadistica entries, and
 * moves both across Android Parcels. writeToParcel writes puntos and then the list, and the Parcel
 * constructor reads them back in that order, building each element through Estadistica.CREATOR.
 * equals treats two instances as equal when their puntos strings match and their lists match
 * element by element.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.jugadores;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.Estadistica;

import java.util.ArrayList;

public class EstadisticasJugadorBeisbol implements Parcelable {
    protected String                        puntos;
    /**
     * Starts as an empty list. After unparcelling it is a newly built list, or null if a null list
     * was written.
     */
    protected ArrayList<Estadistica>        estadisticas    = new ArrayList<>();

    // KEYS
    public static final String JUG_LOCAL        = "equipoLocal";
    public static final String JUG_VISITANTE    = "equipoVisitante";
    public static final String PUNTOS           = "puntos";

    /**
     * Mirrors writeToParcel: it reads puntos first, then the typed list.
     */
    protected EstadisticasJugadorBeisbol(Parcel in) {
        puntos = in.readString();
        estadisticas = in.createTypedArrayList(Estadistica.CREATOR);
    }

    public EstadisticasJugadorBeisbol() { }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(puntos);
        dest.writeTypedList(estadisticas);
    }

    public static final Creator<EstadisticasJugadorBeisbol> CREATOR = new Creator<EstadisticasJugadorBeisbol>() {
        @Override
        public EstadisticasJugadorBeisbol createFromParcel(Parcel in) {
            return new EstadisticasJugadorBeisbol(in);
        }

        @Override
        public EstadisticasJugadorBeisbol[] newArray(int size) {
            return new EstadisticasJugadorBeisbol[size];
        }
    };

    // GETTERS SETTERS
    public String getPuntos() {
        return puntos;
    }

    public void setPuntos(String puntos) {
        this.puntos = puntos;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made by the caller alter this
     * object.
     */
    public ArrayList<Estadistica> getEstadisticas() {
        return estadisticas;
    }
    public void setEstadisticas(ArrayList<Estadistica> estadisticas) {
        this.estadisticas = estadisticas;
    }

    @Override
    public boolean equals(Object obj) {
        boolean resultado = false;

        if(this == obj) {
            resultado = true;
        } else if(obj instanceof EstadisticasJugadorBeisbol) {
            // TextUtils.equals counts two null puntos as equal.
            if(TextUtils.equals(this.puntos, ((EstadisticasJugadorBeisbol) obj).getPuntos())) {
                // A null list on this side makes the result false unless obj is this very object.
                // ArrayList.equals compares elements in order using each Estadistica's own equals.
                if(estadisticas != null && estadisticas.equals(((EstadisticasJugadorBeisbol) obj).getEstadisticas())) {
                    resultado = true;
                }
            }
        }

        return resultado;
    }
}
