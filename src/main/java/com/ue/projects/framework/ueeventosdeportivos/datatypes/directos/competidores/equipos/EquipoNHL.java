/*
 * Models an ice-hockey team competitor as a Parcelable that adds an EstadisticasNHL record and a
 * list of JugadorNHL to what Competidor holds. completaCompetidor folds a participant map into the
 * team by copying the name and each standings figure that is present, so repeated calls only
 * overwrite the keys they carry. writeToParcel and the Parcel constructor must stay in step:
 * superclass state first, then the statistics, then the player list. Equality compares only the
 * statistics and the players.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos;

import android.os.Parcel;
import android.os.Parcelable;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.Competidor;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.JugadorNHL;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.equipos.EstadisticasNHL;

import java.util.ArrayList;
import java.util.HashMap;

public class EquipoNHL extends Competidor implements Parcelable {


    /**
     * Created up front so completaCompetidor can write into it on a fresh instance; the Parcel
     * constructor and the setter replace it, possibly with null.
     */
    protected EstadisticasNHL estadisticas = new EstadisticasNHL();
    /**
     * Stays null until set or unparcelled; a null list comes back as null after a parcel round
     * trip, because writeTypedList records it as absent.
     */
    protected ArrayList<JugadorNHL> jugadores;

    public static final String EQUIPO = "equipo";
    public static final String NOMBRE = "name";


    public EquipoNHL() {
    }

    public EquipoNHL(String id, String placeHolder) {
        super(id, placeHolder);
    }

    /**
     * Reads in exactly the order writeToParcel writes, so reordering any step would misread every
     * later field.
     */
    protected EquipoNHL(Parcel in) {
        super(in);
        estadisticas = in.readParcelable(EstadisticasNHL.class.getClassLoader());
        jugadores = in.createTypedArrayList(JugadorNHL.CREATOR);
    }

    public static final Creator<EquipoNHL> CREATOR = new Creator<EquipoNHL>() {
        @Override
        public EquipoNHL createFromParcel(Parcel in) {
            return new EquipoNHL(in);
        }
        @Override
        public EquipoNHL[] newArray(int size) {
            return new EquipoNHL[size];
        }
    };

    public ArrayList<JugadorNHL> getJugadores() {
        return jugadores;
    }

    public void setJugadores(ArrayList<JugadorNHL> jugadores) {
        this.jugadores = jugadores;
    }

    public EstadisticasNHL getEstadisticasNHL() {
        return estadisticas;
    }

    public void setEstadisticasNHL(EstadisticasNHL estadisticas) {
        this.estadisticas = estadisticas;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Superclass fields go first because the Parcel constructor passes the parcel to super(in)
     * before it reads anything else.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(estadisticas, flags);
        dest.writeTypedList(jugadores);
    }

    /**
     * Superclass state such as id and nombre is not compared. Two distinct teams match only when
     * this side has non-null statistics and players and both equal the other team's; if either is
     * null here the result is false, even when the other team holds the same nulls.
     */
    @Override
    public boolean equals(Object obj) {
        boolean igual = false;

        if(this == obj) {
            igual = true;
        }
        else if(obj instanceof EquipoNHL) {
            if(estadisticas != null && estadisticas.equals(((EquipoNHL)obj).getEstadisticasNHL())){
                if(jugadores != null && jugadores.equals(((EquipoNHL)obj).getJugadores())){
                    igual = true;
                }
            }
        }

        return igual;
    }

    /**
     * Each key is optional: a missing key leaves the current value, and a key present with a null
     * value stores null. Every value is cast to String, so a non-String value throws
     * ClassCastException. For example, {"name":"X","won":"5"} sets nombre to X and ganados to 5
     * and changes nothing else. Any statistics key throws NullPointerException if estadisticas was
     * set to null.
     */
    @Override
    public void completaCompetidor(HashMap<String, Object> direct_table_participants) {
        if(direct_table_participants.containsKey(EquipoNHL.NOMBRE)) {
            nombre = (String) direct_table_participants.get(EquipoNHL.NOMBRE);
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
        if(direct_table_participants.containsKey("goals_scored")) {
            estadisticas.setGolesFavor((String)direct_table_participants.get("goals_scored"));
        }
        if(direct_table_participants.containsKey("goals_conceded")) {
            estadisticas.setGolesContra((String)direct_table_participants.get("goals_conceded"));
        }
        if(direct_table_participants.containsKey("points")) {
            estadisticas.setPuntos((String)direct_table_participants.get("points"));
        }
    }
}
