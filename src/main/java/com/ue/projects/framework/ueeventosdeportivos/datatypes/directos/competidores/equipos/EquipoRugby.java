/*
 * Models a rugby team competitor as a Parcelable that carries an EstadisticasRugby record and a
 * list of JugadorRugby on top of Competidor. completaCompetidor copies a participant map into the
 * name and the standings, storing the feed's goal keys as points for and against and also reading
 * drawn games and total points. The parcel format appends the statistics and then the players
 * after the superclass data, and the Parcel constructor reads them back in that same order.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos;

import android.os.Parcel;
import android.os.Parcelable;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.Competidor;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.JugadorRugby;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.equipos.EstadisticasRugby;

import java.util.ArrayList;
import java.util.HashMap;

public class EquipoRugby extends Competidor implements Parcelable {


    /**
     * Non-null on a new instance so completaCompetidor works immediately; unparcelling or
     * setEstadisticasRugby may leave it null.
     */
    protected EstadisticasRugby estadisticas = new EstadisticasRugby();
    /**
     * Null until assigned; writeTypedList and createTypedArrayList carry a null list through a
     * parcel as null.
     */
    protected ArrayList<JugadorRugby> jugadores;

    public static final String EQUIPO = "equipo";
    public static final String NOMBRE = "name";


    public EquipoRugby() {
    }

    public EquipoRugby(String id, String nombre) {
        super(id, nombre);
    }

    /**
     * Must mirror writeToParcel step for step; a field added to one side without the other shifts
     * every read after it.
     */
    protected EquipoRugby(Parcel in) {
        super(in);
        estadisticas = in.readParcelable(EstadisticasRugby.class.getClassLoader());
        jugadores = in.createTypedArrayList(JugadorRugby.CREATOR);
    }

    /**
     * Android rebuilds instances through this static field; createFromParcel delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<EquipoRugby> CREATOR = new Creator<EquipoRugby>() {
        @Override
        public EquipoRugby createFromParcel(Parcel in) {
            return new EquipoRugby(in);
        }
        @Override
        public EquipoRugby[] newArray(int size) {
            return new EquipoRugby[size];
        }
    };

    public ArrayList<JugadorRugby> getJugadores() {
        return jugadores;
    }

    public void setJugadores(ArrayList<JugadorRugby> jugadores) {
        this.jugadores = jugadores;
    }

    public EstadisticasRugby getEstadisticasRugby() {
        return estadisticas;
    }

    public void setEstadisticasRugby(EstadisticasRugby estadisticas) {
        this.estadisticas = estadisticas;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written before the subclass fields because the Parcel constructor reads through
        // super(in) first.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(estadisticas, flags);
        dest.writeTypedList(jugadores);
    }

    /**
     * Ignores id and nombre and compares statistics and players only. A distinct team whose
     * estadisticas or jugadores is null never compares equal, even to a team holding the same
     * nulls.
     */
    @Override
    public boolean equals(Object obj) {
        boolean igual = false;

        if(this == obj) {
            igual = true;
        }
        else if(obj instanceof EquipoRugby) {
            if(estadisticas != null && estadisticas.equals(((EquipoRugby)obj).getEstadisticasRugby())){
                if(jugadores != null && jugadores.equals(((EquipoRugby)obj).getJugadores())){
                    igual = true;
                }
            }
        }

        return igual;
    }

    /**
     * Only keys that are present are applied, so a partial map updates just those fields; a key
     * mapped to null stores null, and a non-String value fails the cast with ClassCastException.
     */
    @Override
    public void completaCompetidor(HashMap<String, Object> direct_table_participants) {
        if(direct_table_participants.containsKey(EquipoRugby.NOMBRE)) {
            nombre = (String) direct_table_participants.get(EquipoRugby.NOMBRE);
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
        // The feed's goals_scored and goals_conceded keys are stored as points for and against,
        // since this statistics type has no goal fields in the calls made here.
        if(direct_table_participants.containsKey("goals_scored")) {
            estadisticas.setPuntosFavor((String)direct_table_participants.get("goals_scored"));
        }
        if(direct_table_participants.containsKey("goals_conceded")) {
            estadisticas.setPuntosContra((String)direct_table_participants.get("goals_conceded"));
        }
        if(direct_table_participants.containsKey("drawn")) {
            estadisticas.setEmpatados((String)direct_table_participants.get("drawn"));
        }
        // points feeds the total-points field, which is separate from the for/against values set
        // above; for example, {"points":"12"} changes only that field.
        if(direct_table_participants.containsKey("points")) {
            estadisticas.setPuntosTotales((String)direct_table_participants.get("points"));
        }
    }
}
