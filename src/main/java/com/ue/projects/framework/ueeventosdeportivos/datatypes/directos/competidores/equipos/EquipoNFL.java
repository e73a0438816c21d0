/*
 * Extends the shared competitor data with American football statistics and a list of players,
 * parcelled after the base strings. completaCompetidor fills the name and standings from a parsed
 * key/value map. The generic "goals_*" keys are stored as points for and against, and "drawn" is
 * stored as ties. equals compares only the statistics and the players.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos;

import android.os.Parcel;
import android.os.Parcelable;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.Competidor;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.JugadorNFL;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.equipos.EstadisticasNFL;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.equipos.EstadisticasNHL;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * EquipoNFL.java
 * <p>
 * Almacena todos los datos de un equipo de futbol americano.
 */

public class EquipoNFL extends Competidor implements Parcelable{

    public static final String NOMBRE = "name";
    public static final String EQUIPO = "equipo";

    /**
     * Created eagerly so that completaCompetidor can call its setters right after construction; a
     * Parcel-built instance gets the parcelled object instead.
     */
    protected EstadisticasNFL estadisticas = new EstadisticasNFL();
    protected ArrayList<JugadorNFL> jugadores;

    public EquipoNFL() {
    }

    /**
     * Statistics and then players are read after the base block, in the order writeToParcel writes
     * them.
     */
    protected EquipoNFL(Parcel in) {
        super(in);
        this.estadisticas = in.readParcelable(EstadisticasNHL.class.getClassLoader());
        this.jugadores = in.createTypedArrayList(JugadorNFL.CREATOR);
    }

    public EquipoNFL(String id, String nombre) {
        super(id, nombre);
    }

    // ------- Getters y Setters -------------------------------------------------------------------
    public ArrayList<JugadorNFL> getJugadores() {
        return jugadores;
    }

    public void setJugadores(ArrayList<JugadorNFL> jugadores) {
        this.jugadores = jugadores;
    }

    public EstadisticasNFL getEstadisticasNFL() {
        return estadisticas;
    }

    public void setEstadisticasNFL(EstadisticasNFL estadisticas) {
        this.estadisticas = estadisticas;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.estadisticas, flags);
        dest.writeTypedList(this.jugadores);
    }

    public static final Parcelable.Creator<EquipoNFL> CREATOR = new Parcelable.Creator<EquipoNFL>() {
        @Override
        public EquipoNFL createFromParcel(Parcel source) {
            return new EquipoNFL(source);
        }

        @Override
        public EquipoNFL[] newArray(int size) {
            return new EquipoNFL[size];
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

            // A distinct object must be an EquipoNFL whose statistics and players equal this
            // team's, and both of this team's must be non-null. A team with no player list set is
            // equal only to itself, and id and name are not compared.
            if (obj instanceof EquipoNFL &&
                    this.estadisticas != null &&
                    this.estadisticas.equals(((EquipoNFL) obj).getEstadisticasNFL()) &&
                    this.jugadores != null &&
                    this.jugadores.equals(((EquipoNFL) obj).getJugadores())) {

                isEqual = true;
            }
        }

        return isEqual;
    }

    //Rellenar los datos del competidor a partir de un hashmap
    @Override
    public void completaCompetidor(HashMap<String, Object> data) {

        // "name" is this class's NOMBRE, which hides Competidor's "nombre". The base override is
        // not called, so "nationality" is ignored, and any value that is not a String makes the
        // cast throw ClassCastException.
        if (data.containsKey(NOMBRE)) this.nombre = (String) data.get(NOMBRE);
        if (data.containsKey("rank")) this.estadisticas.setPuesto((String) data.get("rank"));
        if (data.containsKey("played")) this.estadisticas.setJugados((String) data.get("played"));
        if (data.containsKey("won")) this.estadisticas.setGanados((String) data.get("won"));
        if (data.containsKey("lost")) this.estadisticas.setPerdidos((String) data.get("lost"));
        // Scoring keys become points: a "goals_scored" of "24" is stored through
        // setPuntosFavor("24").
        if (data.containsKey("goals_scored")) this.estadisticas.setPuntosFavor((String) data.get("goals_scored"));
        if (data.containsKey("goals_conceded")) this.estadisticas.setPuntosContra((String) data.get("goals_conceded"));
        // Read last, but each key sets a separate field, so the order of these checks does not
        // change the result.
        if (data.containsKey("drawn")) this.estadisticas.setEmpatados((String) data.get("drawn"));
    }
}
