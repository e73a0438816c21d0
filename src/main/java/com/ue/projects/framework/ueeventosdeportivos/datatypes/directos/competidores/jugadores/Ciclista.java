/*
 * Holds a cyclist competitor's profile strings, statistics and team on top of the Competidor data,
 * and lets it travel between Android components as a Parcelable. The Parcel constructor reads
 * exactly what writeToParcel writes: superclass data first, then the same field order. The two
 * methods must therefore change together. Equality compares the profile strings, statistics and
 * team, and two nulls count as a match.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.Competidor;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoCiclismo;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.jugadores.StatisticsCyclist;

public class Ciclista extends Competidor implements Parcelable {

    public static final String CICLISTA = "rider";
    public static final String NOMBRE = "ciclista";
    public static final String APELLIDO = "lastname";
    public static final String NOMBRE_CORTO = "shortname";
    public static final String CUMPLEAÑOS = "birthdate";
    public static final String CODIGO = "uci";
    public static final String NACIONALIDAD = "pais";
    public static final String ESTADO = "status";
    public static final String EQUIPO = "equipo";
    public static final String ID = "id";

    protected String shortName;
    protected String lastName;
    protected String birthday;
    protected String code;
    protected String state;
    protected StatisticsCyclist statistics;
    protected EquipoCiclismo team;

    /**
     * Rebuilds a Ciclista through the protected Parcel constructor. Android finds this field by
     * name, so it must stay public, static and called CREATOR.
     */
    public static final Creator<Ciclista> CREATOR = new Creator<Ciclista>() {
        @Override
        public Ciclista createFromParcel(Parcel in) {
            return new Ciclista(in);
        }

        @Override
        public Ciclista[] newArray(int size) {
            return new Ciclista[size];
        }
    };

    /**
     * Reads in the order writeToParcel writes: superclass state, the five strings, then statistics
     * and team. Reordering either side shifts every later value. Each nested object is read with
     * its own class loader and comes back null if null was written.
     */
    protected Ciclista(Parcel in) {
        super(in);
        shortName = in.readString();
        lastName = in.readString();
        birthday = in.readString();
        code = in.readString();
        state = in.readString();
        statistics = in.readParcelable(StatisticsCyclist.class.getClassLoader());
        team = in.readParcelable(EquipoCiclismo.class.getClassLoader());
    }

    /**
     * Starts with an empty StatisticsCyclist so statistics is non-null. Team and the profile
     * strings stay null until they are set.
     */
    public Ciclista(String name, String id) {
        super(name, id);
        this.statistics = new StatisticsCyclist();
    }

    @Override
    public String getShortName() {
        return shortName;
    }

    @Override
    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public StatisticsCyclist getStatistics() {
        return statistics;
    }

    public void setStatistics(StatisticsCyclist statistics) {
        this.statistics = statistics;
    }

    public EquipoCiclismo getTeam() {
        return team;
    }

    public void setTeam(EquipoCiclismo team) {
        this.team = team;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(shortName);
        dest.writeString(lastName);
        dest.writeString(birthday);
        dest.writeString(code);
        dest.writeString(state);
        dest.writeParcelable(statistics, flags);
        dest.writeParcelable(team, flags);
    }

    /**
     * Compares only the fields declared in this class and never calls super.equals, so superclass
     * state plays no part in the result.
     */
    @Override
    public boolean equals(Object o) {
        // Primero compruebo si es el mismo objeto.
        if (this == o) return true;

        // Ahora compruebo que sea de uno igual.
        if (!(o instanceof Ciclista)) return false;

        // Compruebo los datos que sean igual.
        Ciclista ciclista = (Ciclista)o;

        // TextUtils.equals treats two null strings as equal, so fields left unset on both sides
        // still match.
        if (!TextUtils.equals(this.shortName, ciclista.getShortName()))
            return false;
        if (!TextUtils.equals(this.lastName, ciclista.getLastName()))
            return false;
        if (!TextUtils.equals(this.birthday, ciclista.getBirthday()))
            return false;
        if (!TextUtils.equals(this.code, ciclista.getCode()))
            return false;
        if (!TextUtils.equals(this.state, ciclista.getState()))
            return false;
        // The outer test skips the check when both statistics are null. Otherwise a null on this
        // side, or an unequal value, fails. For example, this side null and the other set gives
        // false, while both null moves on to team.
        if (this.statistics != null || ciclista.getStatistics() != null)
            if (this.statistics == null || !this.statistics.equals(ciclista.getStatistics()))
                return false;
        // Applies the same null-tolerant rule to team: both null passes, one null fails, and two
        // set values defer to EquipoCiclismo.equals.
        if (this.team != null || ciclista.getTeam() != null)
            if (this.team == null || !this.team.equals(ciclista.getTeam()))
                return false;

        return true;
    }
}
