/*
 * Models a football player with a shirt number, a position, a team name, statistics and a list of
 * Gol goals, carried through Parcels after the Competidor data. The Parcel constructor and
 * writeToParcel share one field order. Goals are written as a typed list and rebuilt through
 * Gol.CREATOR. Equality compares number, position, statistics and goals, but not the team name.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.Competidor;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.puntos.Gol;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.jugadores.EstadisticasJugadorFutbol;

import java.util.ArrayList;

public class JugadorFutbol extends Competidor implements Parcelable {

    protected int dorsal;
    protected String demarcacion;
    protected String equipo;
    protected EstadisticasJugadorFutbol estadisticas;
    protected ArrayList<Gol> goles;

    /**
     * Rebuilds instances through the protected Parcel constructor.
     */
    public static final Creator<JugadorFutbol> CREATOR = new Creator<JugadorFutbol>() {
        @Override
        public JugadorFutbol createFromParcel(Parcel in) {
            return new JugadorFutbol(in);
        }

        @Override
        public JugadorFutbol[] newArray(int size) {
            return new JugadorFutbol[size];
        }
    };

    /**
     * Sets none of its own fields: dorsal is 0, and position, team, statistics and goals stay null
     * until they are set.
     */
    public JugadorFutbol(String nombre, String id) {
        super(nombre, id);
    }

    protected JugadorFutbol(Parcel in) {
        super(in);
        dorsal = in.readInt();
        demarcacion = in.readString();
        equipo = in.readString();
        estadisticas = in.readParcelable(EstadisticasJugadorFutbol.class.getClassLoader());
        // createTypedArrayList returns null when writeTypedList was given null, so goles can come
        // back null.
        goles = in.createTypedArrayList(Gol.CREATOR);
    }

    public int getDorsal() {
        return dorsal;
    }

    public void setDorsal(int dorsal) {
        this.dorsal = dorsal;
    }

    public String getDemarcacion() {
        return demarcacion;
    }

    public void setDemarcacion(String demarcacion) {
        this.demarcacion = demarcacion;
    }

    public EstadisticasJugadorFutbol getEstadisticas() {
        return estadisticas;
    }

    public void setEstadisticas(EstadisticasJugadorFutbol estadisticas) {
        this.estadisticas = estadisticas;
    }

    public String getEquipo() {
        return equipo;
    }

    public void setEquipo(String equipo) {
        this.equipo = equipo;
    }

    public ArrayList<Gol> getGoles() {
        return goles;
    }

    public void setGoles(ArrayList<Gol> goles) {
        this.goles = goles;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(dorsal);
        dest.writeString(demarcacion);
        dest.writeString(equipo);
        dest.writeParcelable(estadisticas, flags);
        dest.writeTypedList(goles);
    }

    @Override
    public boolean equals(Object o) {
        // Primero vamos a comprobar si es el mismo objeto.
        if (this == o) return true;
        if (!(o instanceof JugadorFutbol)) return false;

        // Ahora veremos los valores internos.
        JugadorFutbol futbol = (JugadorFutbol)o;
        if (this.dorsal != futbol.getDorsal())
            return false;
        if (!TextUtils.equals(this.demarcacion, futbol.getDemarcacion()))
            return false;
        // Null statistics or goals on this side make the result false. Two players built only with
        // the name constructor are therefore unequal unless they are the same reference.
        if (this.estadisticas == null || !this.estadisticas.equals(futbol.getEstadisticas()))
            return false;
        // ArrayList.equals compares the goals in order, element by element, using Gol.equals, so
        // the same goals in a different order are unequal.
        if (this.goles == null || !this.goles.equals(futbol.getGoles()))
            return false;

        return true;
    }
}
