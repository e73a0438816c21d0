/*
 * Holds a tennis player's score string and a list of Estadistica entries, and moves both across
 * Android Parcels. The Parcel layout is puntos followed by a typed list, read back through
 * Estadistica.CREATOR in that same order. equals matches two instances by puntos and by
 * element-wise list equality.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.jugadores;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.Estadistica;

import java.util.ArrayList;

public class EstadisticasJugadorTenis implements Parcelable {
    protected String                        puntos;
    /**
     * Starts empty. After unparcelling it is a new list, or null when a null list was written.
     */
    protected ArrayList<Estadistica>        estadisticas    = new ArrayList<>();

    // KEYS
    public static final String JUG_LOCAL        = "equipoLocal";
    public static final String JUG_VISITANTE    = "equipoVisitante";
    public static final String PUNTOS           = "puntos";

    /**
     * Reads in write order, puntos first and then the list, with each element built through
     * Estadistica.CREATOR.
     */
    protected EstadisticasJugadorTenis(Parcel in) {
        puntos = in.readString();
        estadisticas = in.createTypedArrayList(Estadistica.CREATOR);
    }

    public EstadisticasJugadorTenis() { }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(puntos);
        dest.writeTypedList(estadisticas);
    }

    public static final Creator<EstadisticasJugadorTenis> CREATOR = new Creator<EstadisticasJugadorTenis>() {
        public EstadisticasJugadorTenis createFromParcel(Parcel in) {
            return new EstadisticasJugadorTenis(in);
        }

        public EstadisticasJugadorTenis[] newArray(int size) {
            return new EstadisticasJugadorTenis[size];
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
     * Returns the stored list itself rather than a copy, so changes made by the caller affect this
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
        } else if(obj instanceof EstadisticasJugadorTenis) {
            // TextUtils.equals treats two null scores as equal.
            if(TextUtils.equals(this.puntos, ((EstadisticasJugadorTenis) obj).getPuntos())) {
                // If this list is null the result is false unless obj is this same object.
                // Otherwise the lists must hold equal Estadistica elements in the same order.
                if(estadisticas != null && estadisticas.equals(((EstadisticasJugadorTenis) obj).getEstadisticas())) {
                    resultado = true;
                }
            }
        }

        return resultado;
    }
}
