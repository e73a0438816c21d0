/*
 * Models a table-tennis team as a Parcelable competitor that reuses the Davis Cup statistics type,
 * EstadisticasTenisDavis, together with a list of JugadorTenis. completaCompetidor applies the
 * name, rank, played, won and lost figures from a participant map, with the goal keys stored as
 * sets won and lost. The parcel layout is superclass data, then the statistics, then the players.
 * Because equals checks for this class, a table-tennis team is never equal to an EquipoTenisDavis,
 * even when both hold the same data.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos;

import android.os.Parcel;
import android.os.Parcelable;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.Competidor;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.JugadorTenis;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.equipos.EstadisticasTenisDavis;

import java.util.ArrayList;
import java.util.HashMap;

public class EquipoTenisMesa extends Competidor implements Parcelable {


    /**
     * Shares its statistics type with EquipoTenisDavis; it is created eagerly so
     * completaCompetidor can fill it on a fresh team.
     */
    protected EstadisticasTenisDavis estadisticas = new EstadisticasTenisDavis();
    /**
     * Null until set or unparcelled; a null list survives the parcel round trip as null.
     */
    protected ArrayList<JugadorTenis> jugadores;

    public static final String EQUIPO = "equipo";
    public static final String NOMBRE = "name";


    public EquipoTenisMesa() {
    }

    public EquipoTenisMesa(String id, String nombre) {
        super(id, nombre);
    }

    /**
     * Mirrors writeToParcel's order; changing one side without the other corrupts every later
     * read.
     */
    protected EquipoTenisMesa(Parcel in) {
        super(in);
        estadisticas = in.readParcelable(EstadisticasTenisDavis.class.getClassLoader());
        jugadores = in.createTypedArrayList(JugadorTenis.CREATOR);
    }

    public static final Creator<EquipoTenisMesa> CREATOR = new Creator<EquipoTenisMesa>() {
        @Override
        public EquipoTenisMesa createFromParcel(Parcel in) {
            return new EquipoTenisMesa(in);
        }
        @Override
        public EquipoTenisMesa[] newArray(int size) {
            return new EquipoTenisMesa[size];
        }
    };

    public ArrayList<JugadorTenis> getJugadores() {
        return jugadores;
    }

    public void setJugadores(ArrayList<JugadorTenis> jugadores) {
        this.jugadores = jugadores;
    }

    public EstadisticasTenisDavis getEstadisticasTenisDavis() {
        return estadisticas;
    }

    /**
     * Despite its name, this stores the EstadisticasTenisDavis record read by
     * getEstadisticasTenisDavis.
     */
    public void setEstadisticasFutbol(EstadisticasTenisDavis estadisticas) {
        this.estadisticas = estadisticas;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass fields go first to match the super(in) call at the start of the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(estadisticas, flags);
        dest.writeTypedList(jugadores);
    }

    /**
     * Compares only statistics and players. It returns false for distinct teams when this side's
     * estadisticas or jugadores is null, and for any object that is not an EquipoTenisMesa.
     */
    @Override
    public boolean equals(Object obj) {
        boolean igual = false;

        if(this == obj) {
            igual = true;
        }
        else if(obj instanceof EquipoTenisMesa) {
            if(estadisticas != null && estadisticas.equals(((EquipoTenisMesa)obj).getEstadisticasTenisDavis())){
                if(jugadores != null && jugadores.equals(((EquipoTenisMesa)obj).getJugadores())){
                    igual = true;
                }
            }
        }

        return igual;
    }

    /**
     * A missing key leaves the old value and a present key with a null value stores null. A
     * non-String value throws ClassCastException, and any statistics key throws
     * NullPointerException if estadisticas was set to null.
     */
    @Override
    public void completaCompetidor(HashMap<String, Object> direct_table_participants) {
        if(direct_table_participants.containsKey(EquipoTenisMesa.NOMBRE)) {
            nombre = (String) direct_table_participants.get(EquipoTenisMesa.NOMBRE);
        }
        if(direct_table_participants.containsKey("rank")) {
            estadisticas.setPuesto((String)direct_table_participants.get("rank"));
        }
        if(direct_table_participants.containsKey("played")) {
            estadisticas.setJugados((String)direct_table_participants.get("played"));
        }
        if(direct_table_participants.containsKey("won")) {
            estadisticas.setGanados((String)direct_table_participants.get("won"));
        }
        if(direct_table_participants.containsKey("lost")) {
            estadisticas.setPerdidos((String)direct_table_participants.get("lost"));
        }
        // goals_scored and goals_conceded are taken as sets won and lost; for example,
        // {"goals_scored":"3"} sets only sets won to 3.
        if(direct_table_participants.containsKey("goals_scored")) {
            estadisticas.setSetsGanados((String)direct_table_participants.get("goals_scored"));
        }
        if(direct_table_participants.containsKey("goals_conceded")) {
            estadisticas.setSetsPerdidos((String)direct_table_participants.get("goals_conceded"));
        }
    }
}
