/*
 * Represents a team's Davis Cup-style standings row: rank, ties played, won and lost, and sets won
 * and lost, all held as strings, plus a list of Estadistica entries. It moves across Parcels by
 * writing the typed list and then six strings, which the protected constructor reads in the same
 * order. equals compares the six strings with null-safe TextUtils.equals and the lists with
 * ArrayList.equals.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.equipos;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.Estadistica;

import java.util.ArrayList;

public class EstadisticasTenisDavis implements Parcelable {

    /**
     * Column keys. SETS_GANADOS and SETS_PERDIDOS reuse the goal key strings, so set counts share
     * keys with goals and points in the sibling classes.
     */
    public static final String PUESTO = "rank";
    public static final String JUGADOS = "played";
    public static final String GANADOS = "won";
    public static final String PERDIDOS = "lost";
    public static final String SETS_GANADOS = "goals_scored";
    public static final String SETS_PERDIDOS = "goals_conceded";

    /**
     * Same home and away key values as the other statistics classes.
     */
    public static final String EQUIPO_LOCAL = "equipoLocal";
    public static final String EQUIPO_VISITANTE = "equipoVisitante";

    /**
     * Parcelable factory that delegates to the Parcel constructor below.
     */
    public static final Creator<EstadisticasTenisDavis> CREATOR = new Creator<EstadisticasTenisDavis>() {
        @Override
        public EstadisticasTenisDavis createFromParcel(Parcel in) {
            return new EstadisticasTenisDavis(in);
        }

        @Override
        public EstadisticasTenisDavis[] newArray(int size) {
            return new EstadisticasTenisDavis[size];
        }
    };

    /**
     * Defaults to an empty list. Passing null to setEstadisticas is accepted, but distinct
     * instances with a null list then never compare equal.
     */
    protected ArrayList<Estadistica> estadisticas = new ArrayList<>();
    /**
     * Values are plain strings with no parsing or validation, so null is a possible value for
     * each.
     */
    protected String                   puesto;
    protected String                   jugados;
    protected String                   ganados;
    protected String                   perdidos;
    protected String                   setsGanados;
    protected String                   setsPerdidos;

    public EstadisticasTenisDavis() { }

    protected EstadisticasTenisDavis(Parcel in) {
        // Must mirror writeToParcel: the list first, then puesto, jugados, ganados, perdidos,
        // setsGanados and setsPerdidos.
        estadisticas    = in.createTypedArrayList(Estadistica.CREATOR);
        puesto          = in.readString();
        jugados         = in.readString();
        ganados         = in.readString();
        perdidos        = in.readString();
        setsGanados     = in.readString();
        setsPerdidos    = in.readString();
    }

    public ArrayList<Estadistica> getEstadisticas() { return estadisticas; }

    public void setEstadisticas(ArrayList<Estadistica> estadisticas) { this.estadisticas = estadisticas; }

    public String getPuesto() { return puesto; }

    public void setPuesto(String puesto) { this.puesto = puesto; }

    public String getJugados() { return jugados; }

    public void setJugados(String jugados) { this.jugados = jugados; }

    public String getGanados() { return ganados; }

    public void setGanados(String ganados) { this.ganados = ganados; }

    public String getPerdidos() { return perdidos; }

    public void setPerdidos(String perdidos) { this.perdidos = perdidos; }

    public String getSetsGanados() { return setsGanados; }

    public void setSetsGanados(String setsGanados) { this.setsGanados = setsGanados; }

    public String getSetsPerdidos() { return setsPerdidos; }

    public void setSetsPerdidos(String setsPerdidos) { this.setsPerdidos = setsPerdidos; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the serialized layout; the constructor depends on it position by
        // position.
        dest.writeTypedList(estadisticas);
        dest.writeString(puesto);
        dest.writeString(jugados);
        dest.writeString(ganados);
        dest.writeString(perdidos);
        dest.writeString(setsGanados);
        dest.writeString(setsPerdidos);
    }

    @Override
    public boolean equals(Object obj) {
        // An identical reference is equal straight away; a different object starts as not equal.
        boolean resultado = true;
        if (this != obj){
            resultado = false;
            if (!(obj instanceof EstadisticasTenisDavis)){ return false; }
            EstadisticasTenisDavis eST = (EstadisticasTenisDavis) obj;
            // Example: both sides with setsGanados "5", setsPerdidos "3", other strings null and
            // empty lists compare equal. Swapping the two set values on one side makes them
            // unequal.
            if (TextUtils.equals(this.puesto, eST.getPuesto())
                && TextUtils.equals(this.jugados, eST.getJugados())
                && TextUtils.equals(this.ganados, eST.getGanados())
                && TextUtils.equals(this.perdidos, eST.getPerdidos())
                && TextUtils.equals(this.setsGanados, eST.getSetsGanados())
                && TextUtils.equals(this.setsPerdidos, eST.getSetsPerdidos())
                && this.estadisticas != null && this.estadisticas.equals(eST.getEstadisticas())){
                resultado = true;
            }
        }
        return resultado;
    }
}
