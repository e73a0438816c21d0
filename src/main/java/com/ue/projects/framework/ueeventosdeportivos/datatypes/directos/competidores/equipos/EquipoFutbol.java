/*
 * Extends the shared competitor data with football statistics and a list of players, parcelled
 * after the base strings in a fixed order. completaCompetidor fills the name and the full table
 * row from a parsed key/value map. This row holds rank, points, games played, won, drawn and lost,
 * goals for and against, and average. equals compares only the statistics and the players.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos;

import android.os.Parcel;
import android.os.Parcelable;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.Competidor;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.JugadorFutbol;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.equipos.EstadisticasFutbol;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * EquipoFutbol.java
 * <p/>
 * Almacena todos los datos de un equipo de futbol.
 */

public class EquipoFutbol extends Competidor implements Parcelable {

    public static final String NOMBRE = "name";
    public static final String EQUIPO = "equipo";

    /**
     * Created eagerly so the setters in completaCompetidor work after either public constructor;
     * the Parcel constructor overwrites it.
     */
    protected EstadisticasFutbol estadisticas = new EstadisticasFutbol();
    /**
     * Null until setJugadores is called. A null list is parcelled and read back as null.
     */
    protected ArrayList<JugadorFutbol> jugadores;

    public EquipoFutbol() {
    }

    /**
     * Statistics and then players are read after the base block, matching writeToParcel.
     */
    protected EquipoFutbol(Parcel in) {
        super(in);
        this.estadisticas = in.readParcelable(EstadisticasFutbol.class.getClassLoader());
        this.jugadores = in.createTypedArrayList(JugadorFutbol.CREATOR);
    }

    public EquipoFutbol(String id, String nombre) {
        super(id, nombre);
    }

    // ------- Getters y Setters -------------------------------------------------------------------
    public ArrayList<JugadorFutbol> getJugadores() {
        return jugadores;
    }

    public void setJugadores(ArrayList<JugadorFutbol> jugadores) {
        this.jugadores = jugadores;
    }

    public EstadisticasFutbol getEstadisticasFutbol() {
        return estadisticas;
    }

    public void setEstadisticasFutbol(EstadisticasFutbol estadisticas) {
        this.estadisticas = estadisticas;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.estadisticas, flags);
        dest.writeTypedList(this.jugadores);
    }

    public static final Creator<EquipoFutbol> CREATOR = new Creator<EquipoFutbol>() {
        @Override
        public EquipoFutbol createFromParcel(Parcel source) {
            return new EquipoFutbol(source);
        }

        @Override
        public EquipoFutbol[] newArray(int size) {
            return new EquipoFutbol[size];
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

            // A distinct object must be an EquipoFutbol whose statistics and players equal this
            // team's non-null ones. With no player list set on this side the result is false, and
            // id and name are ignored.
            if (obj instanceof EquipoFutbol &&
                    this.estadisticas != null &&
                    this.estadisticas.equals(((EquipoFutbol) obj).getEstadisticasFutbol()) &&
                    this.jugadores != null &&
                    this.jugadores.equals(((EquipoFutbol) obj).getJugadores())) {

                isEqual = true;
            }
        }

        return isEqual;
    }

    //Rellenar los datos del competidor a partir de un hashmap
    @Override
    public void completaCompetidor(HashMap<String, Object> data) {

        // NOMBRE is this class's "name" key. Competidor's override is skipped, so "nationality" is
        // not read here. Each value is cast to String and stored unparsed, so a "points" of "42"
        // reaches setPuntos("42").
        if (data.containsKey(NOMBRE)) this.nombre = (String) data.get(NOMBRE);
        if (data.containsKey("rank"))
            this.estadisticas.setPuesto((String) data.get("rank"));
        if (data.containsKey("points"))
            this.estadisticas.setPuntos((String) data.get("points"));
        if (data.containsKey("played"))
            this.estadisticas.setJugados((String) data.get("played"));
        if (data.containsKey("won"))
            this.estadisticas.setGanados((String) data.get("won"));
        if (data.containsKey("drawn"))
            this.estadisticas.setEmpates((String) data.get("drawn"));
        if (data.containsKey("lost"))
            this.estadisticas.setPerdidos((String) data.get("lost"));
        if (data.containsKey("goals_scored"))
            this.estadisticas.setGolesMetidos((String) data.get("goals_scored"));
        if (data.containsKey("goals_conceded"))
            this.estadisticas.setGolesEncajados((String) data.get("goals_conceded"));
        // Absent keys, such as a row without "average", leave the earlier value in place, so
        // repeated calls merge into the same statistics.
        if (data.containsKey("average"))
            this.estadisticas.setPromedio((String) data.get("average"));
    }
}
