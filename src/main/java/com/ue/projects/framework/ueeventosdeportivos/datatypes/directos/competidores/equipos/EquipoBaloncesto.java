/*
 * Extends the shared competitor data with a basketball statistics object and a list of players.
 * Both are parcelled after the base strings and read back in the same order. completaCompetidor
 * fills the name and standings from a parsed key/value map. equals compares only the statistics
 * and the players, not the id or name.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos;

import android.os.Parcel;
import android.os.Parcelable;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.Competidor;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.JugadorBaloncesto;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.equipos.EstadisticasBaloncesto;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * EquipoBaloncesto.java
 * <p>
 * Almacena todos los datos de un equipo de baloncesto.
 */

public class EquipoBaloncesto extends Competidor implements Parcelable {

    public static final String NOMBRE = "name";

    /**
     * Created eagerly so that completaCompetidor can call its setters right after the (id, nombre)
     * constructor; the Parcel constructor replaces it with the parcelled object.
     */
    protected EstadisticasBaloncesto estadisticas = new EstadisticasBaloncesto();
    /**
     * Stays null until setJugadores is called. writeTypedList and createTypedArrayList carry a
     * null list through the Parcel as null.
     */
    protected ArrayList<JugadorBaloncesto> jugadores;

    protected EquipoBaloncesto(Parcel in) {
        super(in);
        this.estadisticas = in.readParcelable(EstadisticasBaloncesto.class.getClassLoader());
        this.jugadores = in.createTypedArrayList(JugadorBaloncesto.CREATOR);
    }

    public EquipoBaloncesto(String id, String nombre) {
        super(id, nombre);
    }

    // ------- Getters y Setters -------------------------------------------------------------------
    public ArrayList<JugadorBaloncesto> getJugadores() {
        return jugadores;
    }

    public void setJugadores(ArrayList<JugadorBaloncesto> jugadores) {
        this.jugadores = jugadores;
    }

    public EstadisticasBaloncesto getEstadisticas() {
        return estadisticas;
    }

    public void setEstadisticas(EstadisticasBaloncesto estadisticas) {
        this.estadisticas = estadisticas;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.estadisticas, flags);
        dest.writeTypedList(this.jugadores);
    }

    public static final Parcelable.Creator<EquipoBaloncesto> CREATOR = new Parcelable.Creator<EquipoBaloncesto>() {
        @Override
        public EquipoBaloncesto createFromParcel(Parcel source) {
            return new EquipoBaloncesto(source);
        }

        @Override
        public EquipoBaloncesto[] newArray(int size) {
            return new EquipoBaloncesto[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns true for the same reference. Otherwise obj must be an EquipoBaloncesto, and this
     * team's statistics and players must both be non-null and equal to the other team's. Because
     * id and name are not compared, two distinct teams with no player list set are never equal.
     */
    @Override
    public boolean equals(Object obj) {

        boolean isEqual = true;

        if (this != obj) {

            isEqual = false;

            if (obj instanceof EquipoBaloncesto &&
                    this.estadisticas != null &&
                    this.estadisticas.equals(((EquipoBaloncesto) obj).getEstadisticas()) &&
                    this.jugadores != null &&
                    this.jugadores.equals(((EquipoBaloncesto) obj).getJugadores())) {

                isEqual = true;
            }
        }

        return isEqual;
    }

    //Rellenar los datos del competidor a partir de un hashmap
    @Override
    public void completaCompetidor(HashMap<String, Object> data) {

        // NOMBRE here resolves to this class's "name" key. Competidor's override is not called, so
        // "nationality" is not read. Each statistic is stored as the raw String, so a "rank" of
        // "3" becomes setPuesto("3"), and absent keys leave values as they were.
        if (data.containsKey(NOMBRE)) this.nombre = (String) data.get(NOMBRE);
        if (data.containsKey("rank"))
            this.estadisticas.setPuesto((String) data.get("rank"));
        if (data.containsKey("played"))
            this.estadisticas.setJugados((String) data.get("played"));
        if (data.containsKey("won"))
            this.estadisticas.setGanados((String) data.get("won"));
        if (data.containsKey("lost"))
            this.estadisticas.setPerdidos((String) data.get("lost"));
        if (data.containsKey("goals_scored"))
            this.estadisticas.setGolesMetidos((String) data.get("goals_scored"));
        if (data.containsKey("goals_conceded"))
            this.estadisticas.setGolesEncajados((String) data.get("goals_conceded"));
    }
}
