/*
 * Extends the shared competitor data with baseball statistics and a list of players, parcelled
 * after the base strings. completaCompetidor fills the name and standings from a parsed key/value
 * map, storing the generic "goals_*" keys as runs for and against. equals looks only at the
 * statistics and the player list.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos;

import android.os.Parcel;
import android.os.Parcelable;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.Competidor;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.JugadorBeisbol;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.equipos.EstadisticasBeisbol;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * EquipoBeisbol.java
 * <p>
 * Almacena todos los datos de un equipo de beisbol.
 */

public class EquipoBeisbol extends Competidor implements Parcelable{

    public static final String NOMBRE = "name";
    public static final String EQUIPO = "equipo";

    protected EstadisticasBeisbol estadisticas = new EstadisticasBeisbol();
    protected ArrayList<JugadorBeisbol> jugadores;

    /**
     * Leaves every base field null, including nombre, which getShortName needs. The statistics
     * object is still created by its field initializer.
     */
    public EquipoBeisbol() {
    }

    /**
     * Reads the base block through super(in), then the statistics, then the players, in the order
     * writeToParcel writes them.
     */
    protected EquipoBeisbol(Parcel in) {
        super(in);
        this.estadisticas = in.readParcelable(EstadisticasBeisbol.class.getClassLoader());
        this.jugadores = in.createTypedArrayList(JugadorBeisbol.CREATOR);
    }

    public EquipoBeisbol(String id, String nombre) {
        super(id, nombre);
    }

    // ------- Getters y Setters -------------------------------------------------------------------
    public ArrayList<JugadorBeisbol> getJugadores() {
        return jugadores;
    }

    public void setJugadores(ArrayList<JugadorBeisbol> jugadores) {
        this.jugadores = jugadores;
    }

    public EstadisticasBeisbol getEstadisticasBeisbol() {
        return estadisticas;
    }

    public void setEstadisticasBeisbol(EstadisticasBeisbol estadisticas) {
        this.estadisticas = estadisticas;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.estadisticas, flags);
        dest.writeTypedList(this.jugadores);
    }

    public static final Parcelable.Creator<EquipoBeisbol> CREATOR = new Parcelable.Creator<EquipoBeisbol>() {
        @Override
        public EquipoBeisbol createFromParcel(Parcel source) {
            return new EquipoBeisbol(source);
        }

        @Override
        public EquipoBeisbol[] newArray(int size) {
            return new EquipoBeisbol[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {

        boolean isEqual = true;

        if (this != obj) {

            isEqual = false;

            // A distinct object is equal only if it is an EquipoBeisbol and this team's non-null
            // statistics and non-null players equal the other team's. Id and name play no part,
            // and a null player list on this side always gives false.
            if (obj instanceof EquipoBeisbol &&
                    this.estadisticas != null &&
                    this.estadisticas.equals(((EquipoBeisbol) obj).getEstadisticasBeisbol()) &&
                    this.jugadores != null &&
                    this.jugadores.equals(((EquipoBeisbol) obj).getJugadores())) {

                isEqual = true;
            }
        }

        return isEqual;
    }

    //Rellenar los datos del competidor a partir de un hashmap
    @Override
    public void completaCompetidor(HashMap<String, Object> data) {

        // "name" is this class's NOMBRE, which hides Competidor's "nombre". The base override is
        // not called, so "nationality" is not read. Every value must be a String, or the cast
        // throws ClassCastException.
        if (data.containsKey(NOMBRE)) this.nombre = (String) data.get(NOMBRE);
        if (data.containsKey("rank")) this.estadisticas.setPuesto((String) data.get("rank"));
        if (data.containsKey("played")) this.estadisticas.setJugados((String) data.get("played"));
        if (data.containsKey("won")) this.estadisticas.setGanados((String) data.get("won"));
        if (data.containsKey("lost")) this.estadisticas.setPerdidos((String) data.get("lost"));
        // The key is read exactly as "utl10", so a map that spells it differently leaves ult10
        // untouched.
        if (data.containsKey("utl10")) this.estadisticas.setUlt10((String) data.get("utl10"));
        // Scoring keys map to runs: a "goals_scored" of "5" is stored through
        // setCarrerasFavor("5").
        if (data.containsKey("goals_scored")) this.estadisticas.setCarrerasFavor((String) data.get("goals_scored"));
        if (data.containsKey("goals_conceded")) this.estadisticas.setCarrerasContra((String) data.get("goals_conceded"));
    }
}
